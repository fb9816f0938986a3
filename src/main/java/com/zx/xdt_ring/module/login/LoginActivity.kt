/*
 * Runs a two-step email login. Step one takes an email, checks it locally and asks LoginPresenter
 * whether it is registered or needs a code. Step two collects a four-box auth code and sends it
 * with that email to be checked. The presenter answers through the ILoginView callbacks, which
 * either switch between layout1 and layout2 or open SetPwdActivity. tvLoginEmail holds the email
 * between the steps, and the activity is subscribed to EventBus from initData until onDestroy.
 */
package com.zx.xdt_ring.module.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.zx.xdt_ring.R
import com.zx.xdt_ring.bean.EventMsg
import com.zx.xdt_ring.module.forget_pwd.ForgetPwdActivity
import com.zx.xdt_ring.module.set_pwd.SetPwdActivity
import com.zx.xdt_ring.mvp.BaseActivity
import com.zx.xdt_ring.util.StringUtils
import com.zx.xdt_ring.widget.LinkTouchMovementMethod

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginActivity : BaseActivity<LoginPresenter, ILoginView>(), ILoginView {
    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView


    @BindView(R.id.ll_layout1)
    lateinit var layout1: LinearLayout

    @BindView(R.id.et_email)
    lateinit var etEmail: EditText

    @BindView(R.id.btn_next1)
    lateinit var btnNext1: Button


    @BindView(R.id.ll_layout2)
    lateinit var layout2: LinearLayout

    @BindView(R.id.tv_login_email)
    lateinit var tvLoginEmail: TextView

    @BindView(R.id.et_auth1)
    lateinit var etAuth1: EditText

    @BindView(R.id.et_auth2)
    lateinit var etAuth2: EditText

    @BindView(R.id.et_auth3)
    lateinit var etAuth3: EditText

    @BindView(R.id.et_auth4)
    lateinit var etAuth4: EditText

    @BindView(R.id.btn_check_auth_code)
    lateinit var btnNext2: Button

    @BindView(R.id.tv_send_again)
    lateinit var tvSendAgain: TextView

    /**
     * Request code passed to showActivityForResult in onAuthCodeValid.
     */
    private val REQUEST_SET_PWD = 1

    override fun setLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Registered here and unregistered in onDestroy, so onGetEvent fires only while this
        // activity exists.
        EventBus.getDefault().register(this)
        tvTitle.text = getString(R.string.login_email)

        // Each of the first three boxes moves focus to the next box once it holds text; box four
        // has no watcher, so focus stays there.
        etAuth1.addTextChangedListener(wather1)
        etAuth2.addTextChangedListener(wather2)
        etAuth3.addTextChangedListener(wather3)

        // The phrase in this list is handed to StringUtils.getSendAgainStr together with the full
        // resend message, and LinkTouchMovementMethod handles touches on the resulting text.
        val list = ArrayList<String>()
        list.add(getString(R.string.send_again))
        tvSendAgain.text =
            StringUtils.getSendAgainStr(getString(R.string.resend_auth_code), list)
        tvSendAgain.movementMethod = LinkTouchMovementMethod()
    }

    override fun initPresenter(): LoginPresenter? {
        return LoginPresenter()
    }

    @OnClick(
        R.id.iv_back,
        R.id.btn_check_auth_code,
        R.id.btn_next1,
        R.id.tv_forget_pwd,
        R.id.tv_send_again
    )
    fun onViewClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                // In step two, back returns to step one and clears the code boxes instead of
                // closing the screen.
                if (layout1.visibility == View.VISIBLE) {
                    finish()
                } else {
                    showStep1(true)
                }
            }

            R.id.btn_next1 -> {
                val email = etEmail.text.toString()
                if (StringUtils.isEmpty(email)) {
                    showMsg(getString(R.string.pls_input_email))
                    return
                } else if (!(email.contains("@") && !email.startsWith("@"))) {
                    showMsg(getString(R.string.msg_email_error))
                    return
                }

                // tvLoginEmail keeps the email for the later code check and resend, and the old
                // digits are cleared before a new request.
                tvLoginEmail.text = email
                etAuth1.setText("")
                etAuth2.setText("")
                etAuth3.setText("")
                etAuth4.setText("")

                presenter?.checkStateOrGetEmailCode(email)

            }
            R.id.btn_check_auth_code -> {
                // Joins the four boxes in order; only an all-empty result is rejected, so a
                // partial code such as '12' is still sent.
                val authCode =
                    "" + etAuth1.text + etAuth2.text + etAuth3.text + etAuth4.text
                if (StringUtils.isEmpty(authCode)) {
                    showMsg(getString(R.string.pls_input_auth_code))
                    return
                }

                // The email is read from tvLoginEmail rather than etEmail, so it matches the
                // address the code was requested for.
                val email = tvLoginEmail.text.toString()

                presenter?.checkAuthCode(email, authCode)
            }
            R.id.tv_forget_pwd -> {
                showActivity(ForgetPwdActivity::class.java)
            }

            R.id.tv_send_again -> {
                presenter?.sendAuthCodeAgain(tvLoginEmail.text.toString())
            }
        }
    }

    /**
     * The three watchers differ only in which box they focus next; deleting text leaves focus
     * where it is, because an empty box triggers nothing.
     */
    val wather1 = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            val c = s?.toString()
            if (!StringUtils.isEmpty(c)) {
                etAuth2.requestFocus()
            }
        }

    }

    val wather2 = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            val c = s?.toString()
            if (!StringUtils.isEmpty(c)) {
                etAuth3.requestFocus()
            }
        }

    }

    val wather3 = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            val c = s?.toString()
            if (!StringUtils.isEmpty(c)) {
                etAuth4.requestFocus()
            }
        }

    }


    /**
     * Delivered on the main thread; only event type 7 closes this screen, and other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(msg: EventMsg) {
        if (msg.type == 7) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 邮箱已经注册
     */
    override fun onEmailRegisterAlready(email: String) {
        // Opens SetPwdActivity on the UI thread with only the email key, so unlike onAuthCodeValid
        // this path passes no auth_code.
        runOnUiThread {
            val bundle = Bundle()
            bundle.putString("email", email)
            showActivity(SetPwdActivity::class.java, bundle)
        }
    }

    /**
     * 授权码有效
     */
    override fun onAuthCodeValid(code: String) {
        runOnUiThread {
            val bundle = Bundle()
            bundle.putString("email", tvLoginEmail.text.toString())
            bundle.putString("auth_code", code)
            // Started for result with REQUEST_SET_PWD, carrying both the email and the code the user
            // typed.
            showActivityForResult(SetPwdActivity::class.java, bundle, REQUEST_SET_PWD)
        }
    }

    /**
     * true shows the email step and wipes all four code boxes; false shows the code step and
     * leaves the boxes untouched.
     */
    private fun showStep1(step1Visible: Boolean) {
        if (step1Visible) {
            layout1.visibility = View.VISIBLE
            layout2.visibility = View.GONE

            etAuth1.setText("")
            etAuth2.setText("")
            etAuth3.setText("")
            etAuth4.setText("")
        } else {
            layout1.visibility = View.GONE
            layout2.visibility = View.VISIBLE
        }

    }

    /**
     * 获取邮箱授权码成功
     */
    override fun onGetEmailCode() {
        // Called once a code has been emailed, and moves the screen to step two.
        runOnUiThread {
            showStep1(false)
        }
    }

}
