/*
 * Shows two choices for the juristicMethod value and marks the one in use. On start it reads the
 * cached method from Constant.zanBean. A tap marks the choice at once and hands the value to
 * BuliCalPresenter, which commits it and, through setBuli, marks the cached method again if the
 * commit fails.
 */
package com.zx.xdt_ring.module.fuli_cal

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.zx.xdt_ring.R
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.mvp.BaseActivity

class BuliAlgActivity : BaseActivity<BuliCalPresenter, IBuliView>(), IBuliView {
    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView
    @BindView(R.id.tv_content1)
    lateinit var tvContent1: TextView
    @BindView(R.id.ll_fuli_cal1)
    lateinit var llFuliCal1: LinearLayout
    @BindView(R.id.ll_fuli_cal2)
    lateinit var llFuliCal2: LinearLayout
    @BindView(R.id.iv_select1)
    lateinit var ivSelect1: ImageView
    @BindView(R.id.iv_select2)
    lateinit var ivSelect2: ImageView
    override fun setLayoutId(): Int {
        return R.layout.activity_fuli_cal
    }

    override fun initData(savedInstanceState: Bundle?) {
        tvTitle.text = getString(R.string.fuli_cal)
        // A missing bean or method falls back to 0, the first choice.
        var index = Constant.zanBean?.juristicMethod?:0
        setBuli(index)
    }

    override fun initPresenter(): BuliCalPresenter? {
        return BuliCalPresenter()
    }

    @OnClick(R.id.iv_back, R.id.ll_fuli_cal1, R.id.ll_fuli_cal2)
    fun onViewClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.ll_fuli_cal1 -> {
                // The selection changes before the server replies. On failure the presenter
                // marks the saved method again.
                setBuli(0)
                presenter?.updateBuli(0)
            }

            R.id.ll_fuli_cal2 -> {
                setBuli(1)
                presenter?.updateBuli(1)
            }
        }
    }


    /**
     * Exactly one row is selected: 0 picks the first, and any other value, such as 2, picks the
     * second. Hidden ticks use INVISIBLE, so they keep their space in the layout.
     */
    override fun setBuli(type: Int) {
        llFuliCal1.isSelected = type == 0
        llFuliCal2.isSelected = type != 0

        ivSelect1.visibility = if (type == 0)View.VISIBLE else View.INVISIBLE
        ivSelect2.visibility = if (type == 0) View.INVISIBLE else View.VISIBLE

    }
}
