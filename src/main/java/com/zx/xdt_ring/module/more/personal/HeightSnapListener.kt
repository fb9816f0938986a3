/*
 * Reacts to the snap helper's pick. It clears every other entry's flag, hands the label to the
 * presenter through store and shows what store returns. WeightSnapListener overrides only store.
 */
package com.zx.xdt_ring.module.more.personal

import android.widget.TextView
import com.zx.xdt_ring.R
import com.zx.xdt_ring.bean.MenuBean
import com.zx.xdt_ring.widget.MyLinearSnapHelper

/**
 * The snapped entry becomes the only selected one (the one savePersonalData sends) and the
 * presenter's height; the popup's label follows.
 */
open class HeightSnapListener(
    private val list: List<MenuBean>,
    protected val activity: PersonalActivity,
    private val tvLabel: TextView
) : MyLinearSnapHelper.OnItemSelectedListener {
    override fun onSelected(position: Int) {
        // Positions outside the list, e.g. -1, are ignored.
        if (position !in list.indices) return
        list.forEachIndexed { i, bean -> bean.isSelected = i == position }
        // Without a presenter the flags still change but nothing is stored and the label stays as
        // it was.
        val presenter = activity.presenter ?: return
        tvLabel.text = store(presenter, list[position].lab)
    }

    /**
     * Stores the snapped value and returns the label.
     */
    protected open fun store(presenter: PersonalPresenter, lab: String): String {
        presenter.setHeight(lab)
        return "${presenter.getHeight()}${activity.getString(R.string.cm)}/${presenter.getInchHeight()}"
    }
}
