/*
 * Shows a fixed-width loading box whose message can be changed while it is visible; unlike
 * ConfirmDialog it leaves cancelability at the Dialog default.
 */
package com.zx.xdt_ring.widget

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.zx.xdt_ring.R

class LoadingDialog(context: Context) : Dialog(context, R.style.CustomDialogStyle) {

    @BindView(R.id.tv_content)
    lateinit var tvContent: TextView

    override fun show() {
        super.show()

        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_loading, null, false)
        setContentView(view)
        ButterKnife.bind(this, view)
        val dw = window
        val width = context.resources.getDimensionPixelSize(R.dimen.px_298)
        dw?.setLayout(width, RelativeLayout.LayoutParams.WRAP_CONTENT)

    }

    /**
     * tvContent is bound only in show(), so calling this before the first show() throws because
     * the lateinit field is still unset.
     */
    fun setContent(content: String) {
        tvContent.text = content
    }
}
