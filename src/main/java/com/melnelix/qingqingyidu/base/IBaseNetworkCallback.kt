/*
 * Contract for network request results: two response outcomes, a throwable path, and a hook for
 * keeping subscriptions cancellable.
 */
package com.melnelix.qingqingyidu.base

import io.reactivex.disposables.Disposable

/**
 * 基类：网络回调
 */
interface IBaseNetworkCallback {

    // ================================= 网络请求回调
    fun success(json: BaseResponse)// 网络请求成功

    fun error(json: BaseResponse)// 网络请求失败

    fun failure(e: Throwable)//网络请求错误

    fun untie(disposable: Disposable)//保存订阅，用于取消

}
