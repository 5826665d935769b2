/*
 * Exposes the app's short version name as a fixed string.
 */
package app.version

object AppShortVersion {

    @JvmStatic
    val shortVersionName: String
        get() = "6.21.0"
}
