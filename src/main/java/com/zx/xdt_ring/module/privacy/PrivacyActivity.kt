/*
 * Shows the bundled privacy page in a WebView under a titled header, with a back button that
 * closes the screen; the presenter carries no logic.
 */
package com.zx.xdt_ring.module.privacy

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.zx.xdt_ring.R
import com.zx.xdt_ring.mvp.BaseActivity

class PrivacyActivity : BaseActivity<PrivacyPresenter, IPrivacyView>(), IPrivacyView {

    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView

    @BindView(R.id.web_view)
    lateinit var webView: WebView

    override fun setLayoutId(): Int = R.layout.activity_privacy

    override fun initData(savedInstanceState: Bundle?) {
        tvTitle.text = getString(R.string.privacy_police)
        val wSet = webView.settings
        wSet.javaScriptEnabled = true
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        webView.webViewClient = object : WebViewClient() {
        }
        // Loads from the app's assets folder, so no network is needed.
        webView.loadUrl("file:///android_asset/privacy.html");
    }

    override fun initPresenter(): PrivacyPresenter  = PrivacyPresenter()

    @OnClick(R.id.iv_back)
    fun onViewClick(v: View) {
        when {
            v.id == R.id.iv_back -> finish()
        }
    }
}
