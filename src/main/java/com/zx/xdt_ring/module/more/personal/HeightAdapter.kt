/*
 * Binds each MenuBean to R.layout.item_weight_height by copying lab into tv_content and its flag
 * onto the view. The class is open so WeightAdapter can reuse it unchanged.
 */
package com.zx.xdt_ring.module.more.personal

import android.widget.TextView
import com.zx.xdt_ring.R
import com.zx.xdt_ring.bean.MenuBean
import com.zx.xdt_ring.mvp.adapter.CommonViewHolder
import com.zx.xdt_ring.mvp.adapter.RecyclerBaseAdapter

/**
 * One label per item of the height picker; the selected entry is drawn selected.
 */
open class HeightAdapter(list: List<MenuBean>) : RecyclerBaseAdapter<MenuBean>(list, R.layout.item_weight_height) {
    override fun convert(holder: CommonViewHolder, position: Int) {
        val tvContent = holder.getView<TextView>(R.id.tv_content)
        tvContent.text = mList[position].lab
        // The view's selected state lets its drawables style the chosen row; a flag changed later
        // shows only once the row is bound again.
        tvContent.isSelected = mList[position].isSelected
    }
}
