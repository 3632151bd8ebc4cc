/*
 * Shows one web page in the app, taking its address and title from the launching intent. onCreate
 * inflates the layout, styles the status bar, configures the WebView, puts the title into the
 * title bar and loads the address. The back icon in that bar closes the screen. Views come through
 * getCachedView, and JsAlertClient answers script alerts.
 */
package com.melnelix.qingqingyidu.mine.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppUtils;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.R.id;

import java.util.HashMap;

/**
 * @description:网页Activity
 */
public final class WebViewActivity extends AppCompatActivity {
    /**
     * Maps each view id, boxed as an Integer, to the View found for it. The map is created lazily
     * on the first lookup.
     */
    public HashMap viewCache;

    /**
     * Checks viewCache first and falls back to findViewById, storing the result. A null result is
     * stored too, but the null check makes the next call search again, so an id missing from the
     * layout is looked up each time. Only meaningful after setContentView.
     */
    public View getCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        return view;
    }

    /**
     * status bar style
     */
    public boolean darkStatusIcons = true;
    /**
     * Both flags are read only by applyStatusBarStyle, which onCreate runs once, so changing them
     * afterwards has no effect unless that method is called again. With the defaults (dark icons,
     * no white bar), API 23 and above get a transparent bar with dark icons.
     */
    public boolean whiteStatusBar;
    /**
     * Must run after setContentView, because it resolves mWebView, and before loadUrl so that the
     * first load uses these settings.
     */
    public final void configureWebView() {
        ((WebView) this.getCachedView(id.mWebView)).setWebChromeClient(new JsAlertClient());
        WebSettings webSetting = ((WebView) this.getCachedView(id.mWebView)).getSettings();
        webSetting.setAllowFileAccess(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE makes each load fetch from the network instead of reusing cached
        // responses.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * 适配状态栏的样式
     */
    public final void applyStatusBarStyle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets content draw under the status bar. A colour of 0 is fully transparent ARGB.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (this.whiteStatusBar) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.white));
            } else {
                getWindow().setStatusBarColor(0);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            Toast.makeText(this, "低于4.4的android系统版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
        }

        // setSystemUiVisibility replaces the whole flag set, so on this path the LAYOUT_STABLE set
        // above is not kept. Only the light-status-bar and full-screen layout flags remain.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.darkStatusIcons) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_web_view);
        applyStatusBarStyle();
        // getStringExtra returns null when a key is absent, so either value may be null here.
        Intent agreementIntent =  getIntent();
        String agreementUrl = agreementIntent.getStringExtra("AGREEMENT_URL");
        String agreement = agreementIntent.getStringExtra("AGREEMENT");
        configureWebView();
        // commonTitle is fetched through the cache, but its children are found directly on it with
        // findViewById.
        View commonTitle = getCachedView(id.commonTitle);
        TextView titleCenter = commonTitle.findViewById(id.tvTitleCenter);
        titleCenter.setText(agreement);
        ((WebView) this.getCachedView(id.mWebView)).loadUrl(agreementUrl);
        View backTitle = getCachedView(id.commonTitle);
        backTitle.findViewById(id.ivBack).setOnClickListener(view ->{
            finish();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        View commonTitle = this.getCachedView(id.commonTitle);
        ImageView backView = commonTitle.findViewById(id.ivBack);
        AppUtils.applyStatusBarMargin(backView);
    }

    public static final class JsAlertClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
            // The alert is confirmed at once, so the page script is released without a user
            // answer. The null check guards the result. Returning true keeps the browser from
            // showing its own dialog as well.
            if (result != null) {
                result.confirm();
            }

            return true;
        }
    }


}
