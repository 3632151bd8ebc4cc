/*
 * Hands out one Retrofit proxy per API interface, each built from the shared
 * RetrofitOkHttpClient.retrofit on first access and then cached.
 */
package com.melnelix.qingqingyidu.utils.retrofit

import app.api.ApiService
import com.melnelix.qingqingyidu.bookcase.api.BookcaseApi
import com.melnelix.qingqingyidu.library.api.LibraryApi
import com.melnelix.qingqingyidu.mine.api.MineApi
import com.melnelix.qingqingyidu.start.api.StartApi

object RetrofitApi {

    /**
     * Reading any of these before RetrofitOkHttpClient.createRetrofit() has run throws, because
     * retrofit is lateinit; a later createRetrofit() call does not replace proxies already
     * created.
     */
    val START_API: StartApi by lazy {
        RetrofitOkHttpClient.retrofit.create(StartApi::class.java)
    }
    val BOOKCASE_API: BookcaseApi by lazy {
        RetrofitOkHttpClient.retrofit.create(BookcaseApi::class.java)
    }
    val LIBRARY_API: LibraryApi by lazy {
        RetrofitOkHttpClient.retrofit.create(LibraryApi::class.java)
    }
    val MINE_API: MineApi by lazy {
        RetrofitOkHttpClient.retrofit.create(MineApi::class.java)
    }
    val API_SERVICE: ApiService by lazy {
        RetrofitOkHttpClient.retrofit.create(ApiService::class.java)
    }
}
