package com.zx.xdt_ring

import android.os.Looper
import com.zx.xdt_ring.bean.UserBean
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.net.NetObserver
import com.zx.xdt_ring.net.api.UserAPIServiceManager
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

    /** Signs up through the app's own API calls (code read from the server's outbox) and logs in as SetPwdPresenter does. */
    fun signUp(email: String, pwd: String = "secret12"): UserBean {
        server
        var user: UserBean? = null
        var sent = false
        UserAPIServiceManager.getEmailCode(email, 1, object : NetObserver<String>("test code") {
            override fun onSuccess(result: String?) { sent = true }
            override fun onSystemError(errCode: Int, errMsg: String?) = throw AssertionError(errMsg)
        })
        idleUntil { sent }
        UserAPIServiceManager.registerUser(email, server.lastCode(email), pwd, object : NetObserver<UserBean>("test register") {
            override fun onSuccess(result: UserBean) { user = result }
            override fun onSystemError(errCode: Int, errMsg: String?) = throw AssertionError(errMsg)
        })
        idleUntil { user != null }
        Constant.user = user
        return user!!
    }
}
