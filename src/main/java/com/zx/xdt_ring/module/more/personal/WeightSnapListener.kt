/*
 * Reuses HeightSnapListener's selection handling and changes only what is stored and shown: the
 * weight in kg beside the presenter's getbang value.
 */
package com.zx.xdt_ring.module.more.personal

import android.widget.TextView
import com.zx.xdt_ring.R
import com.zx.xdt_ring.bean.MenuBean

/**
 * As HeightSnapListener, for the weight.
 */
class WeightSnapListener(list: List<MenuBean>, activity: PersonalActivity, tvLabel: TextView) :
    HeightSnapListener(list, activity, tvLabel) {
    override fun store(presenter: PersonalPresenter, lab: String): String {
        presenter.setWeight(lab)
        return "${presenter.getWeight()}${activity.getString(R.string.kg)}/${presenter.getbang()}${activity.getString(R.string.bang)}"
    }
}
