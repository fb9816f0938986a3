/*
 * Shows one fixed web page inside a ButterKnife-bound WebView; initData configures the view before
 * loading so the settings apply to the first page.
 */
package com.zx.xdt_ring.module.more_web

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

import butterknife.BindView

import com.zx.xdt_ring.R
import com.zx.xdt_ring.mvp.BaseActivity

class WebMoreActivity : BaseActivity<WebMorePresenter, IMoreWebView>(), IMoreWebView {
    @BindView(R.id.web_view)
    lateinit var webView:WebView
    override fun setLayoutId(): Int {
        return R.layout.activity_web_more
    }

    override fun initData(savedInstanceState: Bundle?) {
        val  wSet =webView.settings
        wSet.javaScriptEnabled=true
        // An empty WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        webView.webViewClient = object :WebViewClient(){

        }

        webView.loadUrl("https://www.shop.example")
    }

    override fun initPresenter(): WebMorePresenter {
        return WebMorePresenter()
    }

}
