/*
 * Lets the user pick a picture source, album or camera, and hands that choice to
 * OnSelectPictureListener. ButterKnife.bind here only wires the two click handlers, since no views
 * are bound to fields.
 */
package com.zx.xdt_ring.widget

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import butterknife.ButterKnife
import butterknife.OnClick
import com.zx.xdt_ring.R

class SetHeadImgDialog(
    context: Context,
    l: SetHeadImgDialog.OnSelectPictureListener
) : Dialog(context, R.style.CustomDialogStyle) {

    private val listener = l

    override fun show() {
        super.show()
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_choose_img, null, false)
        setContentView(view)
        ButterKnife.bind(this, view)
        val dw = window
        val width = context.resources.getDimensionPixelSize(R.dimen.px_298)
        dw?.setLayout(width, RelativeLayout.LayoutParams.WRAP_CONTENT)
    }


    @OnClick(
        R.id.btn_album, R.id.btn_take_photo
    )
    /**
     * The listener runs before dismiss(), the reverse of ConfirmDialog, and because cancelability
     * is left at the default, a back press closes the dialog without calling either method.
     */
    fun onViewClick(v: View) {

        when (v.id) {
            R.id.btn_album -> {
                listener.onSelectImgFromPhone()
                this.dismiss()
            }
            R.id.btn_take_photo -> {
                listener.onCapturePic()
                this.dismiss()
            }
        }
    }

    interface OnSelectPictureListener {
        fun onSelectImgFromPhone()
        fun onCapturePic()
    }
}
