/*
 * Splash screen: unless LimitUtil says to exit, it waits two seconds, then opens MainActivity and
 * closes itself.
 */
package com.zx.xdt_ring.module.loading

import android.os.Bundle
import android.os.Handler

import com.zx.xdt_ring.R
import com.zx.xdt_ring.app.LimitUtil
import com.zx.xdt_ring.module.main.MainActivity
import com.zx.xdt_ring.mvp.BaseActivity

class LoadingActivity : BaseActivity<LoadingPresenter, ILoadingView>() {

    override fun setLayoutId(): Int {
        return R.layout.activity_loading
    }

    override fun initData(savedInstanceState: Bundle?) {
        // When shouldExit is true, the screen closes at once and no timer is posted.
        if (LimitUtil.shouldExit()) {
            finish()
            return
        }
        // Waits 2000 ms, then opens the next screen and finishes, so this one is not left on the
        // back stack.
        Handler().postDelayed({
            showActivity(MainActivity::class.java)
            finish()
        }, 2000)
    }

    override fun initPresenter(): LoadingPresenter? {
        return LoadingPresenter()
    }
}
