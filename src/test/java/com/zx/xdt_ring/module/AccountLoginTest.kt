package com.zx.xdt_ring.module

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.google.signin.GoogleSignIn
import com.zx.xdt_ring.R
import com.zx.xdt_ring.TestSupport
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.module.deal.DealActivity
import com.zx.xdt_ring.module.forget_pwd.ForgetPwdActivity
import com.zx.xdt_ring.module.input_auth_code.InputAuthCodeActivity
import com.zx.xdt_ring.module.login.LoginActivity
import com.zx.xdt_ring.module.main.MainActivity
import com.zx.xdt_ring.module.more.about.AboutActivity
import com.zx.xdt_ring.module.privacy.PrivacyActivity
import com.zx.xdt_ring.module.reset_pwd.ResetPwdActivity
import com.zx.xdt_ring.module.set_pwd.SetPwdActivity
import com.zx.xdt_ring.widget.TouchableSpan
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 4-8: sign up, log in, forgotten password, Google login, terms and privacy. */
@RunWith(RobolectricTestRunner::class)
class AccountLoginTest {
    private val controllers = mutableListOf<ActivityController<*>>()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestSupport.server
    }

    @After
    fun tearDown() {
        controllers.forEach { runCatching { it.pause().stop().destroy() } }
        System.clearProperty(GoogleSignIn.ACCOUNT)
        Constant.user = null
        Constant.taskList = null
    }

    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().also { controllers += it }.get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun click(a: Activity, id: Int) {
        a.findViewById<View>(id).performClick()
        idle()
    }

    private fun type(a: Activity, vararg fields: Pair<Int, String>) = fields.forEach { (id, text) -> a.findViewById<EditText>(id).setText(text) }

    private fun typeCode(a: Activity, code: String) =
        type(a, R.id.et_auth1 to code.substring(0, 1), R.id.et_auth2 to code.substring(1, 2), R.id.et_auth3 to code.substring(2, 3), R.id.et_auth4 to code.substring(3))

    /** Clicks and waits for the server's answer to show as a toast. */
    private fun clickForToast(a: Activity, id: Int): String {
        ShadowToast.reset()
        click(a, id)
        TestSupport.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    private fun email() = "u${System.nanoTime()}@example.com"

    /** The home header with nobody logged in opens LoginDialog; returns the dialog's button or link view. */
    private fun loginDialogView(id: Int): View {
        val main = open(MainActivity::class.java)
        click(main, R.id.layout_personal)
        return ShadowDialog.getLatestDialog().findViewById(id)
    }

    @Test
    fun signUpByEmail() {
        val email = email()
        loginDialogView(R.id.btn_login_email).performClick()
        idle()
        val login = open(LoginActivity::class.java, shadowOf(app).nextStartedActivity)
        type(login, R.id.et_email to email)
        click(login, R.id.btn_next1)
        TestSupport.idleUntil { login.findViewById<View>(R.id.ll_layout2).visibility == View.VISIBLE }
        typeCode(login, TestSupport.server.lastCode(email))
        click(login, R.id.btn_check_auth_code)
        TestSupport.idleUntil { shadowOf(login).peekNextStartedActivityForResult() != null }
        val setPwd = open(SetPwdActivity::class.java, shadowOf(login).nextStartedActivityForResult.intent)
        type(setPwd, R.id.et_pwd1 to "secret12", R.id.et_pwd2 to "secret12")
        click(setPwd, R.id.btn_next)
        TestSupport.idleUntil { Constant.user != null }
        assertEquals(email, Constant.user.userEmail)
        assertTrue(setPwd.isFinishing && login.isFinishing)
    }

    @Test
    fun logInWithRegisteredEmail() {
        val email = email()
        TestSupport.signUp(email, "secret12")
        Constant.user = null
        val login = open(LoginActivity::class.java)
        type(login, R.id.et_email to email)
        click(login, R.id.btn_next1)
        TestSupport.idleUntil { shadowOf(login).peekNextStartedActivity() != null }
        val setPwd = open(SetPwdActivity::class.java, shadowOf(login).nextStartedActivity)
        assertEquals(View.INVISIBLE, setPwd.findViewById<View>(R.id.ll_pwd2).visibility)
        type(setPwd, R.id.et_pwd1 to "secret12")
        click(setPwd, R.id.btn_next)
        TestSupport.idleUntil { Constant.user != null }
        assertEquals(email, Constant.user.userEmail)
    }

    @Test
    fun forgottenPasswordThenLogIn() {
        val email = email()
        TestSupport.signUp(email, "secret12")
        Constant.user = null
        val forget = open(ForgetPwdActivity::class.java)
        type(forget, R.id.et_email to email)
        click(forget, R.id.btn_next)
        TestSupport.idleUntil { shadowOf(forget).peekNextStartedActivityForResult() != null }
        val input = open(InputAuthCodeActivity::class.java, shadowOf(forget).nextStartedActivityForResult.intent)
        typeCode(input, TestSupport.server.lastCode(email))
        click(input, R.id.btn_check_auth_code)
        TestSupport.idleUntil { shadowOf(input).peekNextStartedActivityForResult() != null }
        val resetIntent = shadowOf(input).nextStartedActivityForResult.intent
        val reset = open(ResetPwdActivity::class.java, resetIntent)
        type(reset, R.id.et_pwd1 to "newpass1", R.id.et_pwd2 to "newpass1")
        click(reset, R.id.btn_next)
        TestSupport.idleUntil { reset.isFinishing }
        shadowOf(input).receiveResult(resetIntent, shadowOf(reset).resultCode, null)
        assertTrue(input.isFinishing)
        shadowOf(forget).receiveResult(shadowOf(forget).nextStartedActivity, shadowOf(input).resultCode, null)
        val setPwd = open(SetPwdActivity::class.java, shadowOf(forget).nextStartedActivity)
        type(setPwd, R.id.et_pwd1 to "newpass1")
        click(setPwd, R.id.btn_next)
        TestSupport.idleUntil { Constant.user != null }
        assertEquals(email, Constant.user.userEmail)
    }

    @Test
    fun googleLogin() {
        val email = email()
        System.setProperty(GoogleSignIn.ACCOUNT, "$email|Google Name|")
        loginDialogView(R.id.btn_login_google).performClick()
        TestSupport.idleUntil { Constant.user != null }
        assertEquals(email, Constant.user.userEmail)
        assertEquals("Google Name", Constant.user.userName)
    }

    @Test
    fun termsAndPrivacy() {
        val tips = loginDialogView(R.id.tv_des) as TextView
        val text = tips.text as Spanned
        text.getSpans(0, text.length, TouchableSpan::class.java).sortedBy { text.getSpanStart(it) }.forEach { it.onClick(tips) }
        idle()
        assertEquals(DealActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertEquals(PrivacyActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

        val about = open(AboutActivity::class.java)
        click(about, R.id.rl_use_terms)
        click(about, R.id.rl_privacy_policy)
        click(about, R.id.rl_version_update)
        val deal = open(DealActivity::class.java, shadowOf(about).nextStartedActivity)
        val privacy = open(PrivacyActivity::class.java, shadowOf(about).nextStartedActivity)
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", shadowOf(about).nextStartedActivity.dataString)
        assertEquals("file:///android_asset/user_deal.html", shadowOf(deal.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        assertEquals("file:///android_asset/privacy.html", shadowOf(privacy.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        assertTrue(app.assets.list("")!!.toList().containsAll(listOf("user_deal.html", "privacy.html")))
    }
}
