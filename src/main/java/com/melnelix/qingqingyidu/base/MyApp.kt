/*
 * On start the application stores itself and the status bar height in companion fields for global
 * use, then builds the Retrofit client.
 */
package com.melnelix.qingqingyidu.base

import android.app.Application
import com.melnelix.qingqingyidu.utils.getStatusBarHeight
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitOkHttpClient

/**
 * 应用入口：Application
 */
class MyApp : Application() {

    companion object {
        /**
         * lateinit: reading it before onCreate has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var sMyApplication: Application//全局上下文

        @JvmField
        var sStatusBarHeight = 0//状态栏高度
    }

    override fun onCreate() {
        super.onCreate()
        sMyApplication = this
        sStatusBarHeight = getStatusBarHeight()
        //初始化网络请求
        RetrofitOkHttpClient.createRetrofit()
    }
}
