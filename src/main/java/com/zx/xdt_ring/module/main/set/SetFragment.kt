/*
 * Inflates R.layout.fragment_set and pairs the fragment with a new SetPresenter; initData is
 * empty, so nothing else runs on creation.
 */
package com.zx.xdt_ring.module.main.set

import android.os.Bundle

import com.zx.xdt_ring.R
import com.zx.xdt_ring.mvp.BaseFragment

class SetFragment : BaseFragment<SetPresenter, ISetView>() {

    override fun setLayoutId(): Int {
       return R.layout.fragment_set
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initPresenter(): SetPresenter {
        return SetPresenter()
    }
}
