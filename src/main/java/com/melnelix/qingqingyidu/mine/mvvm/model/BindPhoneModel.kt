/*
 * Sends phone-binding and SMS verification-code requests and reports each outcome through the
 * IBaseNetworkCallback given at construction. Both methods run the request on the io scheduler and
 * deliver the result on the Android main thread, and they hand the subscription's Disposable to
 * networkCallback.untie before any result arrives. A reply with code 0 goes to success, any other
 * code goes to error, and a thrown error such as a network or parsing failure goes to failure.
 * responseName is set first so that one callback can tell the two calls apart.
 */
package com.melnelix.qingqingyidu.mine.mvvm.model

import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.base.IBaseNetworkCallback
import com.melnelix.qingqingyidu.mine.api.bean.BindPhoneRequest
import com.melnelix.qingqingyidu.start.api.bean.VerificationCodeRequest
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitApi

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 绑定手机号
 * MVVM
 */
class BindPhoneModel(var networkCallback: IBaseNetworkCallback) {
    //绑定手机号
    fun bind(code: String, phone: String) {
        val request = BindPhoneRequest()
        // bind_type is fixed at 2 for every call; only phone and sms_code come from the caller.
        request.bind_type = 2
        request.phone = phone
        request.sms_code = code
        RetrofitApi.MINE_API.bind(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(response: BaseResponse) {
                    // The tag must be set before dispatch because success and error receive only
                    // the response object, here marked "bind".
                    response.responseName = "bind"
                    if (response.code == 0) {
                        networkCallback.success(response)
                    } else {
                        networkCallback.error(response)
                    }
                }

                override fun onError(e: Throwable) {
                    networkCallback.failure(e)
                }
            })
    }

    //获取验证码
    fun getVerificationCode(phone: String) {
        val request = VerificationCodeRequest()
        request.phone = phone
        // The code request goes through START_API rather than MINE_API but reports to the same
        // callback, tagged "getVerificationCode".
        RetrofitApi.START_API.getVerificationCode(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(response: BaseResponse) {
                    response.responseName = "getVerificationCode"
                    if (response.code == 0) {
                        networkCallback.success(response)
                    } else {
                        networkCallback.error(response)
                    }
                }

                override fun onError(e: Throwable) {
                    networkCallback.failure(e)
                }
            })
    }

}
