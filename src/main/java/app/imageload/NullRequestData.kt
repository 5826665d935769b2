/*
 * Holds a single marker object whose only behaviour is a fixed toString.
 */
package app.imageload

internal object NullRequestData {
    override fun toString(): String = "com.welbefen.svgaplayer.request.NullRequestData"
}
