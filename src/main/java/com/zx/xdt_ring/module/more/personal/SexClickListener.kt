/*
 * Handles taps on both rows with one listener; a matching check mark is shown and the other is
 * hidden.
 */
package com.zx.xdt_ring.module.more.personal

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

/**
 * Selects the tapped row (female 2, male 1), clears the other and stores the code in the presenter.
 */
class SexClickListener(
    private val llFemale: LinearLayout,
    private val ivFemale: ImageView,
    private val llMale: LinearLayout,
    private val ivMale: ImageView,
    private val activity: PersonalActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Any view other than llFemale counts as male, so the listener is meant for exactly these
        // two rows.
        val female = v == llFemale
        llFemale.isSelected = female
        llMale.isSelected = !female
        ivFemale.visibility = if (female) View.VISIBLE else View.INVISIBLE
        // INVISIBLE rather than GONE keeps the hidden mark's space, so the row layout does not
        // shift.
        ivMale.visibility = if (female) View.INVISIBLE else View.VISIBLE
        // With no presenter the rows still change but no code is stored.
        activity.presenter?.sex = if (female) 2 else 1
    }
}
