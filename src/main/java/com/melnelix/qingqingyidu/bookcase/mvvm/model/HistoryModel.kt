/*
 * Loads the reading history page by page and fetches one book's details. Both use the same
 * pattern: a Retrofit Single subscribed on IO, observed on the main thread and reported to one
 * IBaseNetworkCallback. The responseName set on each response tells the shared callback which of
 * the two calls finished. Code 0 selects success and any other code selects error.
 */
package com.melnelix.qingqingyidu.bookcase.mvvm.model

import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.base.IBaseNetworkCallback
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitApi

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class HistoryModel (var networkCallback: IBaseNetworkCallback){
    /**
     * 历史记录列表
     *
     * */
    fun getHistoryList(p:Int) {
        // Here the fixed 20 comes first and the page p second, the reverse of getBookcase's
        // page-then-10 order.
        RetrofitApi.BOOKCASE_API.getHistoryList(20,p).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleObserver<BaseResponse> {
                override fun onSuccess(response: BaseResponse) {
                    response.responseName = "getHistoryList"
                    if (response.code == 0) {
                        networkCallback.success(response)
                    } else networkCallback.error(response)
                }

                override fun onSubscribe(d: Disposable) {
                    // Hands over the Disposable first, before any success or failure is delivered,
                    // so the request can be cancelled while in flight.
                    networkCallback.untie(d)
                }

                override fun onError(e: Throwable) {
                    networkCallback.failure(e)
                }
            })
    }


    /**
     * 获取书详情
     */
    fun getBookDetail(book_id: String) {
        // Same request and same tag as BookcaseModel.getBookDetail, so the name alone does not
        // show which model issued it.
        RetrofitApi.LIBRARY_API.getBookDetail(book_id).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleObserver<BaseResponse> {
                override fun onSuccess(response: BaseResponse) {
                    response.responseName = "getBookDetail"
                    if (response.code == 0) {
                        networkCallback.success(response)
                    } else networkCallback.error(response)
                }

                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onError(e: Throwable) {
                    networkCallback.failure(e)
                }
            })
    }
}
