/*
 * Shows a fixed-width dialog with a title and a message, all built when show() runs: the layout is
 * inflated and bound only after the dialog is shown, so the bound text views exist only from then
 * on. Pressing the confirm button closes the dialog and then calls the listener.
 */
package com.zx.xdt_ring.widget

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.zx.xdt_ring.R

class TipsDialog(
    context: Context,
    private val title: String,
    private val content: String,
    private val listener: OnConfirmListener
) : Dialog(context, R.style.CustomDialogStyle) {
    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView

    @BindView(R.id.tv_content)
    lateinit var tvContent: TextView
    override fun show() {
        super.show()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_tips, null, false)
        setContentView(view)
        ButterKnife.bind(this, view)
        val width = context.resources.getDimensionPixelSize(R.dimen.px_298)
        window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        tvTitle.text = title
        tvContent.text = content
    }

    @OnClick(R.id.btn_confirm)
    fun onViewClick(v: View) {
        when (v.id) {
            R.id.btn_confirm -> {
                // The dialog is dismissed before the callback, so the listener runs with the
                // dialog already closing.
                dismiss()
                listener.onConfirm()
            }
        }
    }

    interface OnConfirmListener {
        fun onConfirm()
    }
}
