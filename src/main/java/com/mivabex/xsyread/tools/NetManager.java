/*
 * Builds a Retrofit proxy of ShopService on the base URL from Ok and wraps each endpoint in an
 * RxJava Observable that runs the HTTP call on the io scheduler and delivers results on the
 * Android main thread. The shared instance comes from Companion.instance(), whose OkHttpClient
 * rewrites User-Agent and adds the headers from Ok on every request. Observables are cold: nothing
 * is sent until a caller subscribes, usually with a BaseSubscriber, and each subscribe sends a
 * fresh request.
 */
package com.mivabex.xsyread.tools;

import android.webkit.WebSettings;

import com.mivabex.xsyread.XsyReader;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Wraps the Retrofit service; each call returns null when the service yields nothing, so check the
 * result before subscribing.
 */
public final class NetManager {

    private final ShopService service;

    /**
     * Written once, under the class lock, by Companion.instance() and read without locking
     * afterwards.
     */
    private static volatile NetManager instance;

    /**
     * Public, so callers can bypass Companion.instance(); each instance builds its own Retrofit
     * proxy.
     */
    public NetManager(final OkHttpClient okHttpClient) {
        // The base URL is read only here, so a URL changed later reaches only the NetManager
        // objects built after the change.
        final String url = Ok.INSTANCE.getBaseUrl();
        // Retrofit rejects a base URL whose path does not end in "/", so getBaseUrl() must supply
        // one that does.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(url).addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).client(okHttpClient).build();
        // The final field declared below is assigned here; its keys are method names and its
        // values the reflective Methods of ShopService.
        mMethodMap = new HashMap<String, Method>();
        //按方法名记录服务接口的方法
        final Method[] methods = ShopService.class.getMethods();
        final int length = methods.length;

        // Overloaded methods share a name, so only one survives in the map, and the order of
        // getMethods() decides which.
        for (int i = 0; i < length; ++i) {
            final Method method = methods[i];
            mMethodMap.put(method.getName(), method);
        }

        // Retrofit checks each service method's annotations when that method is first called, not
        // here, so a bad declaration fails on that call.
        this.service = retrofit.create(ShopService.class);
    }

    private final Map<String, Method> mMethodMap;

    //系统初始化
    public final Observable<SysInitResp> sysInit() {
        Map<String, String> map = new HashMap();
        // device_token is always sent, as an empty string.
        map.put("device_token", "");
        Observable<SysInitResp> observable = this.service.sysInit(map);
        // A null from the service becomes a null return instead of an exception.
        Observable<SysInitResp> subscribed = observable != null ? observable.subscribeOn(Schedulers.io()) : null;
        // Callbacks therefore arrive on the main thread, so subscribers may touch views directly,
        // while the HTTP call itself runs on an io thread once subscribed.
        return subscribed != null ? subscribed.observeOn(AndroidSchedulers.mainThread()) : null;
    }

    //获取商品列表
    public final Observable<ProductResp> getProductList(final Map<String, String> map) {
        // The caller's map is passed to the service unchanged.
        Observable<ProductResp> observable = this.service.getProductList(map);
        Observable<ProductResp> subscribed = observable != null ? observable.subscribeOn(Schedulers.io()) : null;
        return subscribed != null ? subscribed.observeOn(AndroidSchedulers.mainThread()) : null;
    }

    public final Observable<BuyResp> productBuy(final Map<String, String> map) {
        // The service method is createOrder; PayHelper.productBuy fills the map with product_id,
        // recharge_type and, when they are non-zero, coupons_id and book_id.
        Observable<BuyResp> observable = this.service.createOrder(map);
        Observable<BuyResp> subscribed = observable != null ? observable.subscribeOn(Schedulers.io()) : null;
        return subscribed != null ? subscribed.observeOn(AndroidSchedulers.mainThread()) : null;
    }

    /**
     * Wraps getPayTypeList, which takes no input from the caller.
     */
    public final Observable<PayTypeResp> getPayList() {
        // Sends an empty map, not null.
        Observable<PayTypeResp> observable = this.service.getPayTypeList(new HashMap());
        Observable<PayTypeResp> subscribed = observable != null ? observable.subscribeOn(Schedulers.io()) : null;
        return subscribed != null ? subscribed.observeOn(AndroidSchedulers.mainThread()) : null;
    }

    public final Observable<ContentLocalResp> getChapterContent(final String bookFromId, final String bookId, final String chapterId) {
        // Wraps fetchChapterContent; all three ids are passed as strings.
        Observable<ContentLocalResp> observable = this.service.fetchChapterContent(bookFromId, bookId, chapterId);
        Observable<ContentLocalResp> subscribed = observable != null ? observable.subscribeOn(Schedulers.io()) : null;
        return subscribed != null ? subscribed.observeOn(AndroidSchedulers.mainThread()) : null;
    }

    public final Observable<ChapterBuyResp> getChapterBuy(final HashMap<String, String> map) {
        // Wraps buyChapter and, unlike the other map-taking calls, takes a HashMap.
        Observable<ChapterBuyResp> observable = this.service.buyChapter(map);
        Observable<ChapterBuyResp> subscribed = observable != null ? observable.subscribeOn(Schedulers.io()) : null;
        return subscribed != null ? subscribed.observeOn(AndroidSchedulers.mainThread()) : null;
    }

    public final Observable<OrderStatusResp> getOrderStatus(final String orderId) {
        // PayHelper.getOrderStatus subscribes to this after an Alipay payment to learn whether the
        // order was paid.
        Observable<OrderStatusResp> observable = this.service.getOrderStatus(orderId);
        Observable<OrderStatusResp> subscribed = observable != null ? observable.subscribeOn(Schedulers.io()) : null;
        return subscribed != null ? subscribed.observeOn(AndroidSchedulers.mainThread()) : null;
    }

    public final Observable<PayOrderResp> getPayOrderList(final Map<String, String> map) {
        Observable<PayOrderResp> observable = this.service.getPayOrderList(map);
        Observable<PayOrderResp> subscribed = observable != null ? observable.subscribeOn(Schedulers.io()) : null;
        return subscribed != null ? subscribed.observeOn(AndroidSchedulers.mainThread()) : null;
    }

    public final Observable<UserInfoBean> userInfo(final String id) {
        Observable<UserInfoBean> observable = this.service.getUserSpace(id);
        Observable<UserInfoBean> subscribed = observable != null ? observable.subscribeOn(Schedulers.io()) : null;
        return subscribed != null ? subscribed.observeOn(AndroidSchedulers.mainThread()) : null;
    }

    public final Observable<ConsumeOrderResp> getConsumeOrderList(final Map<String, String> map) {
        Observable<ConsumeOrderResp> observable = this.service.getConsumeOrderList(map);
        Observable<ConsumeOrderResp> subscribed = observable != null ? observable.subscribeOn(Schedulers.io()) : null;
        return subscribed != null ? subscribed.observeOn(AndroidSchedulers.mainThread()) : null;
    }

    public final Observable<BuyBookInfoResp> getNovelDetail(final int bookId) {
        // Takes the book id as an int, unlike the string ids of getChapterContent.
        Observable<BuyBookInfoResp> it = this.service.getNovelDetail(bookId);
        Observable<BuyBookInfoResp> subscribed = it != null ? it.subscribeOn(Schedulers.io()) : null;
        return subscribed != null ? subscribed.observeOn(AndroidSchedulers.mainThread()) : null;
    }

    /**
     * Plays the part of a Kotlin companion object: it builds the shared client and holds the
     * singleton logic that the static instance() forwards to.
     */
    public static final class Companion {

        /**
         * Only the singleton gets this configured client; code that calls the public constructor
         * supplies its own.
         */
        private final OkHttpClient getOkHttpClient() {
            final OkHttpClient.Builder ret = new OkHttpClient.Builder();
            // Connect and read time out after 20 seconds, and the write timeout keeps OkHttp's
            // default; retryOnConnectionFailure retries a call silently when a connection fails,
            // e.g. a stale pooled one.
            final OkHttpClient okHttpClient = ret.connectTimeout(20L, TimeUnit.SECONDS).readTimeout(20L, TimeUnit.SECONDS).retryOnConnectionFailure(true)
                    .addInterceptor(chain -> {
                        //用系统默认的 User-Agent 替换原值，并附加公共请求头
                        final Request.Builder builder = chain.request().newBuilder();
                        // Removing the header first leaves exactly one User-Agent; OkHttp adds its
                        // own only when none is present.
                        builder.removeHeader("User-Agent");
                        // The user agent is computed on every request from the application that
                        // XsyReader holds.
                        builder.addHeader("User-Agent", WebSettings.getDefaultUserAgent(XsyReader.INSTANCE.getApplication()));
                        // Copied into a fresh map, so a null header map adds no headers and later
                        // changes to it do not affect this loop.
                        final HashMap<String, String> headers = new HashMap<>();
                        final HashMap<String, String> headerMap = Ok.INSTANCE.getHeaderMap();
                        if (headerMap != null) {
                            headers.putAll(headerMap);
                        }
                        for (String key : headers.keySet()) {
                            // header() replaces a header of the same name, so an entry in Ok's
                            // map, e.g. a User-Agent, overrides the value set above.
                            builder.header(key, headers.get(key));
                        }
                        return chain.proceed(builder.build());
                    }).build();
            // At most three calls run at once on this client and further ones wait in the
            // dispatcher queue; because the singleton owns the client, the limit covers all of its
            // requests.
            okHttpClient.dispatcher().setMaxRequests(3);
            return okHttpClient;
        }

        public final NetManager instance() {
            // Double-checked locking; the volatile field keeps other threads from seeing a partly
            // built NetManager.
            if (instance == null) {
                synchronized (NetManager.class) {
                    if (instance == null) {
                        // The first caller builds the client and the Retrofit proxy while holding
                        // the lock.
                        instance = new NetManager(NetManager.Companion.getOkHttpClient());
                    }
                }
            }
            return instance;
        }

        private Companion() {
        }
    }

    /**
     * Java callers reach the singleton as NetManager.Companion.instance() or through the static
     * instance() below.
     */
    public static final Companion Companion = new Companion();

    public static NetManager instance() {
        // Never returns null: the instance is created, if absent, before it is returned.
        return Companion.instance();
    }

}
