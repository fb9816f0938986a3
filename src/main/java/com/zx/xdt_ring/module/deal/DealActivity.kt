/*
 * Shows the terms-of-use screen: initData sets the title and loads an HTML page bundled in the
 * app's assets into a WebView with JavaScript enabled. The back icon closes the activity. The
 * presenter holds no logic.
 */
package com.zx.xdt_ring.module.deal

import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import android.widget.TextView
import android.webkit.WebView

import butterknife.BindView
import butterknife.OnClick

import com.zx.xdt_ring.R
import com.zx.xdt_ring.mvp.BaseActivity

class DealActivity : BaseActivity<DealPresenter, IDealView>() {
    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView
    @BindView(R.id.web_view)
    lateinit var webView: WebView

    override fun setLayoutId(): Int {
        return R.layout.activity_deal
    }

    override fun initData(savedInstanceState: Bundle?) {
        tvTitle.setText(getString(R.string.use_terms))
        val webSettings = webView.getSettings()

//如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.javaScriptEnabled = true

        // A plain WebViewClient keeps link navigation inside this WebView rather than handing the
        // URL to another app.
        webView.setWebViewClient(object : WebViewClient() {
        })
        webView.loadUrl("file:///android_asset/user_deal.html")
    }

    override fun initPresenter(): DealPresenter {
        return DealPresenter()
    }

    @OnClick(R.id.iv_back)
    fun onViewClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }
        }
    }

}
