/*
 * Shows the About screen: it inflates activity_about, sets the title text and routes taps on the
 * back button and the terms, privacy and version rows to their destinations. The presenter it
 * creates adds no logic of its own.
 */
package com.zx.xdt_ring.module.more.about

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.zx.xdt_ring.R
import com.zx.xdt_ring.module.deal.DealActivity
import com.zx.xdt_ring.module.privacy.PrivacyActivity
import com.zx.xdt_ring.mvp.BaseActivity

class AboutActivity : BaseActivity<AboutPresenter, IAboutView>(), IAboutView {
    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView

    override fun setLayoutId(): Int {
        return R.layout.activity_about
    }

    override fun initData(savedInstanceState: Bundle?) {
        tvTitle.text = getString(R.string.about_equantu)

    }

    override fun initPresenter(): AboutPresenter? {
        return AboutPresenter()
    }

    /**
     * One handler serves all five bound views and picks the action from the tapped view's id.
     */
    @OnClick(R.id.iv_back, R.id.rl_use_terms, R.id.rl_privacy_policy, R.id.rl_version_update, R.id.tv_version_update)
    fun onViewClick(v: View) {
        when (v.id) {
            R.id.iv_back ->
                finish()
            R.id.rl_use_terms ->
                showActivity(DealActivity::class.java)
            R.id.rl_privacy_policy ->
                showActivity(PrivacyActivity::class.java)
            // The version row and its label both open the same store page.
            R.id.rl_version_update,R.id.tv_version_update -> {
                val intent = Intent(Intent.ACTION_VIEW)
                try {
                    // Builds a store details URI from this app's package name. If no activity can
                    // handle the intent, the exception is caught and only logged.
                    intent.data = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }
}
