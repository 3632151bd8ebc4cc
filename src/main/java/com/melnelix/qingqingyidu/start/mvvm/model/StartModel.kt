/*
 * Fetches the launch ad and the user agreement and privacy text, reporting both through one
 * IBaseNetworkCallback. Requests run on the IO scheduler and results arrive on the main thread.
 * Each response is tagged getAd or getProtocol before dispatch, so the shared callback can branch
 * on the tag.
 */
package com.melnelix.qingqingyidu.start.mvvm.model

import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.base.IBaseNetworkCallback
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitApi
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class StartModel(var networkCallback: IBaseNetworkCallback) {

    fun getAd() {
        RetrofitApi.START_API.getAd()
            //请求在子线程
            .subscribeOn(Schedulers.io())
            //回调到主线程去更新UI
            .observeOn(AndroidSchedulers.mainThread())
            //订阅
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSuccess(response: BaseResponse) {
                    // Tagging comes before the code check, so both success and error carry the
                    // tag, while onError failures carry none because no response exists.
                    response.responseName = "getAd"
                    // Code 0 means success, and every other code is an error reported by the
                    // server rather than a network failure.
                    if (response.code == 0) {
                        //返回码为0则请求成功
                        networkCallback.success(response)
                    } else {
                        networkCallback.error(response)
                    }
                }

                // The callback receives the Disposable before any result, so it can cancel before
                // delivery.
                override fun onSubscribe(d: Disposable) {
                    //需要取消网络请求时调用
                    networkCallback.untie(d)
                }

                override fun onError(e: Throwable) {
                    //网络请求出错
                    networkCallback.failure(e)
                }
            })
    }

    //获取APP用户协议及隐私政策
    fun getProtocol(){
        RetrofitApi.START_API.getProtocol()
            //请求在子线程
            .subscribeOn(Schedulers.io())
            //回调到主线程去更新UI
            .observeOn(AndroidSchedulers.mainThread())
            //订阅
            .subscribe(object : SingleObserver<BaseResponse> {
                // Handled the same way as getAd, with only the request and the tag differing.
                override fun onSuccess(response: BaseResponse) {
                    response.responseName = "getProtocol"
                    if (response.code == 0) {
                        networkCallback.success(response)
                    } else {
                        networkCallback.error(response)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    //需要取消网络请求时调用
                    networkCallback.untie(d)
                }

                override fun onError(e: Throwable) {
                    //网络请求出错
                    networkCallback.failure(e)
                }
            })
    }



}
