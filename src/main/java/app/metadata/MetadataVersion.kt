/*
 * Metadata version that copies the given array and carries a strict flag. Compatibility compares
 * only major and minor. Any 0.x or exact 1.0 version is reported incompatible; otherwise the
 * version must not be newer than the target.
 */
package app.metadata

class MetadataVersion(versionArray: IntArray, private val strict: Boolean) :
    BinaryVersion(*versionArray.copyOf()) {

    constructor(vararg numbers: Int): this(numbers, false)

    val isStrict: Boolean
        get() = strict

    fun isCompatibleWithLanguage(metadataVersionFromLanguageVersion: MetadataVersion): Boolean {
        // The target is first raised to CURRENT or NEXT, depending on this version's strict flag.
        // For example, a lenient 2.3 checked against 1.9 is compared with NEXT, which is 2.3, and
        // passes.
        return this.isCompatibleWith(metadataVersionFromLanguageVersion.coerceFor(strict))
    }

    fun isCompatibleWith(version: MetadataVersion): Boolean {
        return if (major == 1 && minor == 0) {
            false
        } else {
            if (major == 0) {
                false
            } else {
                !isNewerThan(version)
            }
        }
    }

    // Returns CURRENT (strict) or NEXT when that one is newer than this version, else this version
    fun coerceFor(strictMode: Boolean): MetadataVersion {
        val limit = if (strictMode) CURRENT else NEXT
        return if (limit.isNewerThan(this)) {
            limit
        } else {
            this
        }
    }


    fun isNewerThan(other: MetadataVersion): Boolean {
        if (major > other.major) return true
        if (major < other.major) return false
        return minor > other.minor
    }

    fun nextMinor(): MetadataVersion = if (major == 1 && minor == 9) {
        MetadataVersion(2, 0, 0)
    } else {
        MetadataVersion(major, minor + 1, 0)
    }

    companion object {
        val CURRENT = MetadataVersion(2, 2, 0)
        val NEXT = CURRENT.nextMinor()
        val UNKNOWN = MetadataVersion()
    }

}
