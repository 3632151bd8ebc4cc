/*
 * Shows a full-screen splash ad when the app starts, then opens MainActivity. onCreate reads the
 * ad id from shared preferences and calls checkPermissions. That method either loads the ad at
 * once or asks for the missing permissions and loads it in onRequestPermissionsResult. The load
 * callback shows the ad in splashContainer. Load failure, timeout, skip, dismiss or a second show
 * failure all end in goToMain. The flags paused, stopped, adClicked and baiduSplashAd are shared
 * by the ad listener and onResume, and they decide when coming back from a clicked ad should leave
 * the splash.
 */
package com.melnelix.qingqingyidu.ad.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.melnelix.qingqingyidu.utils.SharedPreferencesTool;

import com.bytedance.msdk.adapter.gdt.GdtNetworkRequestInfo;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.start.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity {

    /**
     * Holds the ad view while it is shown. goToMain empties it before finishing.
     */
    public FrameLayout splashContainer;

    /**
     * The current ad. loadSplashAd replaces it, and both loadSplashAd and onDestroy release it.
     */
    public GMSplashAd splashAd;

    /**
     * Ad unit id read from "AD_KEY". While it is null, loadSplashAd returns before creating any
     * ad.
     */
    public String adId = null;
    /**
     * Set in onStop, so the next onResume goes straight to MainActivity.
     */
    public boolean stopped;
    public boolean loadFailed;
    /**
     * True only when the shown ad's platform id is 6. Only then do onAdDismiss and onResume look
     * at paused and adClicked.
     */
    public boolean baiduSplashAd = false;
    /**
     * Set in onAdClicked and never cleared.
     */
    public boolean adClicked = false;
    /**
     * Set in every onPause and never reset, so after the first pause it stays true.
     */
    public boolean paused = false;
    /**
     * Never reset, so onAdShowFail reloads the ad at most once.
     */
    public boolean showFailed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashContainer = findViewById(R.id.splash_container);
        // With no launching intent, onCreate returns before reading the id, so no ad loads.
        if (getIntent() == null) {
            return;
        }
        // Must be read before checkPermissions, because that method may call loadSplashAd at once.
        adId = SharedPreferencesTool.getSharedPreferencesString("AD_KEY");
        checkPermissions();
    }

    /**
     * Collects each of the three permissions not yet granted. If none are missing, the ad loads
     * now. Otherwise request code 1024 is used and loading waits for onRequestPermissionsResult.
     */
    public final void checkPermissions() {
        List<String> permission = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permission.size() == 0) {
            loadSplashAd();
        } else {
            final int SDK_PERMISSION_REQUEST = 1024;
            requestPermissions(permission.toArray(new String[permission.size()]), SDK_PERMISSION_REQUEST);
        }
    }

    /**
     * Loads the ad whatever the request code and whether or not any permission was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        loadSplashAd();
    }

    /**
     * Creates the ad, attaches adListener, and loads it with a 1080x1920 image size and a 4000 ms
     * timeout. The result arrives in one of the three callbacks below.
     */
    public final void loadSplashAd() {
        if (adId == null) return;

        // A reload after a show failure releases the ad it replaces.
        if (splashAd != null) {
            splashAd.destroy();
        }
        // The listener is set before loadAd so that show, click, skip and dismiss events reach
        // adListener.
        splashAd = new GMSplashAd(this, adId);
        splashAd.setAdSplashListener(adListener);
        GMAdSlotSplash adSlotSplash = new GMAdSlotSplash.Builder()
                .setImageAdSize(1080, 1920)
                .setTimeOut(4000)
                .setSplashButtonType(1)
                .setDownloadType(1)
                .build();

        // Backup network settings read from "BACKUP_AD_APP_ID" and "BACKUP_AD_KEY" and passed with
        // the load request.
        GdtNetworkRequestInfo mGMAdapterConfig = new GdtNetworkRequestInfo(SharedPreferencesTool.getSharedPreferencesString("BACKUP_AD_APP_ID"), SharedPreferencesTool.getSharedPreferencesString("BACKUP_AD_KEY"));
        splashAd.loadAd(adSlotSplash, mGMAdapterConfig, new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadSuccess() {
                // Shows the ad only while an ad object exists. The success message is logged in
                // either case.
                if (splashAd != null) {
                    // Logs each bidding entry. A null list skips the loop.
                    List<GMAdEcpmInfo> multiBiddingList = splashAd.getMultiBiddingEcpm();
                    if (multiBiddingList != null) {
                        for (GMAdEcpmInfo adEcpmInfo : multiBiddingList) {
                            Log.e("SplashActivity-AppConst",
                                "多阶+client相关信息 "
                                    + "AdNetworkPlatformId" + adEcpmInfo.getAdNetworkPlatformId()
                                    + "  AdNetworkRitId:" + adEcpmInfo.getAdNetworkRitId()
                                    + "  ReqBiddingType:" + adEcpmInfo.getReqBiddingType()
                                    + "  PreEcpm:" + adEcpmInfo.getPreEcpm()
                                    + "  LevelTag:" + adEcpmInfo.getLevelTag()
                                    + "  ErrorMsg:" + adEcpmInfo.getErrorMsg()
                            );
                        }
                    }
                    splashAd.showAd(splashContainer);
                    // Read after showAd. For example, platform id 6 sets the flag to true and any
                    // other id sets it to false.
                    baiduSplashAd = splashAd.getAdNetworkPlatformId() == 6;
                    Logger.e("SplashActivity-AppConst", "adNetworkPlatformId: " + splashAd.getAdNetworkPlatformId()
                            + "   adNetworkRitId：" + splashAd.getAdNetworkRitId() + "   preEcpm: " + splashAd.getPreEcpm());
                    if (splashAd != null) {
                        Log.d("SplashActivity-AppConst", "ad load infos: " + splashAd.getAdLoadInfoList());
                    }

                }
                Log.e("SplashActivity-AppConst", "load splash ad success ");
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                // A load error sets loadFailed and leaves the splash through goToMain, with no
                // retry.
                Log.d("SplashActivity-AppConst", adError.message);
                loadFailed = true;
                Log.e("SplashActivity-AppConst", "load splash ad error : " + adError.code + ", " + adError.message);
                if (splashAd != null) {
                    Log.d("SplashActivity-AppConst", "ad load infos: " + splashAd.getAdLoadInfoList());
                }
                goToMain();
            }

            @Override
            public void onAdLoadTimeout() {
                // A timeout after the 4000 ms set on the slot is handled the same way as a load
                // error.
                loadFailed = true;
                reportStatus("开屏广告加载超时");
                Log.i("SplashActivity-AppConst", "开屏广告加载超时.......");
                if (splashAd != null) {
                    Log.d("SplashActivity-AppConst", "ad load infos: " + splashAd.getAdLoadInfoList());
                }
                goToMain();
            }
        });
    }

    /**
     * Set up as a field initializer, so it exists at construction, before onCreate can reach
     * loadSplashAd.
     */
    public GMSplashAdListener adListener = new GMSplashAdListener() {

        @Override
        public void onAdShow() {
            reportStatus("开屏广告展示");
            Log.d("SplashActivity-AppConst", "onAdShow");
        }

        @Override
        public void onAdShowFail(AdError adError) {
            // On the first failure showFailed becomes true and loadSplashAd runs again. On a
            // second failure, showFailed is already true, so the app goes to MainActivity.
            reportStatus("开屏广告展示失败");
            Log.d("SplashActivity-AppConst", "onAdShowFail");
            // Try loading the ad once more; a second show failure goes on to MainActivity
            if (showFailed) {
                goToMain();
                return;
            }
            showFailed = true;
            loadSplashAd();
        }

        @Override
        public void onAdClicked() {
            adClicked = true;
            reportStatus("开屏广告被点击");
            Log.d("SplashActivity-AppConst", "onAdClicked");
        }

        @Override
        public void onAdSkip() {
            reportStatus("开屏广告点击跳过按钮");
            Log.d("SplashActivity-AppConst", "onAdSkip");
            goToMain();
        }

        @Override
        public void onAdDismiss() {
            // Stays on the splash only when baiduSplashAd, paused and adClicked are all true. In
            // that case onResume navigates when the user returns. Any other combination, for
            // example baiduSplashAd false, navigates here.
            reportStatus("开屏广告倒计时结束关闭");
            Log.d("SplashActivity-AppConst", "onAdDismiss");
            if (baiduSplashAd) {
                if (paused) {
                    if (adClicked) return;
                }
            }
            goToMain();
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Lets onAdDismiss and onResume tell whether the activity has left the foreground at least
        // once.
        paused = true;
    }

    @Override
    public void onResume() {
        // The checks run before super.onResume. A stop that came earlier wins over the ad-specific
        // check.
        if (stopped) {
            goToMain();
        } else if (baiduSplashAd) {
            if (paused && adClicked) {
                goToMain();
            }
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Checked in onResume, so returning to this screen after it stopped moves on to
        // MainActivity.
        this.stopped = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad still held, including one that was never shown.
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    // Status hook; currently does nothing
    public final void reportStatus(String status) {
    }

    public final void goToMain() {
        // Starts MainActivity, removes the ad views from the container, then finishes this
        // activity.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        splashContainer.removeAllViews();
        finish();
    }
}
