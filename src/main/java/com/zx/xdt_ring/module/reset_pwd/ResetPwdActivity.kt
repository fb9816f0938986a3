/*
 * Collects and confirms a new password for an account whose email and auth code arrive in the
 * launching intent, then hands them to ResetPwdPresenter.forgetPwd. Eye icons toggle each field
 * between hidden and visible text. When the presenter reports success, the screen returns
 * RESULT_OK to its caller and closes.
 */
package com.zx.xdt_ring.module.reset_pwd

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.zx.xdt_ring.R
import com.zx.xdt_ring.mvp.BaseActivity
import com.zx.xdt_ring.util.StringUtils

class ResetPwdActivity : BaseActivity<ResetPwdPresenter, IResetPwdView>(), IResetPwdView {

    @BindView(R.id.et_pwd1)
    lateinit var etPwd1: EditText

    @BindView(R.id.et_pwd2)
    lateinit var etPwd2: EditText

    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView

    @BindView(R.id.tv_email)
    lateinit var tvEmail: TextView

    /**
     * Read from the intent in initData and required to be non-null when the next button submits.
     */
    private var authCode: String? = null

    override fun setLayoutId(): Int = R.layout.activity_reset_pwd

    override fun initData(savedInstanceState: Bundle?) {
        // Expects a Bundle extra named "bundle" holding "email" and "auth_code"; a missing bundle
        // throws here.
        val data = intent.getBundleExtra("bundle")!!
        tvEmail.text = data.getString("email")
        tvTitle.text = getString(R.string.set_new_pwd)
        authCode = data.getString("auth_code")
        etPwd1.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        etPwd2.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }

    override fun initPresenter(): ResetPwdPresenter = ResetPwdPresenter()

    @OnClick(R.id.iv_back, R.id.btn_next, R.id.iv_eye1, R.id.iv_eye2)
    fun onViewClick(v: View) {
        when {
            v.id == R.id.iv_back -> {
                finish()
            }

            v.id == R.id.btn_next -> {
                val pwd1 = etPwd1.text.toString()
                val pwd2 = etPwd2.text.toString()
                // Only the first failure is shown, checked in order: empty second field, mismatch,
                // then fewer than 6 characters; e.g. both fields "abc12" pass the match check but
                // fail on length.
                if (StringUtils.isEmpty(pwd2)) {
                    showMsg(getString(R.string.pls_input_pwd))
                } else if (pwd1 != pwd2) {
                    showMsg(getString(R.string.msg_pwds_not_match))
                } else if (pwd1.length < 6 || pwd2.length < 6) {
                    showMsg(getString(R.string.msg_pwd_length_unvalid))
                } else {
                    // The email is read back from its label rather than from the bundle.
                    presenter?.forgetPwd(tvEmail.text.toString(), authCode!!, pwd1)
                }
            }

            v.id == R.id.iv_eye1 -> {
                // The icon's selected state records visibility; selected means plain text.
                v.isSelected = !v.isSelected
                etPwd1.inputType = InputType.TYPE_CLASS_TEXT or if (v.isSelected) InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_TEXT_VARIATION_PASSWORD
                // Moves the cursor to the end after the input type change; skipped when the field
                // is empty.
                if (!StringUtils.isEmpty(etPwd1.text.toString())) {
                    etPwd1.setSelection(etPwd1.text.toString().length)
                }
            }

            v.id == R.id.iv_eye2 -> {
                v.isSelected = !v.isSelected
                etPwd2.inputType = InputType.TYPE_CLASS_TEXT or if (v.isSelected) InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_TEXT_VARIATION_PASSWORD
                if (!StringUtils.isEmpty(etPwd2.text.toString())) {
                    etPwd2.setSelection(etPwd2.text.toString().length)
                }
            }
        }
    }

    override fun onResetPwdSuccess() {
        // Runs the result and finish on the main thread, whatever thread the presenter calls from.
        runOnUiThread {
            setResult(RESULT_OK)
            finish()
        }
    }
}
