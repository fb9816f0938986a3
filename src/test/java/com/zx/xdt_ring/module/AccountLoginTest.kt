/*
 * Drives the account screens end to end against the local AppServer. Each test opens activities
 * with Robolectric, types into fields, clicks, and waits with TestSupport.idleUntil until the
 * answer shows as a toast, a recorded start or a set Constant.user. Started activities are never
 * launched automatically: openNext builds them from the recorded intent. Results between screens
 * are handed over by hand with receiveResult. Every controller is kept so tearDown can destroy it
 * and clear the static Constant fields and the Google account property.
 */
package com.zx.xdt_ring.module

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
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

/** Sign up, log in, forgotten password, Google login, terms and privacy. */
@RunWith(RobolectricTestRunner::class)
class AccountLoginTest {
    private val controllers = mutableListOf<ActivityController<*>>()
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        // startClean runs before any screen exists, so the ButterKnife gate and the EventBus are
        // reset first. Reading server then points the app at this sandbox's server.
        TestSupport.startClean()
        TestSupport.server
    }

    @After
    fun tearDown() {
        // runCatching keeps an exception from one controller's lifecycle calls from skipping the
        // remaining controllers.
        controllers.forEach { runCatching { it.pause().stop().destroy() } }
        System.clearProperty(GoogleSignIn.ACCOUNT)
        Constant.user = null
        Constant.taskList = null
        Constant.zanBean = null
    }

    /**
     * setup() takes the activity through create, start, resume and visible before it is returned.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().also { controllers += it }.get()

    /** Opens the screen that the app starts next (after the server's answer). */
    private fun <T : Activity> openNext(cls: Class<T>): T = open(cls, TestSupport.nextStarted { it.component?.className == cls.name })

    /** The next start other than a permission request. */
    private fun nextStart() = TestSupport.nextStarted { it.action != PackageManager.ACTION_REQUEST_PERMISSIONS }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun click(a: Activity, id: Int) {
        a.findViewById<View>(id).performClick()
        idle()
    }

    private fun type(a: Activity, vararg fields: Pair<Int, String>) = fields.forEach { (id, text) -> a.findViewById<EditText>(id).setText(text) }

    /**
     * Splits a four-character code over the four single-character fields; for example, "0427" puts
     * 0, 4, 2 and 7 into et_auth1 to et_auth4. A shorter code throws on substring.
     */
    private fun typeCode(a: Activity, code: String) =
        type(a, R.id.et_auth1 to code.substring(0, 1), R.id.et_auth2 to code.substring(1, 2), R.id.et_auth3 to code.substring(2, 3), R.id.et_auth4 to code.substring(3))

    /** Clicks and waits for the server's answer to show as a toast. */
    private fun clickForToast(a: Activity, id: Int): String {
        // Resetting first means a toast left by an earlier click cannot end the wait.
        ShadowToast.reset()
        click(a, id)
        TestSupport.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    /**
     * nanoTime makes every address unique, so sign-ups never collide with accounts made earlier in
     * the same server run.
     */
    private fun email() = "u${System.nanoTime()}@example.com"

    /** The home header with nobody logged in opens LoginDialog; returns the dialog's button or link view. */
    private fun loginDialogView(id: Int): View {
        main = open(MainActivity::class.java)
        Constant.user = null // an earlier test's late server answer may have logged someone in
        click(main, R.id.layout_personal)
        // The header click shows the login dialog, and ShadowDialog returns the last dialog shown,
        // so the id is looked up inside that dialog.
        return ShadowDialog.getLatestDialog().findViewById(id)
    }

    @Test
    fun signUpByEmail() {
        val email = email()
        loginDialogView(R.id.btn_login_email).performClick()
        idle()
        val login = openNext(LoginActivity::class.java)
        type(login, R.id.et_email to email)
        click(login, R.id.btn_next1)
        // Waiting for ll_layout2 ensures the code request has been answered before lastCode reads
        // the code.
        TestSupport.idleUntil { login.findViewById<View>(R.id.ll_layout2).visibility == View.VISIBLE }
        typeCode(login, TestSupport.server.lastCode(email))
        click(login, R.id.btn_check_auth_code)
        val setPwd = openNext(SetPwdActivity::class.java)
        type(setPwd, R.id.et_pwd1 to "secret12", R.id.et_pwd2 to "secret12")
        click(setPwd, R.id.btn_next)
        TestSupport.idleUntil { Constant.user != null }
        assertEquals(email, Constant.user.userEmail)
        assertTrue(setPwd.isFinishing && login.isFinishing)
        assertEquals(Constant.user.userName, main.findViewById<TextView>(R.id.tv_user_name).text.toString())
        // the code and the password go in request bodies, not in URLs
        assertTrue(TestSupport.server.requests().none { "Code=" in it || "Pwd=" in it })
    }

    @Test
    fun logInWithRegisteredEmail() {
        val email = email()
        TestSupport.signUp(email, "secret12")
        // Clears the login that signUp performed, so the screens below start logged out.
        Constant.user = null
        val login = open(LoginActivity::class.java)
        type(login, R.id.et_email to email)
        click(login, R.id.btn_next1)
        val setPwd = openNext(SetPwdActivity::class.java)
        // A hidden ll_pwd2 shows that SetPwdActivity asks for the password once for a known email;
        // in sign-up, both fields are filled.
        assertEquals(View.INVISIBLE, setPwd.findViewById<View>(R.id.ll_pwd2).visibility)
        type(setPwd, R.id.et_pwd1 to "secret12")
        click(setPwd, R.id.btn_next)
        TestSupport.idleUntil { Constant.user != null }
        assertEquals(email, Constant.user.userEmail)
        assertTrue(TestSupport.server.requests().none { "Pwd=" in it })
    }

    @Test
    fun forgottenPasswordThenLogIn() {
        val email = email()
        TestSupport.signUp(email, "secret12")
        Constant.user = null
        val forget = open(ForgetPwdActivity::class.java)
        type(forget, R.id.et_email to email)
        click(forget, R.id.btn_next)
        // The intents are kept instead of using openNext because they are needed again to pass
        // results back with receiveResult.
        val inputIntent = TestSupport.nextStarted { it.component?.className == InputAuthCodeActivity::class.java.name }
        val input = open(InputAuthCodeActivity::class.java, inputIntent)
        typeCode(input, TestSupport.server.lastCode(email))
        click(input, R.id.btn_check_auth_code)
        val resetIntent = TestSupport.nextStarted { it.component?.className == ResetPwdActivity::class.java.name }
        val reset = open(ResetPwdActivity::class.java, resetIntent)
        type(reset, R.id.et_pwd1 to "newpass1", R.id.et_pwd2 to "newpass1")
        click(reset, R.id.btn_next)
        TestSupport.idleUntil { reset.isFinishing }
        // The activities were built separately, so nothing passes results between them. The reset
        // screen's result code is handed to InputAuthCodeActivity, which then finishes. Its own
        // result goes to ForgetPwdActivity, which starts SetPwdActivity.
        shadowOf(input).receiveResult(resetIntent, shadowOf(reset).resultCode, null)
        assertTrue(input.isFinishing)
        shadowOf(forget).receiveResult(inputIntent, shadowOf(input).resultCode, null)
        val setPwd = openNext(SetPwdActivity::class.java)
        type(setPwd, R.id.et_pwd1 to "newpass1")
        click(setPwd, R.id.btn_next)
        TestSupport.idleUntil { Constant.user != null }
        assertEquals(email, Constant.user.userEmail)
    }

    @Test
    fun googleLogin() {
        val email = email()
        // The property holds email, name and an empty last part separated by '|'. The assertions
        // expect the signed-in user to carry the first two.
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
        // Sorting by start offset makes the clicks follow reading order: terms first, then
        // privacy.
        val opened = text.getSpans(0, text.length, TouchableSpan::class.java).sortedBy { text.getSpanStart(it) }.map {
            it.onClick(tips)
            // Each start is read right after its click, so it pairs with that span.
            nextStart().component?.className
        }
        assertEquals(listOf(DealActivity::class.java.name, PrivacyActivity::class.java.name), opened)

        val about = open(AboutActivity::class.java)
        // The starts are kept by index: terms, privacy, then the store page for this package name.
        val started = listOf(R.id.rl_use_terms, R.id.rl_privacy_policy, R.id.rl_version_update).map {
            click(about, it)
            nextStart()
        }
        val deal = open(DealActivity::class.java, started[0])
        val privacy = open(PrivacyActivity::class.java, started[1])
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", started[2].dataString)
        assertEquals("file:///android_asset/user_deal.html", shadowOf(deal.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        assertEquals("file:///android_asset/privacy.html", shadowOf(privacy.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        // The asset files are checked separately, because the WebView shadow records whatever URL
        // was loaded, even if no file backs it.
        assertTrue(app.assets.list("")!!.toList().containsAll(listOf("user_deal.html", "privacy.html")))
    }

    /**
     * A null auth_code gives the log-in form, which logInAndResetChecksAndServerErrors uses to get
     * a wrong-password answer.
     */
    private fun setPwdScreen(email: String, authCode: String?) = open(SetPwdActivity::class.java,
        Intent(app, SetPwdActivity::class.java).putExtra(Constant.BUNDLE, Bundle().apply { putString("email", email); putString("auth_code", authCode) }))

    private fun str(id: Int) = app.getString(id)

    @Test
    fun signUpChecksAndServerErrors() {
        val login = open(LoginActivity::class.java)
        // The email checks are empty, then malformed, and only then a real code request.
        assertEquals(str(R.string.pls_input_email), clickForToast(login, R.id.btn_next1))
        type(login, R.id.et_email to "@example.com")
        assertEquals(str(R.string.msg_email_error), clickForToast(login, R.id.btn_next1))
        val email = email()
        type(login, R.id.et_email to email)
        click(login, R.id.btn_next1)
        TestSupport.idleUntil { login.findViewById<View>(R.id.ll_layout2).visibility == View.VISIBLE }
        assertEquals(str(R.string.pls_input_auth_code), clickForToast(login, R.id.btn_check_auth_code))
        val code = TestSupport.server.lastCode(email)
        // Builds a wrong code from the real one: "0427" becomes 428, padded to "0428", and "9999"
        // wraps to "0000". The result always differs from the real code and keeps four digits.
        typeCode(login, ((code.toInt() + 1) % 10000).toString().padStart(4, '0'))
        assertEquals("Wrong verification code", clickForToast(login, R.id.btn_check_auth_code))
        assertNull(shadowOf(app).nextStartedActivity)

        val setPwd = setPwdScreen(email, code)
        // The password checks are empty, too short (five characters), then a mismatched pair of
        // valid length, each with its own message.
        assertEquals(str(R.string.pls_input_pwd), clickForToast(setPwd, R.id.btn_next))
        type(setPwd, R.id.et_pwd1 to "12345", R.id.et_pwd2 to "12345")
        assertEquals(str(R.string.msg_pwd_length_unvalid), clickForToast(setPwd, R.id.btn_next))
        type(setPwd, R.id.et_pwd1 to "secret12", R.id.et_pwd2 to "secret13")
        assertEquals(str(R.string.msg_pwds_not_match), clickForToast(setPwd, R.id.btn_next))

        val taken = email()
        // The address is registered through signUp first, so the screen's registration is refused
        // and Constant.user must stay null.
        TestSupport.signUp(taken)
        Constant.user = null
        val again = setPwdScreen(taken, code)
        type(again, R.id.et_pwd1 to "secret12", R.id.et_pwd2 to "secret12")
        assertEquals("This email is already registered", clickForToast(again, R.id.btn_next))
        assertNull(Constant.user)
    }

    @Test
    fun logInAndResetChecksAndServerErrors() {
        val email = email()
        TestSupport.signUp(email, "secret12")
        Constant.user = null
        val setPwd = setPwdScreen(email, null)
        type(setPwd, R.id.et_pwd1 to "secret13")
        assertEquals("Wrong password", clickForToast(setPwd, R.id.btn_next))

        val forget = open(ForgetPwdActivity::class.java)
        assertEquals(str(R.string.pls_input_email), clickForToast(forget, R.id.btn_next))
        type(forget, R.id.et_email to "example.com")
        assertEquals(str(R.string.msg_email_error), clickForToast(forget, R.id.btn_next))
        type(forget, R.id.et_email to email)
        click(forget, R.id.btn_next)
        val input = openNext(InputAuthCodeActivity::class.java)
        val code = TestSupport.server.lastCode(email)
        // The same off-by-one wrong code as in signUpChecksAndServerErrors.
        typeCode(input, ((code.toInt() + 1) % 10000).toString().padStart(4, '0'))
        assertEquals("Wrong verification code", clickForToast(input, R.id.btn_check_auth_code))
        assertNull(shadowOf(app).nextStartedActivity)

        val reset = open(ResetPwdActivity::class.java, Intent(app, ResetPwdActivity::class.java)
            .putExtra(Constant.BUNDLE, Bundle().apply { putString("email", email); putString("auth_code", code) }))
        assertEquals(str(R.string.pls_input_pwd), clickForToast(reset, R.id.btn_next))
        type(reset, R.id.et_pwd1 to "newpass1", R.id.et_pwd2 to "newpass2")
        assertEquals(str(R.string.msg_pwds_not_match), clickForToast(reset, R.id.btn_next))
        type(reset, R.id.et_pwd1 to "new12", R.id.et_pwd2 to "new12")
        assertEquals(str(R.string.msg_pwd_length_unvalid), clickForToast(reset, R.id.btn_next))
        assertTrue(!reset.isFinishing)
    }

    @Test
    fun googleLoginWithoutAccountShowsWhy() {
        ShadowToast.reset()
        // No GoogleSignIn.ACCOUNT property is set, because tearDown clears it. Sign-in therefore
        // fails with a toast, and the header keeps the login label.
        loginDialogView(R.id.btn_login_google).performClick()
        idle()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Google sign-in failed"))
        assertNull(Constant.user)
        assertEquals(str(R.string.login), main.findViewById<TextView>(R.id.tv_user_name).text.toString())
    }
}
