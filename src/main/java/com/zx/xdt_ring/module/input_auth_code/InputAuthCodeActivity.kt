/*
 * Lets the user type a four-box email code to reset a forgotten password. The email arrives in the
 * "bundle" extra under "data_string". The check button joins the boxes and sends the email and
 * code to InputAuthCodePresenter, whose onAuthCodeValid opens ResetPwdActivity with request code
 * 1. An EventMsg of type 21 asks the presenter for a new code, and a RESULT_OK from the reset page
 * is passed on to the caller before this page closes.
 */
package com.zx.xdt_ring.module.input_auth_code

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.zx.xdt_ring.R
import com.zx.xdt_ring.bean.EventMsg
import com.zx.xdt_ring.module.reset_pwd.ResetPwdActivity
import com.zx.xdt_ring.mvp.BaseActivity
import com.zx.xdt_ring.util.StringUtils
import com.zx.xdt_ring.widget.LinkTouchMovementMethod

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InputAuthCodeActivity : BaseActivity<InputAuthCodePresenter, IInputAuthCodeView>(), IInputAuthCodeView {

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

    @BindView(R.id.tv_send_again)
    lateinit var tvSendAgain: TextView


    override fun setLayoutId(): Int {
        return R.layout.activity_input_auth_code
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Registered here and unregistered in onDestroy, so onGetEvent only runs while the page
        // exists.
        EventBus.getDefault().register(this)
        // Only the first three boxes get a watcher; each one moves focus to the next box once it
        // holds text.
        etAuth1.addTextChangedListener(wather1)
        etAuth2.addTextChangedListener(wather2)
        etAuth3.addTextChangedListener(wather3)

        val bundle = intent.getBundleExtra("bundle")
        // A missing bundle leaves the email line blank.
        tvLoginEmail.text = bundle?.getString("data_string")

        val sendAgainList = mutableListOf<String>()
        sendAgainList.add(getString(R.string.send_again))
        tvSendAgain.text = StringUtils.getSendAgainStr(
            getString(
                R.string.resend_auth_code
            ), sendAgainList
        )
        tvSendAgain.movementMethod = LinkTouchMovementMethod()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(msg: EventMsg) {
        // Resends the code to the email shown in tvLoginEmail; other event types are ignored.
        if (msg.type == 21)
            presenter?.getAuthCode(tvLoginEmail.text.toString())
    }

    override fun initPresenter(): InputAuthCodePresenter? {
        return InputAuthCodePresenter()
    }


    @OnClick(R.id.iv_back, R.id.btn_check_auth_code)
    fun onViewClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.btn_check_auth_code -> {
                // Concatenating onto "" turns each Editable into text. The result is empty only
                // when all four boxes are empty, so a partly filled code still reaches the server.
                val authCode = "" + etAuth1.text + etAuth2.text + etAuth3.text + etAuth4.text
                if (StringUtils.isEmpty(authCode)) {
                    showMsg(this.getString(R.string.pls_input_auth_code))
                    return
                }
                val bundle = intent.getBundleExtra("bundle")
                val email = bundle?.getString("data_string") ?: ""
                presenter?.checkAuthCode(email, authCode)
                return
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the ResetPwdActivity launch. Only an OK result closes this page
        // too, so backing out of the reset page returns here.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun onAuthCodeValid(authCode: String) {
        // Moves to the UI thread, so it works whichever thread the network callback uses. The
        // launching bundle gains email (copied from data_string), auth_code and forget_pwd = true.
        // A null bundle is passed on as it is.
        runOnUiThread(java.lang.Runnable {
            val bundle = intent.getBundleExtra("bundle")
            bundle?.putString("email", bundle.getString("data_string"))
            bundle?.putString("auth_code", authCode)
            bundle?.putBoolean("forget_pwd", true)

            showActivityForResult(ResetPwdActivity::class.java, bundle, 1)
        })
    }

    /**
     * Typing a character in box 1 moves focus to box 2; clearing a box does not move focus back.
     */
    val wather1 = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            val content = s?.toString()
            if (!StringUtils.isEmpty(content)) {
                etAuth2.requestFocus()
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    val wather2 = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            val content = s?.toString()
            if (!StringUtils.isEmpty(content)) {
                etAuth3.requestFocus()
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    val wather3 = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            val content = s?.toString()
            if (!StringUtils.isEmpty(content)) {
                etAuth4.requestFocus()
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }
}
