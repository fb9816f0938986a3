package com.zx.xdt_ring

import android.os.Looper
import com.zx.xdt_ring.server.AppServer
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files

/** The server stand-in, started once per sandbox on a free loopback port; the app's NetWorkManager reads "xdt.server". */
object TestSupport {
    val server: AppServer by lazy {
        AppServer(Files.createTempDirectory("xdt-server").toFile()).start()
            .also { System.setProperty("xdt.server", it.url()) }
    }

    /** Runs the main looper until the server's answers (on OkHttp's threads) have come back and been handled. */
    fun idleUntil(timeoutMs: Long = 5000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }
}
