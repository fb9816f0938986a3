/*
 * Settings hub that shows the current language, libai calculation method and fuli setting as
 * labels, and opens the matching editor screen for each row. The language label is set once in
 * initData. The two method labels are rebuilt in onResume, so values changed in a child screen
 * show on return. Both read shared state from Constant.zanBean and Constant.algList.
 */
package com.zx.xdt_ring.module.ring_set

import android.os.Bundle
import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.zx.xdt_ring.R
import com.zx.xdt_ring.app.MyApplication
import com.zx.xdt_ring.ble.BleServiceManager
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.module.azan_time_set.AZanTimeSetActivity
import com.zx.xdt_ring.module.fuli_cal.BuliAlgActivity
import com.zx.xdt_ring.module.language.LanguageActivity
import com.zx.xdt_ring.module.libai_cal.LibaiAlgActivity
import com.zx.xdt_ring.mvp.BaseActivity
import com.zx.xdt_ring.util.KVUtil

class SettingActivity : BaseActivity<SettingPresenter, ISettingView>() {


    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView

    @BindView(R.id.tv_language_type)
    lateinit var tvLanguageType: TextView

    @BindView(R.id.tv_libai_cal_type)
    lateinit var tvLibaiAlg: TextView

    @BindView(R.id.tv_fuli_cal)
    lateinit var tvBuliAlg: TextView

    override fun setLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun initData(savedInstanceState: Bundle?) {
        tvTitle.text = getString(R.string.ring_setting)
        val languages = resources.getStringArray(R.array.language)
        // The stored language type is used directly as an index into the language array.
        tvLanguageType.text = languages[KVUtil.getInstance().languageType]
    }

    override fun onResume() {
        super.onResume()
        var algIndex = 0
        // When the BLE manager enables the new algorithm, names come from Constant.algList;
        // otherwise they come from the libai_alg resource array.
        if (BleServiceManager.getInstance().enableNewAlg()) {
            // With an empty list the index stays 0 and the label below becomes empty, since 0 is
            // not less than 0.
            if (Constant.algList.size == 0) {
                algIndex = 0
            } else {
                algIndex = MyApplication.getInstance().getAlgIndexByLibaiNum1(Constant.zanBean!!.calculationMethod)
            }
            tvLibaiAlg.text = if (algIndex< Constant.algList.size) Constant.algList[algIndex].customName else ""
        } else {
            val astroCal = resources.getStringArray(R.array.libai_alg)
            // A null zanBean falls back to method 0; the raw value is range-checked, then mapped
            // through getAlgIndexByLibaiNum for the lookup.
            algIndex = Constant.zanBean?.calculationMethod ?: 0
            tvLibaiAlg.text =
                if (algIndex < astroCal.size) astroCal[MyApplication.getInstance().getAlgIndexByLibaiNum(algIndex)] else astroCal[0]
        }
        // Juristic method 0, or a missing zanBean, shows the first fuli text; any other value
        // shows the second.
        tvBuliAlg.text =
            if ((Constant.zanBean?.juristicMethod ?: 0) == 0) getString(R.string.fuli_cal_content1) else getString(
                R.string.fuli_cal_content2
            )
    }

    override fun initPresenter(): SettingPresenter {
        return SettingPresenter()
    }

    @OnClick(R.id.iv_back, R.id.ll_set_libai_cal, R.id.ll_set_buli, R.id.ll_set_zan_time, R.id.ll_set_language)
    fun onViewClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.ll_set_buli -> showActivity(BuliAlgActivity::class.java)
            R.id.ll_set_libai_cal -> showActivity(LibaiAlgActivity::class.java)
            R.id.ll_set_zan_time -> showActivity(AZanTimeSetActivity::class.java)
            R.id.ll_set_language -> showActivity(LanguageActivity::class.java, true)
        }
    }
}
