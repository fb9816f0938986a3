/*
 * Shows a fixed-width yes/no prompt with caller-supplied text and reports the choice through
 * OnConfirmListener. The layout is inflated and bound inside show(), so the button and text views
 * exist only after the first show() call, and setBtnText must come after it.
 */
package com.zx.xdt_ring.widget

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.zx.xdt_ring.R

class ConfirmDialog(
    context: Context,
    private val content: String,
    l: ConfirmDialog.OnConfirmListener
) : Dialog(context, R.style.CustomDialogStyle) {

    private val listener = l

    @BindView(R.id.tv_content)
    lateinit var tvContent: TextView

    @BindView(R.id.btn_cancel)
    lateinit var btnCancel: Button

    @BindView(R.id.btn_confirm)
    lateinit var btnConfirm: Button

    /**
     * super.show() runs first, then the content view is replaced on every call, so button labels
     * set earlier go back to the layout defaults. setCancelable(false) means the back key cannot
     * close it, leaving the two buttons as the only way out.
     */
    override fun show() {
        super.show()
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_confirm, null, false)
        setContentView(view)
        ButterKnife.bind(this, view)
        val dw = window
        val width = context.resources.getDimensionPixelSize(R.dimen.px_298)
        dw?.setLayout(width, RelativeLayout.LayoutParams.WRAP_CONTENT)
        tvContent.text = content
        setCancelable(false)
    }


    fun setBtnText(left: String, right: String) {
        btnCancel.text = left
        btnConfirm.text = right
    }

    @OnClick(
        R.id.btn_cancel, R.id.btn_confirm
    )
    /**
     * The dialog is dismissed before either listener method runs.
     */
    fun onViewClick(v: View) {
        this.dismiss()
        when (v.id) {
            R.id.btn_cancel -> listener.onCancel()
            R.id.btn_confirm -> listener.onConfirm()
            else -> {
            }
        }
    }


    interface OnConfirmListener {
        fun onCancel()
        fun onConfirm()
    }
}
