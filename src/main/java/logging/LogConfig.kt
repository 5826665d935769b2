package logging

/** Settings handed to SwLogger.init; SwLogger writes back the defaults it used for empty fields. */
class LogConfig {
    @JvmField var tag: String = ""
    @JvmField var logDir: String = ""
    @JvmField var cacheDir: String = ""
    @JvmField var recorderDir: String = ""
    @JvmField var filePrefix: String = ""
    /** Also prints to the console. */
    @JvmField var debuggable: Boolean = false
    /** Adds the calling class to the tag. */
    @JvmField var includeCaller: Boolean = false
    /** Size limit of one log file and of the whole log folder. */
    @JvmField var maxFileSize: Long = 10L * 1024 * 1024
    /** 0 verbose, 1 debug, 2 info, 3 warn, 4 error. */
    @JvmField var level: Int = 2
}
