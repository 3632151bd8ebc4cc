/*
 * Builds the single Retrofit instance that every proxy in RetrofitApi is created from, so
 * createRetrofit() must run once before any request. Its OkHttp client logs full bodies, lets
 * HandleErrorInterceptor toast server error messages and stamps identity headers on each request.
 * Replies come back as RxJava 2 types, parsed with Gson.
 */
package com.melnelix.qingqingyidu.utils.retrofit

import com.melnelix.qingqingyidu.base.MyApp
import com.melnelix.qingqingyidu.utils.LogTool
import com.melnelix.qingqingyidu.utils.SharedPreferencesTool
import com.melnelix.qingqingyidu.utils.getAppVersionName
import com.melnelix.qingqingyidu.utils.getChannelName
import com.melnelix.qingqingyidu.utils.retrofit.interceptor.HandleErrorInterceptor

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitOkHttpClient {
    lateinit var retrofit: Retrofit

    fun createRetrofit() {
        // The system property qq.api.url, when set, overrides BASE_URL as the base address.
        retrofit = Retrofit.Builder().baseUrl(System.getProperty("qq.api.url", BASE_URL)).apply {
            client(createOkHttpClient())
            addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            addConverterFactory(GsonConverterFactory.create())
        }.build()
    }

    /**
     * 创建OkHttpClient
     */
    private fun createOkHttpClient(): OkHttpClient {
        val interceptor = HttpLoggingInterceptor { LogTool.logD(JSON_LOG, it) }
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        return OkHttpClient.Builder()
            .apply {
                // Connecting, reading and writing may each take up to 10 seconds before the call
                // fails with a timeout.
                connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                // Application interceptors run in the order added, so the logger sees each request
                // before the header interceptor below adds its headers, and sees each response
                // after the other two have handled it.
                addInterceptor(interceptor)
                addInterceptor(HandleErrorInterceptor())
                addInterceptor { chain ->
                    val request = chain.request()
                    val reqBuilder = request.newBuilder()
                            .header("token", SharedPreferencesTool.getSharedPreferencesString("USER_TOKEN"))
                            .header("appid", "YOUR_APP_ID")
                            .header("channel",MyApp.sMyApplication.getChannelName())
                            .header("version",MyApp.sMyApplication.getAppVersionName())
                            .header("user-agent", "Android")
                    val newRequest = reqBuilder.build()
                    chain.proceed(newRequest)
                }

            }
            .build()
    }
}
