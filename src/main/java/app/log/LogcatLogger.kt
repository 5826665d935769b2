/*
 * Writes each message to Android's log at info level, using the given tag.
 */
package app.log

import android.util.Log

class LogcatLogger : Logger {
    override fun log(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
