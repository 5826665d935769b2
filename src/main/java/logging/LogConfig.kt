package logging

/** Settings handed to SwLogger.init; SwLogger writes back the defaults it used for empty fields. */
class LogConfig {
    var tag: String = ""
    var logDir: String = ""
    var cacheDir: String = ""
    var recorderDir: String = ""
    var filePrefix: String = ""
    /** Also prints to the console. */
    var debuggable: Boolean = false
    /** Adds the calling class to the tag. */
    var includeCaller: Boolean = false
    /** Size limit of one log file and of the whole log folder. */
    var maxFileSize: Long = 10L * 1024 * 1024
    /** 0 verbose, 1 debug, 2 info, 3 warn, 4 error. */
    var level: Int = 2
}
