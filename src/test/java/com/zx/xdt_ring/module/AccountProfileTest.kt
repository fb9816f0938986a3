/*
 * Tests the profile and feedback screens against the local AppServer with a new account per test,
 * so every test starts logged in. Edits go through the popups PersonalActivity shows and are read
 * back through serverUser, which uses the app's own API call. Images are small red JPEGs written
 * to the cache directory. tearDown destroys every opened activity and clears the Constant fields.
 */
package com.zx.xdt_ring.module

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.zx.xdt_ring.R
import com.zx.xdt_ring.TestSupport
import com.zx.xdt_ring.bean.UserBean
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.module.main.MainActivity
import com.zx.xdt_ring.module.more.MoreActivity
import com.zx.xdt_ring.module.more.personal.PersonalActivity
import com.zx.xdt_ring.module.more.reply.FeedBackActivity
import com.zx.xdt_ring.net.NetObserver
import com.zx.xdt_ring.net.api.UserAPIServiceManager
import com.zx.xdt_ring.util.ObjectIO
import com.zx.xdt_ring.widget.wheel.WheelView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Profile (show, edit, head image, logout) and feedback. */
@RunWith(RobolectricTestRunner::class)
class AccountProfileTest {
    private val controllers = mutableListOf<ActivityController<*>>()
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var user: UserBean

    @Before
    fun setUp() {
        TestSupport.startClean()
        // signUp sets Constant.user, so every screen opened by the tests sees a logged-in user.
        user = TestSupport.signUp("p${System.nanoTime()}@example.com")
    }

    @After
    fun tearDown() {
        controllers.forEach { runCatching { it.pause().stop().destroy() } }
        Constant.user = null
        Constant.taskList = null
        Constant.zanBean = null
    }

    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().also { controllers += it }.get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun click(a: Activity, id: Int) {
        a.findViewById<View>(id).performClick()
        idle()
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** The popup the last click opened, and its content. */
    private fun popup() = shadowOf(app).latestPopupWindow

    /**
     * Writes a 40x30 red JPEG into the cache directory, overwriting any file of that name, and
     * returns the file.
     */
    private fun image(name: String): File = File(app.cacheDir, name).also { f ->
        f.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /**
     * Fetches the account as the server holds it, so saved values are checked there and not only
     * in Constant.user.
     */
    private fun serverUser(): UserBean {
        var u: UserBean? = null
        UserAPIServiceManager.getUserInfo(object : NetObserver<UserBean>("test user") {
            override fun onSuccess(result: UserBean) { u = result }
            override fun onSystemError(errCode: Int, errMsg: String?) = throw AssertionError(errMsg)
        })
        TestSupport.idleUntil { u != null }
        return u!!
    }

    @Test
    fun editAndSaveProfile() {
        val more = open(MoreActivity::class.java)
        assertEquals(user.userEmail, text(more, R.id.tv_user_email))
        assertEquals(user.userName, text(more, R.id.tv_user_name))
        click(more, R.id.tv_user_name)
        val personal = open(PersonalActivity::class.java, TestSupport.nextStarted { it.component?.className == PersonalActivity::class.java.name })

        click(personal, R.id.ll_nick_name)
        popup().contentView.findViewById<EditText>(R.id.et_nick_name).setText("Amina")
        // The dismiss applies the typed name; emptyNameAndFeedbackRules shows that an empty name
        // is refused at this step.
        popup().dismiss()
        click(personal, R.id.ll_sex)
        popup().contentView.findViewById<View>(R.id.ll_sex_female).performClick()
        popup().dismiss()
        click(personal, R.id.ll_birth)
        val birth = popup().contentView
        // Wheel indexes are offsets: year index 20 from 1970 gives 1990, month index 2 gives March
        // and day index 6 gives the 7th, hence "1990-03-07".
        birth.findViewById<WheelView>(R.id.wheel_year).currentItem = 1990 - 1970
        birth.findViewById<WheelView>(R.id.wheel_month).currentItem = 2
        birth.findViewById<WheelView>(R.id.wheel_day).currentItem = 6
        popup().dismiss()
        for (row in listOf(R.id.ll_height, R.id.ll_weight)) {
            click(personal, row)
            val list = popup().contentView.findViewById<RecyclerView>(R.id.recycler_view)
            // The first wait lets the list lay out so its width is known. Scrolling one width then
            // moves the value off its first entry, and three seconds let the smooth scroll settle;
            // the later height and weight bounds depend on that move.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            list.smoothScrollBy(list.width, 0)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            popup().dismiss()
        }
        assertEquals("Amina", text(personal, R.id.tv_nick_name))
        assertEquals(personal.getString(R.string.female), text(personal, R.id.tv_sex))
        click(personal, R.id.btn_commit)
        // The screen finishing shows that the server's answer to the commit has been handled.
        TestSupport.idleUntil { personal.isFinishing }

        val saved = serverUser()
        assertEquals("Amina", saved.userName)
        assertEquals(2, saved.sex)
        assertEquals("1990-03-07", saved.birthDate)
        assertTrue(saved.height > 80 && saved.weight > 30)
        assertEquals(saved.height, Constant.user.height, 0.0)
        assertEquals("Amina", text(more, R.id.tv_user_name))

        // saving again without touching the weight keeps it (62.0 stands as "62" in its list)
        Constant.user.weight = 62.0
        Constant.user.height = 175.0
        val again = open(PersonalActivity::class.java)
        // 175 cm also shows as 5 feet 8.90 inches, written with the prime and double-prime
        // characters.
        assertEquals("175cm/5\u20328.90\u2033", text(again, R.id.tv_height))
        click(again, R.id.btn_commit)
        TestSupport.idleUntil { again.isFinishing }
        assertEquals(62.0, serverUser().weight, 0.0)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the README's start command runs
    fun headImageFromCameraThenLogout() {
        val main = open(MainActivity::class.java)
        val more = open(MoreActivity::class.java)
        // Granting both permissions first keeps the album and camera choices from stopping at a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        // PictureSelector drops a click that comes within its double-click time of the clock's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        click(more, R.id.iv_head)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_album).performClick()
        // The album choice only has to start PictureSelector's screen; consuming that start makes
        // the camera start the next match.
        TestSupport.nextStarted { it.component?.className == PictureSelectorSupporterActivity::class.java.name }
        click(more, R.id.iv_head)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_take_photo).performClick()
        val capture = TestSupport.nextStarted { it.action == MediaStore.ACTION_IMAGE_CAPTURE }
        // The photo is placed as output_image.jpg in the external cache directory before the
        // result arrives without a data intent.
        image("photo.jpg").copyTo(File(more.externalCacheDir, "output_image.jpg"), overwrite = true)
        shadowOf(more).receiveResult(capture, Activity.RESULT_OK, null)
        TestSupport.idleUntil { !Constant.user.headicon.isNullOrEmpty() }
        // The server keeps uploads in a files folder beside its outbox, named by the part of
        // headicon after its last '/'.
        val uploaded = File(TestSupport.server.outbox().parentFile, "files/" + Constant.user.headicon.substringAfterLast('/'))
        assertTrue(uploaded.length() > 0)
        assertEquals(Constant.user.headicon, serverUser().headicon)

        click(more, R.id.btn_logout)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        idle()
        assertNull(Constant.user)
        // Logout also clears the user saved through ObjectIO, and the main header falls back to
        // the login label.
        assertNull(ObjectIO.readObject(ObjectIO.USER))
        assertTrue(more.isFinishing)
        assertEquals(main.getString(R.string.login), text(main, R.id.tv_user_name))
    }

    @Test
    fun feedbackWithStarsTextAndImages() {
        val feedback = open(FeedBackActivity::class.java)
        // The images go in through the presenter without the picker; the third preview becoming
        // visible shows all three were accepted.
        for (i in 1..3) feedback.presenter.addImagePath(image("fb$i.jpg").absolutePath)
        assertEquals(View.VISIBLE, feedback.findViewById<View>(R.id.iv_reply3).visibility)
        click(feedback, R.id.iv_star3)
        feedback.findViewById<EditText>(R.id.et_content).setText("The ring vibrates late")
        click(feedback, R.id.btn_commit)
        TestSupport.idleUntil { TestSupport.server.feedbacks().any { it["textContent"] == "The ring vibrates late" } }
        val fb = TestSupport.server.feedbacks().last()
        assertEquals(user.id.toString(), fb["userId"])
        assertEquals(3, fb["starRating"])
        assertEquals(3, (fb["images"] as List<*>).size)
        TestSupport.idleUntil { feedback.isFinishing }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the README's start runs; a missing file then decodes to nothing
    fun imagesThatCannotBeCompressedAreReported() {
        val missing = File(app.cacheDir, "missing.jpg")
        val more = open(MoreActivity::class.java)
        // The file was never written, so the test expects the request-error toast and the latest
        // dialog to be closed again.
        more.presenter!!.uploadImg(missing)
        TestSupport.idleUntil { ShadowToast.getTextOfLatestToast() == more.getString(R.string.net_request_error) }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        ShadowToast.reset()
        val feedback = open(FeedBackActivity::class.java)
        feedback.presenter.addImagePath(missing.absolutePath)
        feedback.findViewById<EditText>(R.id.et_content).setText("No picture")
        click(feedback, R.id.btn_commit)
        TestSupport.idleUntil { ShadowToast.getTextOfLatestToast() == feedback.getString(R.string.net_request_error) }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun emptyNameAndFeedbackRules() {
        val personal = open(PersonalActivity::class.java)
        click(personal, R.id.ll_nick_name)
        // Resetting after typing but before the dismiss leaves only a toast raised by the dismiss.
        popup().contentView.findViewById<EditText>(R.id.et_nick_name).setText("")
        ShadowToast.reset()
        popup().dismiss()
        assertEquals(personal.getString(R.string.nick_name_can_not_be_null), ShadowToast.getTextOfLatestToast())
        assertEquals(user.userName, text(personal, R.id.tv_nick_name))
        assertEquals(user.userName, personal.presenter!!.userName)

        val feedback = open(FeedBackActivity::class.java)
        // An empty commit is refused with its message, and after three images a fourth pick is
        // refused too.
        click(feedback, R.id.btn_commit)
        assertEquals(feedback.getString(R.string.pls_input_feedback_content), ShadowToast.getTextOfLatestToast())
        for (i in 1..3) feedback.presenter.addImagePath(image("fb$i.jpg").absolutePath)
        click(feedback, R.id.iv_select_pic)
        assertEquals(feedback.getString(R.string.msg_pic_max_3), ShadowToast.getTextOfLatestToast())
        // No feedback record on the server carries this user's id, so none of the refused attempts
        // sent anything.
        assertTrue(TestSupport.server.feedbacks().none { it["userId"] == user.id.toString() })
    }
}
