/*
 * Exposes the app's full version name as a fixed string.
 */
package app.version

object AppVersion {

    @JvmStatic
    val versionName: String
        get() = "6.21.0.0"
}
