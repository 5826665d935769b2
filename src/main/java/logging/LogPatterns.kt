package logging

import java.util.regex.Pattern

object LogPatterns {
    /** Nested, anonymous and lambda class suffixes ("Outer$inner$1"), removed from caller tags. */
    @JvmField
    val CLASS_NAME_PATTERN: Pattern = Pattern.compile("\\$.*$")
}
