/*
 * Shows a fixed-size dialog whose text field starts filled with the name passed to the
 * constructor, and inflates, binds and sizes its layout on each show() call.
 */
package com.zx.xdt_ring.widget

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText
import butterknife.BindView
import butterknife.ButterKnife
import com.zx.xdt_ring.R

class UpdateUserNameDialog(
    context: Context,
    content: String
) : Dialog(context, R.style.UpdateDialogStyle) {
    @BindView(R.id.et_nick_name)
     lateinit var etNickName: EditText
    private val name: String = content
    override fun show() {
        super.show()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_update_user_name, null, false)
        setContentView(view)
        ButterKnife.bind(this, view)
        val width = context.resources.getDimensionPixelSize(R.dimen.px_350)
        val height = context.resources.getDimensionPixelSize(R.dimen.px_109)
        window?.setLayout(width, height)
        // The field is filled only after binding, because etNickName is set by ButterKnife.bind
        // above.
        etNickName.setText(name)
    }


}
