/*
 * Shared helpers for the Robolectric tests: one lazily started AppServer, a loop that pumps the
 * main looper until a condition holds, sign-up through the app's own API layer, and lookup of
 * recorded activity starts. It also resets static state that leaks from one test to the next.
 * Every read of server rewrites xdt.server, so a test must touch server before the app builds a
 * request.
 */
package com.zx.xdt_ring

import android.content.Intent
import android.os.Looper
import com.zx.xdt_ring.bean.UserBean
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.net.NetObserver
import com.zx.xdt_ring.net.api.UserAPIServiceManager
import com.zx.xdt_ring.server.AppServer
import org.greenrobot.eventbus.EventBus
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files

/** The server stand-in, started on a free loopback port; the app's NetWorkManager reads "xdt.server". */
object TestSupport {
    private val started: AppServer by lazy { AppServer(Files.createTempDirectory("xdt-server").toFile()).start() }

    /** A test class with its own shadows runs in another sandbox, with another server: reading it points the app here again. */
    val server: AppServer get() = started.also { System.setProperty("xdt.server", it.url()) }

    /** Runs the main looper until the server's answers (on OkHttp's threads) have come back and been handled. */
    fun idleUntil(timeoutMs: Long = 10000, done: () -> Boolean) {
        // Polls every 20 ms so OkHttp's threads can deliver answers between passes. If done never
        // turns true within timeoutMs (10000 ms by default), it throws AssertionError so the test
        // fails instead of hanging.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** Signs up through the app's own API calls (code read from the server's outbox) and logs in as SetPwdPresenter does. */
    fun signUp(email: String, pwd: String = "secret12"): UserBean {
        // Touched first so the server is running and xdt.server is set before the requests below
        // are built.
        server
        var user: UserBean? = null
        var sent = false
        UserAPIServiceManager.getEmailCode(email, 1, object : NetObserver<String>("test code") {
            override fun onSuccess(result: String?) { sent = true }
            override fun onSystemError(errCode: Int, errMsg: String?) = throw AssertionError(errMsg)
        })
        idleUntil { sent }
        // lastCode is read only after the code request has succeeded, so the server has already
        // recorded a code for this email.
        UserAPIServiceManager.registerUser(email, server.lastCode(email), pwd, object : NetObserver<UserBean>("test register") {
            override fun onSuccess(result: UserBean) { user = result }
            override fun onSystemError(errCode: Int, errMsg: String?) = throw AssertionError(errMsg)
        })
        idleUntil { user != null }
        Constant.user = user
        return user!!
    }

    /** Waits until an activity start that matches has been recorded (starts are recorded app-wide, other screens'
     *  too, e.g. permission requests) and returns its intent; the starts looked at on the way are dropped. */
    fun nextStarted(match: (Intent) -> Boolean): Intent {
        var found: Intent? = null
        idleUntil {
            // nextStartedActivity removes each start it returns and gives null when none are left,
            // which ends the sequence. firstOrNull stops at the first match, so later starts stay
            // queued for the next call.
            found = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.firstOrNull(match)
            found != null
        }
        return found!!
    }

    /** Call first. ButterKnife ignores clicks until a runnable it posts on the main looper has run; Robolectric drops
     *  that runnable when a test ends right after a click, and the clicks of the tests after it are ignored. Screens
     *  that earlier tests left open stay on the default EventBus and would answer this test's events: a new bus. */
    fun startClean() {
        // Both resets use reflection on private static fields. Setting enabled to true opens the
        // debounce gate. Clearing defaultInstance makes EventBus.getDefault build a new bus on its
        // next call.
        Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled")
            .apply { isAccessible = true }.setBoolean(null, true)
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    /** LocationUtil keeps the first Application it saw; each test has its own. */
    fun resetLocationUtil() = com.zx.xdt_ring.util.LocationUtil::class.java.getDeclaredField("instance")
        .apply { isAccessible = true }.set(null, null)
}
