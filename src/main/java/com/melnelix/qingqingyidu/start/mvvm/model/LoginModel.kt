/*
 * Sends the login and SMS verification-code requests and reports each outcome to one
 * IBaseNetworkCallback. Each method builds a request body, runs the call on the IO scheduler and
 * delivers the result on the Android main thread. The callback first receives the Disposable, then
 * one of success, error or failure. The response is tagged with a name beforehand, so the one
 * shared callback can tell the two requests apart.
 */
package com.melnelix.qingqingyidu.start.mvvm.model

import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.base.IBaseNetworkCallback
import com.melnelix.qingqingyidu.start.api.bean.LoginRequest
import com.melnelix.qingqingyidu.start.api.bean.VerificationCodeRequest
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitApi
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class LoginModel(var networkCallback: IBaseNetworkCallback) {

    fun login(phone: String, sms: String) {
        val request = LoginRequest()
        // Login type is fixed to this value on every call, and only the phone and code vary.
        request.login_type = "2"
        request.phone = phone
        request.sms_code = sms
        RetrofitApi.START_API.login(request)
            //请求在子线程
            .subscribeOn(Schedulers.io())
            //回调到主线程去更新UI
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSuccess(response: BaseResponse) {
                    // The tag is set before the code check, so a handler reading responseName sees
                    // it on both success and error.
                    response.responseName = "login"
                    // Only code 0 counts as success, and any other server code, negative ones
                    // included, goes to error. Transport or parsing problems arrive in onError
                    // instead.
                    if (response.code == 0) {
                        //返回码为0则请求成功
                        networkCallback.success(response)
                    } else {
                        networkCallback.error(response)
                    }
                }

                // Handing over the Disposable lets the callback's owner dispose the request, after
                // which none of the other callbacks runs.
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

    fun getVerificationCode(phone: String) {
        val request = VerificationCodeRequest()
        request.phone = phone
        RetrofitApi.START_API.getVerificationCode(request)
            //请求在子线程
            .subscribeOn(Schedulers.io())
            //回调到主线程去更新UI
            .observeOn(AndroidSchedulers.mainThread())
            //订阅
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSuccess(response: BaseResponse) {
                    response.responseName = "getVerificationCode"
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
