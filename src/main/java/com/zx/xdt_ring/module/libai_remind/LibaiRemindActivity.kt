/*
 * Shows a reminder screen that takes its title from a string resource and closes when the back
 * icon is tapped. The presenter it creates adds no behaviour of its own.
 */
package com.zx.xdt_ring.module.libai_remind

import android.os.Bundle
import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.zx.xdt_ring.R
import com.zx.xdt_ring.mvp.BaseActivity

/**
 * 礼拜提醒页
 */
class LibaiRemindActivity : BaseActivity<LibaiRemindPresenter, ILibaiRemindView>(),
    ILibaiRemindView {
    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView

    override fun setLayoutId(): Int {
        return R.layout.activity_libai_remind
    }

    override fun initData(savedInstanceState: Bundle?) {
        tvTitle.text = getString(R.string.libai_remind)
    }

    override fun initPresenter(): LibaiRemindPresenter? {
        return LibaiRemindPresenter()
    }

    @OnClick(
        R.id.iv_back
    )
    /**
     * The back icon is the only view bound to this handler, so the finish branch is the only one
     * that can run.
     */
    fun onViewClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }
            else -> {
            }
        }
    }
}
