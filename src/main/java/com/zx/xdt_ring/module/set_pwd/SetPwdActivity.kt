/*
 * Shows the email from the launching intent's "bundle" extra, reads one or two passwords, checks
 * them locally and hands them to SetPwdPresenter. Which request runs depends on two things:
 * whether the second password row is visible, which initData ties to auth_code, and the forget_pwd
 * flag. The presenter reports back through the ISetPwdView callbacks. After a login or
 * registration the screen posts an event, resets Constant.taskList and closes.
 */
package com.zx.xdt_ring.module.set_pwd

import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.zx.xdt_ring.R
import com.zx.xdt_ring.bean.EventMsg
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.mvp.BaseActivity
import com.zx.xdt_ring.util.StringUtils
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus

class SetPwdActivity : BaseActivity<SetPwdPresenter, ISetPwdView>(), ISetPwdView {

    override fun setLayoutId(): Int {
        return R.layout.activity_set_pwd
    }

    @BindView(R.id.tv_email)
    lateinit var tvEmail: TextView
    @BindView(R.id.et_pwd1)
    lateinit var etPwd1: EditText
    @BindView(R.id.et_pwd2)
    lateinit var etPwd2: EditText
    @BindView(R.id.ll_pwd2)
    lateinit var llPwd2: LinearLayout
    @BindView(R.id.line_pwd2)
    lateinit var linePwd: View

    /**
     * Auth code from the bundle. Null or empty means login mode, and initData then hides the
     * second password row.
     */
    private var authCode: String? = null

    override fun initData(savedInstanceState: Bundle?) {
        val bundle = intent.getBundleExtra("bundle")
        // The "bundle" extra is required: the !! throws if the screen is started without it.
        tvEmail.text = bundle!!.getString("email")
        authCode = bundle.getString("auth_code")
        // The class text type plus the password variation gives masked input. The eye toggles
        // switch between this and the visible variation.
        etPwd1.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        etPwd2.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        // Without an auth code this screen is a plain login: only one password field
        if (StringUtils.isEmpty(authCode)) {
            // INVISIBLE keeps the row's space in the layout. onViewClick later tests this
            // visibility to pick login over the two-password flow.
            llPwd2.visibility = View.INVISIBLE
            linePwd.visibility = View.INVISIBLE
            etPwd1.hint = getString(R.string.account_pwd)
        }
    }

    override fun initPresenter(): SetPwdPresenter {
        return SetPwdPresenter()
    }

    /**
     * One handler for the four bound views, switched on the view id.
     */
    @OnClick(value = [R.id.btn_next, R.id.iv_back, R.id.iv_eye1, R.id.iv_eye2])
    fun onViewClick(v: View){
        when(v.id){
            // Checks run in order and stop at the first failure: empty first password, first
            // shorter than 6 characters, then in two-field mode empty second, short second, and a
            // mismatch. For example "abc12" (5 chars) only shows the length message and sends no
            // request.
            R.id.btn_next -> {
                val pwd1 = etPwd1.text.toString()
                val pwd2 = etPwd2.text.toString()
                if (StringUtils.isEmpty(pwd1)){
                    showMsg(getString(R.string.pls_input_pwd))
                }else {
                    if (pwd1.length < 6){
                        showMsg(getString(R.string.msg_pwd_length_unvalid))
                    }else {
                        // A visible second row means an auth code was supplied, so the two fields
                        // set a new password. Otherwise the single field is a login.
                        if (llPwd2.visibility == View.VISIBLE){
                            val bundle = intent.getBundleExtra("bundle")
                            var isForgetPwd = false
                            if (bundle != null)
                                // forget_pwd chooses reset over registration. A missing key or a
                                // missing bundle leaves it false.
                                isForgetPwd = bundle.getBoolean("forget_pwd")
                            if (StringUtils.isEmpty(pwd2)){
                                showMsg(getString(R.string.pls_input_pwd))
                            }else {
                                if (pwd2.length < 6){
                                    showMsg(getString(R.string.msg_pwd_length_unvalid))
                                }else {
                                    if (pwd1 != pwd2){
                                        showMsg(getString(R.string.msg_pwds_not_match))
                                    }else {
                                        if (isForgetPwd) {
                                            // The !! relies on authCode being non-empty, which
                                            // initData ties to the second row staying visible.
                                            presenter?.forgetPwd(tvEmail.text.toString(), authCode!!, pwd1)
                                        } else {
                                            // Registration passes the nullable code through
                                            // unchanged.
                                            presenter?.registerUser(tvEmail.text.toString(), authCode, pwd1)
                                        }
                                    }
                                }
                            }
                        }else {
                            presenter?.login(tvEmail.text.toString(), pwd1)
                        }
                    }
                }
            }

            R.id.iv_back -> finish()

            R.id.iv_eye1 -> {
                // The selected state records whether the password is shown, and each tap flips it.
                v.isSelected = !v.isSelected
                etPwd1.inputType =
                        if (v.isSelected)
                            // The shown state uses the visible-password variation. Unselecting
                            // restores the same masked type that initData set.
                            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        else
                            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }

            R.id.iv_eye2 -> {
                // Same toggle as the first eye, applied to the second field.
                v.isSelected = !v.isSelected
                etPwd2.inputType =
                        if (v.isSelected)
                            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        else
                            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
        }
    }

    /**
     * Called by the presenter after a login or registration succeeds. It posts EventMsg with code
     * 7 to subscribers, replaces Constant.taskList with a new empty list, then closes the screen.
     */
    override fun onLoginSuccess() {
        EventBus.getDefault().post(EventMsg(7))
        Constant.taskList = ArrayList()
        finish()
    }

    /**
     * A successful reset only logs. The screen stays open and the fields keep their contents.
     */
    override fun onResetPwdSuccess() {
        Log.d("info", "密码重置成功")
    }
}
