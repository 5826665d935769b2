package com.welbefen.startup

import android.content.Context
import android.os.Looper
import com.welbefen.startup.initializer.StartupException
import com.welbefen.startup.record.CostTimeModel
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import startup.StartupCallback
import startup.StartupTask
import startup.StartupTaskBase
import startup.StartupTaskBuilder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StartupManagerTest {
    companion object {
        val ran: MutableList<String> = Collections.synchronizedList(mutableListOf())
    }

    class LoadConfig : StartupTaskBase() {
        override fun create(context: Context) { Thread.sleep(50); ran.add("config") }
    }

    class UseConfig : StartupTaskBase() {
        var dependencyResult: Any? = "unset"
        override fun dependencies(): List<Class<out StartupTask<*>>> = listOf(LoadConfig::class.java)
        override fun onDependencyComplete(dependency: StartupTask<*>, result: Any?) { dependencyResult = result }
        override fun create(context: Context) { ran.add("use") }
    }

    @Test
    fun runsTasksAfterTheirDependenciesAndReportsOnTheMainThread() {
        ran.clear()
        val use = UseConfig()
        var costs: List<CostTimeModel>? = null
        var callbackOnMain = false
        StartupManager.Builder()
            .setCallback(object : StartupCallback {
                override fun onAccomplished(mainThreadCostTime: Long, costTimeModels: List<CostTimeModel>) {
                    callbackOnMain = Looper.myLooper() == Looper.getMainLooper()
                    costs = costTimeModels
                }
            })
            .addTask(use)
            .addTask(LoadConfig())
            .addTask(StartupTaskBuilder.create("ui:attach") { ran.add("ui") })
            .attach(RuntimeEnvironment.getApplication())
            .start()

        val end = System.currentTimeMillis() + 5000
        while (costs == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(listOf("ui", "config", "use"), ran.toList())
        assertEquals(Unit, use.dependencyResult)
        assertTrue(callbackOnMain)
        assertEquals(setOf("LoadConfig", "UseConfig", "ui:attach"), costs!!.map { it.name }.toSet())
    }

    class First : StartupTaskBase() {
        override fun dependencies(): List<Class<out StartupTask<*>>> = listOf(Second::class.java)
        override fun create(context: Context) {}
    }

    class Second : StartupTaskBase() {
        override fun dependencies(): List<Class<out StartupTask<*>>> = listOf(First::class.java)
        override fun create(context: Context) {}
    }

    @Test(expected = StartupException::class)
    fun refusesTasksThatDependOnEachOther() {
        StartupManager.Builder().addTask(First()).addTask(Second())
            .attach(RuntimeEnvironment.getApplication()).start()
    }

    @Test
    fun aFailingTaskStillEndsThePhaseAndIsMarkedFailed() {
        var costs: List<CostTimeModel>? = null
        StartupManager.Builder()
            .setCallback(object : StartupCallback {
                override fun onAccomplished(mainThreadCostTime: Long, costTimeModels: List<CostTimeModel>) {
                    costs = costTimeModels
                }
            })
            .addTask(StartupTaskBuilder.create("broken:create") { throw IllegalStateException("no disk") })
            .attach(RuntimeEnvironment.getApplication())
            .start()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(CostTimeModel("broken:create", -1)), costs)
    }
}
