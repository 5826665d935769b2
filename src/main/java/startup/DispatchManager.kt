/*
 * Contract for starting, dispatching and completing startup tasks.
 */
package startup

import startup.StartupTask

interface DispatchManager {

    fun dispatch(): Unit

    fun onTaskComplete(completeTask:StartupTask<*>,result:Any?): Unit

    fun onStart()

}
