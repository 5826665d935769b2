package com.valvovia.canread

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Runs the app: the manifest's launcher activity with the real CanreadApp, against the local server,
 * follows the started screens to the main screen, prints its visible texts and saves a screenshot
 * to target/app-screen.png.  mvn -q test -Dtest=AppRun
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class AppRun {
    companion object {
        /** Before the Application is created, so the app's hosts point at the local server. */
        @org.junit.BeforeClass @JvmStatic
        fun server() = LocalServer.start()
    }

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        var activity: Activity = Robolectric.buildActivity(
            Class.forName(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className) as Class<Activity>,
            app.packageManager.getLaunchIntentForPackage(app.packageName)
        ).setup().get()
        LocalServer.idleUntil(3000) { activity.isFinishing }
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: break
            val cls = Class.forName(next.component?.className ?: break) as Class<Activity>
            activity = Robolectric.buildActivity(cls, next).setup().get()
            LocalServer.idleUntil(1000)
        }
        LocalServer.idleUntil(4000)
        println("== ${activity.javaClass.simpleName}")
        val root = activity.window.decorView
        printTexts(root)
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/app-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/app-screen.png (${bitmap.width}x${bitmap.height})")
    }

    private fun printTexts(view: View) {
        if (!view.isShown || !view.getGlobalVisibleRect(android.graphics.Rect())) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
