/*
 * Activity that shows a payment page in a WebView, started through invokeOrder with the URL and
 * return URL as intent extras. onCreate binds the views, sets up the title bar's back action, then
 * initDatas reads the extras, loads the page, forwards keyboard height to page script and installs
 * clients for progress, errors and navigation. The flag mErrorShowing is set by onReceivedError,
 * cleared by onPageStarted and read in onPageFinished to choose the WebView's visibility. onResume
 * closes the screen on any return after the first showing and asks PayHelper for the order status.
 */
package com.mivabex.xsyread.tools

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.melnelix.qingqingyidu.R

class WebPayHelper : Activity() {

    lateinit var view_title: TitleBar
    lateinit var ww_website: WebView
    lateinit var loading_progress: ProgressBar
    var mErrorShowing: Boolean = false //web的error是否显示过
    var title: String = ""
    var return_url: String = ""
    var loading_url_ad: String = ""
    var url: String = ""
    var payType: String? = ""
    var book_id: Int = 0
    var isWechatH5 : Boolean = false

    var isFirst: Boolean = true

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_website)
        view_title = findViewById(R.id.view_title)
        ww_website = findViewById(R.id.ww_website)
        loading_progress = findViewById(R.id.loading_progress)
        configViews()
        initDatas()
    }

    internal fun configViews() {
        view_title.setTitle(title)
        // The back button walks the WebView history first and only closes the screen when there is
        // none; shouldOverrideUrlLoading may later replace this listener.
        view_title.setOnClickLeftListener {
            if (ww_website.canGoBack()) {
                ww_website.goBack()
            } else {
                finish()
            }
        }
    }

    internal fun initDatas() {
        var webSettings: WebSettings = ww_website.settings
        webSettings.javaScriptEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE//缓存模式，设置不缓存
        webSettings.domStorageEnabled = true
        // The suffix is added to the default user agent, so every request made by this WebView
        // carries it.
        webSettings.userAgentString = webSettings.userAgentString + "_ZRJH_ANDROID"//设置自定义UA

        // toString on a missing extra gives the text "null" rather than null, so url is never
        // null.
        url = intent.getStringExtra("url").toString()
        payType = intent.getStringExtra("payType")
        if (intent.hasExtra("return_url")) {
            return_url = intent.getStringExtra("return_url").toString()
        }
        if (intent.hasExtra("loading_url_ad")) {
            loading_url_ad = intent.getStringExtra("loading_url_ad").toString()
        }
        if (intent.hasExtra("book_id")) {
            book_id = intent.getIntExtra("book_id", 0)
        }

        ww_website.loadUrl(url)

        // Each reported keyboard height is passed to the page function setKeyBoardHeight; the
        // script result is ignored, and the registration is removed in onDestroy.
        KeyboardHeightHelper.register(this) {
            ww_website.evaluateJavascript("javascript:setKeyBoardHeight($it)") {

            }
        }

        ww_website.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The bar hides at 100 and is shown again by any lower value, e.g. a new
                // navigation reporting 10 makes it visible with progress 10.
                if (newProgress == 100) {
                    loading_progress.visibility = View.GONE
                } else {
                    if (loading_progress.visibility == View.GONE) {
                        loading_progress.visibility = View.VISIBLE
                    }
                    loading_progress.progress = newProgress
                }
            }
        }

        ww_website.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // 访问完成更新标题
                view_title.postDelayed({
                    if (!TextUtils.isEmpty(view.title)) {
                        view_title.setTitle(view.getTitle())
                    }
                }, 500)
                if (ww_website == null) {
                    return
                }
                // Visibility follows the error flag for this load, so a page that failed stays
                // hidden even though it finished.
                if (mErrorShowing) {
                    ww_website.visibility = View.GONE
                } else {
                    ww_website.visibility = View.VISIBLE
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                mErrorShowing = false
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Sub-resource failures are ignored; a null request counts as a main-frame error,
                // because null == false is false.
                if (request?.isForMainFrame == false) return
                mErrorShowing = true
                ww_website.visibility = View.GONE
                loading_progress.visibility = View.VISIBLE
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: String): Boolean {
                // A navigation with a non-empty URL and no hit test result is swallowed without
                // loading anything.
                if (!TextUtils.isEmpty(request) && view.hitTestResult == null) {
                    return true
                }
                LogUtils.log(request)
                // http and https links are loaded in this WebView below, except URLs with this
                // payment prefix, which set isWechatH5 and return false so the WebView loads them
                // itself.
                if (request.startsWith("http:") || request.startsWith("https:")) {
                    LogUtils.log(request)
                    if (request.startsWith("https://wx.tenpay.com")){
                        isWechatH5 = true
                        return false
                    }
                } else {
                    // Other schemes are handed to an external app via ACTION_VIEW in a new task; a
                    // failed launch is swallowed, and returning true stops the WebView from trying
                    // the URL. When the check fails, the URL falls through to loadUrl.
                    if (intent.resolveActivity(packageManager) != null) {
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(request))
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                        } catch (e: Exception) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP,
                            // 会导致crash)
                        }
                        return true
                    }
                }

                // Once navigation reaches a URL containing return_url, the back button closes the
                // screen instead of going back through history.
                if (return_url != null && return_url.length > 0 && request.contains(return_url!!)) {
                    view_title.setOnClickLeftListener {
                        finish()
                    }
                }

                // Loading explicitly and then returning true means every URL that gets this far is
                // loaded by this call rather than by the WebView's default handling.
                view.loadUrl(request)

                // A URL ending in .apk is also offered to the system viewer after being loaded;
                // launch failures are swallowed.
                if (request.endsWith(".apk")) {
                    try {
                        val intent = Intent()
                        intent.action = "android.intent.action.VIEW"
                        val uri = Uri.parse(request)
                        intent.data = uri
                        startActivity(intent)
                    } catch (e: Exception) {
                    }//防止crash（如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash）
                }
                return true
            }
        }
    }

    companion object {
        /**
         * Passes url, payType, module_name, referer_url and return_url as extras; book_id and
         * loading_url_ad are never put, so they keep their defaults in initDatas.
         */
        internal fun invokeOrder(
            context: Context,
            url: String? = "",
            payType: String?,
            refererUrl: String?, //查询订单上级页面的接口链接
            returnUrl: String?,
            moduleName: String?, //从哪个模块过来的
        ) {
            val intent = Intent(context, WebPayHelper::class.java)
            intent.putExtra("url", url)
            intent.putExtra("payType", payType)
            intent.putExtra("module_name", moduleName)
            intent.putExtra("referer_url", refererUrl)
            intent.putExtra("return_url", returnUrl)
            context.startActivity(intent)
        }
    }


    /**
     * The WebView is hidden, stripped of child views and destroyed before the keyboard listener is
     * removed.
     */
    public override fun onDestroy() {
        super.onDestroy()
        if (ww_website != null) {
            ww_website.visibility = View.GONE
            ww_website.removeAllViews()
            ww_website.destroy()
        }
        KeyboardHeightHelper.unregister(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The hardware back key goes back through page history while there is any, and otherwise
        // keeps the default behaviour, which closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && ww_website.canGoBack()) {
            // 返回上一页面
            ww_website.goBack()
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * The first resume follows onCreate and only clears isFirst; any later resume, such as
     * returning from an external app opened above, queries the order status and closes this
     * screen.
     */
    public override fun onResume() {
        super.onResume()
        if (isFirst) {
            isFirst = false
        } else {
            PayHelper.getOrderStatus()
            finish()

        }
    }
}
