/*
 * Runs the app once under Robolectric and writes screenshots of each step. Reading
 * TestSupport.server points the app at the local server, and then LoadingActivity is built. The
 * main looper clock is advanced three seconds before MainActivity is built and its tv_tabish tab
 * is clicked. Native graphics and the fixed 360x640 dp qualifier make the decor view draw real
 * pixels at a known size.
 */
package com.zx.xdt_ring

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.zx.xdt_ring.module.loading.LoadingActivity
import com.zx.xdt_ring.module.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The README's start command: the app under Robolectric with the server stand-in running. It launches
 * LoadingActivity (which closes by its expiry check), then MainActivity behind it, and saves a PNG of each
 * screen under target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class StartApp {

    @Test
    fun start() {
        println("server stand-in at ${TestSupport.server.url()}")
        val loading = Robolectric.buildActivity(LoadingActivity::class.java).setup().get()
        save(loading, "1-loading")
        // Moving the looper clock forward runs the runnables LoadingActivity posted with a delay,
        // so the isFinishing printed next reflects its check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        println("LoadingActivity finished: ${loading.isFinishing}")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        save(main, "2-main")
        main.findViewById<android.view.View>(R.id.tv_tabish).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        save(main, "3-tasbih")
    }

    private fun save(activity: Activity, name: String) {
        val view = activity.window.decorView
        // Each side is raised to at least 1 because createBitmap throws on a zero dimension, which
        // a decor view that has not been laid out would report.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The screens.dir system property overrides the output folder.
        val file = File(System.getProperty("screens.dir", "target/screens"), "$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${file.absolutePath}")
    }
}
