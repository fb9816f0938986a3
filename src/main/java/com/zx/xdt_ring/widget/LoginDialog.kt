/*
 * Offers email or Google sign-in and announces the choice as a broadcast Intent whose action is
 * Constant.LOGIN_EMAIL or Constant.LOGIN_GOOGLE, so whatever receiver is registered for those
 * actions handles the login rather than a callback. The tips text is rebuilt on each show, with
 * the terms and privacy titles made clickable.
 */
package com.zx.xdt_ring.widget

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.zx.xdt_ring.R
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.util.StringUtils

class LoginDialog(context: Context) : Dialog(context, R.style.CustomDialogStyle) {

    @BindView(R.id.tv_des)
    lateinit var tvTips: TextView

    override fun show() {
        super.show()
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_login, null, false)
        setContentView(view)
        ButterKnife.bind(this, view)
        val dw = window
        val width = context.resources.getDimensionPixelOffset(R.dimen.px_298)
        val list = ArrayList<String>()
        list.add(context.getString(R.string.use_terms))
        list.add(context.getString(R.string.privacy_police))
        // The two localized titles go to StringUtils.getClickableStr together with the full
        // login_tips text, which returns the text shown in tvTips.
        val clickable = StringUtils.getClickableStr(context.getString(R.string.login_tips), list)
        tvTips.text = clickable
        // Without a movement method, clickable spans in a TextView do not receive taps.
        tvTips.movementMethod = LinkTouchMovementMethod()
        dw?.setLayout(width, RelativeLayout.LayoutParams.WRAP_CONTENT)
    }

    @OnClick(
        R.id.btn_login_email,
        R.id.btn_login_google
    )
    fun onViewClick(v: View) {
        when (v.id) {
            R.id.btn_login_email -> {
                // The broadcast is sent before dismiss(), for both buttons.
                context.sendBroadcast(Intent(Constant.LOGIN_EMAIL))
                this.dismiss()
            }
            R.id.btn_login_google -> {
                context.sendBroadcast(Intent(Constant.LOGIN_GOOGLE))
                this.dismiss()
            }
        }
    }
}
