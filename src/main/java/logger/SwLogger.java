package logger;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.flattener.ClassicFlattener;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.ConsolePrinter;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy2;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;

import logging.LogConfig;
import logging.LogPatterns;

import logutil.LogDirFiles;
import logutil.MessageFormatter;


import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.regex.Matcher;

/**
 * SWLog - A lightweight logging system using XLog for file output <p>
 * <p>
 * Features: <p>
 * 1. Automatic file logging with size-based rotation via XLog <p>
 * 2. Log management (automatic cleanup of old logs) <p>
 * 3. Optional caller identification through tag settings <p>
 * 4. Support for multiple log levels (DEBUG, INFO, WARN, ERROR) <p>
 */
public class SwLogger {

    /**
     * Shared static state. tag and filePrefix keep "a" until a config supplies non-empty values.
     */
    public static String logDir;
    public static String tag="a";
    public static String filePrefix="a";
    public static LogConfig config;
    /**
     * This is set only after file logging setup succeeds. Until then, debug, info, warn and error
     * go to android.util.Log under "BadSWLog".
     */
    public static boolean initialized = false;

    /**
     * Prints log
     *
     * @param logLevel log level
     * @param tag      tag of the log
     * @param message  log message
     * @param args     argument src for place holders in the log message
     */
    public static void print(int logLevel, String tag, String message, Object... args) {
        String formattedMsg;
        try {
            formattedMsg = tag + ": " + MessageFormatter.format(message, args);
            // Unknown levels take the same path as INFO.
            switch (logLevel) {
                case android.util.Log.DEBUG:
                    XLog.d(formattedMsg);
                    break;
                case android.util.Log.WARN:
                    XLog.w(formattedMsg);
                    break;
                case android.util.Log.INFO:
                    XLog.i(formattedMsg);
                    break;
                case android.util.Log.ERROR:
                    XLog.e(formattedMsg);
                    break;
                case android.util.Log.VERBOSE:
                    XLog.v(formattedMsg);
                    break;
                default:
                    XLog.i(formattedMsg);
                    break;
            }
        } catch (Exception e) {
            // Fall back to simple concatenation if formatting or printing fails
            formattedMsg = tag + ": " + message + " [Format Error: " + e.getMessage() + "]";
            // Raw args are kept so their values are not lost when formatting failed. If printing
            // throws again here, the exception propagates to the caller.
            if (args != null && args.length > 0) {
                formattedMsg += " Args: " + java.util.Arrays.toString(args);
            }
            switch (logLevel) {
                case android.util.Log.DEBUG:
                    XLog.d(formattedMsg);
                    break;
                case android.util.Log.WARN:
                    XLog.w(formattedMsg);
                    break;
                case android.util.Log.INFO:
                    XLog.i(formattedMsg);
                    break;
                case android.util.Log.ERROR:
                    XLog.e(formattedMsg);
                    break;
                case android.util.Log.VERBOSE:
                    XLog.v(formattedMsg);
                    break;
                default:
                    XLog.i(formattedMsg);
                    break;
            }
        }
    }


    /**
     * Initializes the logging system with configuration.
     * <p>
     * WARNING: This method must be called at the startup of the entire project; otherwise, some logs may not be printed to file.
     *
     * @param context context used to resolve default log directories
     * @param config  logging configuration parameters
     * @throws IllegalArgumentException if context or config is null
     */
    public static void init(Context context, LogConfig config) throws IllegalStateException, IllegalArgumentException {
        // A second call is reported and ignored, and the first config stays. Because config is
        // stored before applyConfig runs, this holds even when that first setup failed.
        if(SwLogger.config != null){
            error("SWLog","SWLog has been initialized already!");
            return;
        }
        if(context == null || config == null){
            throw new IllegalArgumentException("Context or config can not be null!");
        }
        SwLogger.config = config;
        applyConfig(context,config);
    }

    public static LogConfig getConfig() {
        return config;
    }


    /**
     * Applies the logging configuration to the system and initializes XLog.
     * <p>
     * This method handles the configuration of various logging settings,
     * including log directory location, default tag usage,
     * file prefix usage, and automatic log cleanup based on size.
     * It also initializes the XLog logging framework with the specified settings.
     *
     * @param config The logging configuration to apply,
     *               containing all relevant settings for the logging system
     */
    public static void applyConfig(@NonNull Context context, @NonNull LogConfig config) {
        // Each field is merged both ways. A non-empty config value overrides the static default;
        // otherwise the default is written back, so the config ends up holding the values in
        // effect.
        if (!TextUtils.isEmpty(config.tag)) {
            tag = config.tag;
        } else {
            config.tag = tag;
        }
        if (!TextUtils.isEmpty(config.logDir)) {
            logDir = config.logDir;
        } else {
            logDir = context.getFilesDir() + "/swlogger";
            config.logDir = logDir;
        }
        // Unlike the fields checked with TextUtils, recorderDir must be non-null here.
        if (config.recorderDir.isEmpty()) {
            config.recorderDir = context.getFilesDir() + "/recorder_log";
        }
        // Old logs are cleared only after logDir is resolved, because clearOldLogs reads
        // config.logDir.
        if (!TextUtils.isEmpty(config.filePrefix)) {
            filePrefix = config.filePrefix;
        } else {
            config.filePrefix = filePrefix;
        }

        // Clear old logs on initialization
        clearOldLogs(config);

        // Initialize XLog
        initXLog(config);
    }

    /**
     * Initializes the XLog with the given configuration
     *
     * @param config The logging configuration to use
     */
    public static void initXLog(LogConfig config) {
        try {

            // Map SWLog's log level to Android's log level
            int androidLogLevel = mapLevel(config.level);

            // Create XLog configuration
            LogConfiguration xLogConfig = new LogConfiguration.Builder()
                    .tag(tag)
                    .logLevel(androidLogLevel)
                    .build();

            // config.maxFileSize is the same threshold clearOldLogs uses to decide when to delete.
            FilePrinter filePrinter = new FilePrinter.Builder(logDir
            ).fileNameGenerator(new DateFileNameGenerator()
            ).backupStrategy(new FileSizeBackupStrategy2(config.maxFileSize, 0)
            ).flattener(new ClassicFlattener()
            ).build();

            // Initialize XLog with appropriate printers
            if (config.debuggable) {
                // The printer passed depends on debuggable; filePrinter is passed either way.
                XLog.init(xLogConfig,
                        new ConsolePrinter(),
                        filePrinter);
            } else {
                XLog.init(xLogConfig,
                        new AndroidPrinter(true),
                        filePrinter);
            }

            // Reached only if every step above succeeded. On an exception the flag stays false and
            // logging keeps using android.util.Log.
            initialized = true;
        } catch (Exception e) {
            // If XLog fails to initialize, we'll fall back to standard Android logging
            Log.e("COLog", "XLog initialization failed: " + e.getMessage());
        }
    }

    /**
     * Clears old log folders to free up storage space when logs exceed configured thresholds.
     *
     * @param config The logging configuration containing the thresholds
     */
    public static void clearOldLogs(LogConfig config) {
        if (TextUtils.isEmpty(config.logDir)) {
            return;
        }
        File logDir = new File(config.logDir);

        // Cleanup starts only when the folder is strictly larger than maxSize. It then deletes
        // oldest-first until the folder is strictly smaller, so landing exactly on maxSize keeps
        // deleting.
        if (LogDirFiles.getFolderSize(logDir) > config.maxFileSize) {
            if (logDir.isDirectory()) {
                File[] files = logDir.listFiles();
                // Oldest files sort first, so they are deleted first.
                Arrays.sort(files, new LastModifiedComparator());

                if (files.length <= 0) {
                    return;
                }

                for (File file : files) {
                    LogDirFiles.delete(file.getAbsolutePath());

                    if (LogDirFiles.getFolderSize(logDir) < config.maxFileSize) {
                        break;
                    }
                }
            }
        } else {
            Log.d(getCallerTag(), "no need to clear logs");
        }
    }


    /**
     * Logs a DEBUG message; falls back to android.util.Log when the file logger is not initialized.
     *
     * @param tag     tag of the log
     * @param message log message
     * @param args    argument src for place holders in the log message
     */
    public static void debug(String tag, String message, Object... args) {
        if (initialized) {
            print(Log.DEBUG, tag, message, args);
        } else {
            // The fallback path does not print the tag argument.
            Log.d("BadSWLog", MessageFormatter.format(message, args));
        }
    }


    /**
     * The Caller variants derive the tag from the call stack instead of taking one.
     */
    public static void debugCaller(String message, Object... args) {
        debug(getCallerTag(),message,args);
    }


    /**
     * Logs an INFO message; falls back to android.util.Log when the file logger is not initialized.
     *
     * @param tag     tag of the log
     * @param message log message
     * @param args    argument src for place holders in the log message
     */
    public static void info(String tag, String message, Object... args) {
        if (initialized) {
            print(Log.INFO, tag, message, args);
        } else {
            Log.i("BadSWLog", MessageFormatter.format(message, args));
        }
    }


    public static void infoCaller(String message, Object... args) {
        info(getCallerTag(),message,args);
    }


    /**
     * Logs an ERROR message; falls back to android.util.Log when the file logger is not initialized.
     *
     * @param tag     tag of the log
     * @param message log message
     * @param args    argument src for place holders in the log message
     */
    public static void error(String tag, String message, Object... args) {
        if (initialized) {
            print(Log.ERROR, tag, message, args);
        } else {
            Log.e("BadSWLog", MessageFormatter.format(message, args));
        }
    }


    public static void errorCaller(String message, Object... args) {
        error(getCallerTag(),message,args);
    }


    /**
     * This bypasses print and the initialized check; it always goes to android.util.Log, tagged
     * with getCallerTag.
     */
    public static void errorWithThrowable(Throwable throwable, String message, Object... args) {
        String formattedMsg = MessageFormatter.format(message, args);
        // 通过 Android 的 Log 类输出错误和堆栈信息
        Log.e(getCallerTag(), formattedMsg, throwable);
    }


    /**
     * Logs a WARN message; falls back to android.util.Log when the file logger is not initialized.
     *
     * @param tag     tag of the log
     * @param message log message
     * @param args    argument src for place holders in the log message
     */
    public static void warn(String tag, String message, Object... args) {
        if (initialized) {
            print(Log.WARN, tag, message, args);
        } else {
            Log.w("BadSWLog", MessageFormatter.format(message, args));
        }
    }


    public static void warnCaller(String message, Object... args) {
        warn(getCallerTag(),message,args);
    }


    /**
     * Determines the caller's tag based on the current logging configuration.
     * If includeCaller is enabled, returns combined tag (baseTag:ClassName).
     * Otherwise, returns the base tag unchanged.
     *
     * @return The tag to use for logging, either base tag or combined tag with caller info
     */
    public static String getCallerTag() {
        if (config == null) {
            return tag;
        }
        if (config.includeCaller) {
            // Index 0 is getCallerTag itself and index 1 the logging method, so index 2 is its
            // caller. Adding or removing a wrapper changes which class is named. Shallower stacks
            // fall back to the plain tag.
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            if (stackTrace.length > 2) {
                StackTraceElement caller = stackTrace[2];
                String className = getClassTag(caller);
                return tag + ":" + className;
            }
        }
        return tag;
    }

    public static String getClassTag(StackTraceElement caller) {
        String callerClassName = caller.getClassName();

        // Simplify the class name
        Matcher matcher = LogPatterns.CLASS_NAME_PATTERN.matcher(callerClassName);
        // Only matches of CLASS_NAME_PATTERN are removed; names without a match pass through
        // unchanged.
        if (matcher.find()) {
            callerClassName = matcher.replaceAll("");
        }

        //Extract just the class name without package
        String className = callerClassName.substring(callerClassName.lastIndexOf('.') + 1);
        //Ensure the tag doesn't exceed Android's 23 character limit
        if(className.length()>23) className = className.substring(0,23);
        return className;
    }

    // Maps the configured level (0 verbose, 1 debug, 3 warn, 4 error, others info) to android.util.Log levels
    public static int mapLevel(int level) {
        switch (level) {
            case 0:
                return android.util.Log.VERBOSE;
            case 1:
                return android.util.Log.DEBUG;
            case 3:
                return android.util.Log.WARN;
            case 4:
                return android.util.Log.ERROR;
            default:
                return android.util.Log.INFO;
        }
    }


    /**
     * Orders files oldest first. The long difference is reduced to its sign rather than cast to
     * int, so gaps larger than the int range cannot flip the order.
     */
    public static class LastModifiedComparator implements Comparator<File> {
        @Override
        public int compare(File file1, File file2) {
            final long diff = file1.lastModified() - file2.lastModified();
            return (diff > 0) ? 1 : (diff == 0) ? 0 : -1;
        }

        public boolean equals(Object obj) {
            return true;
        }
    }

}
