/*
 * Holds a dotted version as an int array and exposes its first three parts as major, minor and
 * patch, using -1 for any part that is absent. Parts after the third are kept as extraNumbers. The
 * ordering and compatibility checks look only at major, minor and patch. Equality and hashing also
 * include the extra parts and require both objects to be of the same class.
 */
package app.metadata

abstract class BinaryVersion(vararg numbers: Int) {
    val numbers: IntArray = numbers

    val major: Int = numbers.getOrElse(0) { -1 }
    val minor: Int = numbers.getOrElse(1) { -1 }
    val patch: Int = numbers.getOrElse(2) { -1 }

    /**
     * Arrays longer than MAX_ARRAY_LENGTH make construction throw. This check only runs when there
     * are more than three parts.
     */
    val extraNumbers: List<Int> = if (numbers.size > 3){
        if(numbers.size > MAX_ARRAY_LENGTH) throw IllegalArgumentException("BinaryVersion with length more than $MAX_ARRAY_LENGTH are not supported. "
        + "Provided length ${numbers.size}.")
        numbers.asList().subList(3, numbers.size).toList()
    }else{
        emptyList()
    }

    /**
     * Compares major, then minor, then patch. For example, 1.4.0 against (1, 3, 9) returns true at
     * the minor step without looking at patch.
     */
    fun isAtLeast(major: Int, minor: Int, patch: Int): Boolean {
        if (this.major > major) return true
        if (this.major < major) return false

        if (this.minor > minor) return true
        if (this.minor < minor) return false

        return this.patch >= patch
    }

    fun isAtLeast(version: BinaryVersion): Boolean = isAtLeast(version.major, version.minor, version.patch)

    fun isAtMost(major: Int, minor: Int, patch: Int): Boolean {
        if (this.major < major) return true
        if (this.major > major) return false

        if (this.minor < minor) return true
        if (this.minor > minor) return false

        return this.patch <= patch
    }

    override fun equals(other: Any?): Boolean {
        if (other == null || javaClass != other.javaClass) return false
        other as BinaryVersion
        return major == other.major && minor == other.minor && patch == other.patch && extraNumbers == other.extraNumbers
    }

    /**
     * Compatibility needs the same major and a minor no higher than ourVersion's. For example, 1.2
     * works with 1.5 but not with 2.0.
     */
    fun isCompatibleWith(ourVersion: BinaryVersion): Boolean {
        return if (major == 0) {
            ourVersion.major == 0 && minor == ourVersion.minor // 0.x.y is compatible only with the exact same 0.x version
        } else {
            major == ourVersion.major && minor <= ourVersion.minor
        }
    }

    override fun hashCode(): Int {
        var result = major
        result += 31 * result + minor
        result += 31 * result + patch
        result += 31 * result + extraNumbers.hashCode()
        return result
    }

    override fun toString(): String {
        // Stops at the first -1, so a version with no numbers prints as unknown.
        val versions = numbers.asIterable().takeWhile { it != -1 }
        return if (versions.isEmpty()) "unknown" else versions.joinToString(separator = ".")
    }

    companion object {
        internal const val MAX_ARRAY_LENGTH = 1024
    }
}
