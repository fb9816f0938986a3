/*
 * First step of password recovery. On Next it checks the entered email, asks ForgetPwdPresenter to
 * send a code, and on success opens InputAuthCodeActivity for a result with request code 1. When
 * that screen returns RESULT_OK, this one opens SetPwdActivity with the same email. It registers
 * with EventBus in initData and unregisters in onDestroy, and it closes itself when an EventMsg of
 * type 7 arrives on the main thread.
 */
package com.zx.xdt_ring.module.forget_pwd

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.zx.xdt_ring.R
import com.zx.xdt_ring.bean.EventMsg
import com.zx.xdt_ring.module.input_auth_code.InputAuthCodeActivity
import com.zx.xdt_ring.module.set_pwd.SetPwdActivity
import com.zx.xdt_ring.mvp.BaseActivity
import com.zx.xdt_ring.util.StringUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ForgetPwdActivity : BaseActivity<ForgetPwdPresenter, IForgetPwdView>(), IForgetPwdView {

    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView
    @BindView(R.id.et_email)
    lateinit var etEmail: EditText

    override fun setLayoutId(): Int {
        return R.layout.activity_forget_pwd
    }

    override fun initData(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        tvTitle.setText(getString(R.string.forget_pwd))
    }

    override fun initPresenter(): ForgetPwdPresenter {
        return ForgetPwdPresenter()
    }

    @OnClick(R.id.btn_next, R.id.iv_back)
    fun onViewClick(v: View) {
        when (v.id) {
            R.id.btn_next -> {
                val email = etEmail.text.toString()
                if (StringUtils.isEmpty(email)) {
                    showMsg(getString(R.string.pls_input_email))
                    return
                }
                // This is a loose format check: the text must contain '@' and must not start with
                // it. So 'a@' passes, while '@b.com' and 'ab.com' are rejected.
                if (!email.contains("@") || email.startsWith("@")) {
                    showMsg(getString(R.string.msg_email_error))
                    return
                }
                presenter?.getAuthCode(email)
            }
            R.id.iv_back -> {
                finish()
            }
        }
    }

    override fun onGetEmailCode() {
        // The email is read from the field again at this point, not kept from the click, so
        // whatever the field holds now is what InputAuthCodeActivity receives.
        var bundle = Bundle()
        bundle.putString("data_string", etEmail.text.toString())
        showActivityForResult(InputAuthCodeActivity::class.java, bundle, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == RESULT_OK) {//输入正确的验证码后，自动到这里，直接进入设置密码
            var bundle = Bundle()
            bundle.putString("email", etEmail.text.toString())
            showActivity(SetPwdActivity::class.java, bundle)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(msg: EventMsg) {
        if (msg.type == 7) {
            finish()
        }
    }
}
