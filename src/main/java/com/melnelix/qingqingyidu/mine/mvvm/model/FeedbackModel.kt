/*
 * Submits a feedback message and fetches the feedback list, passing each result to the
 * IBaseNetworkCallback supplied at construction. Each call subscribes on the io scheduler and
 * observes on the main thread, so callbacks may update views, and the Disposable goes to
 * networkCallback.untie on subscribe. Responses are tagged "sendFeedback" or "getFeedback" before
 * dispatch. Code 0 then means success, any other code means error, and an exception means failure.
 */
package com.melnelix.qingqingyidu.mine.mvvm.model

import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.base.IBaseNetworkCallback
import com.melnelix.qingqingyidu.mine.api.bean.FeedbackRequest
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitApi

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 意见反馈
 * MVVM
 */
class FeedbackModel(var networkCallback: IBaseNetworkCallback) {
    //意见反馈
    fun sendFeedback(msg: String) {
        val request = FeedbackRequest()
        // The message is sent as given; no blank or length check happens here, so an empty msg
        // still produces a request.
        request.msg = msg
        RetrofitApi.MINE_API.feedback(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(response: BaseResponse) {
                    response.responseName = "sendFeedback"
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

    //反馈列表
    fun getFeedback() {
        // The list is not read here; the callback gets the whole response object under the
        // "getFeedback" tag and reads the list itself.
        RetrofitApi.MINE_API.getFeedback()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(response: BaseResponse) {
                    response.responseName = "getFeedback"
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
