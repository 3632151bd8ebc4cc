/*
 * Loads one page of a channel's column list on the IO scheduler and reports on the main thread.
 * The response is tagged getColumnList and routed by code: 0 goes to success, any other code goes
 * to error, and thrown exceptions go to failure.
 */
package com.melnelix.qingqingyidu.library.mvvm.model

import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.base.IBaseNetworkCallback
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitApi
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ColumnModel(var networkCallback: IBaseNetworkCallback) {

    fun getColumnList(chan_id: String, page: String) {
        // The page size is fixed at "10", and the caller's page string passes through unchanged as
        // the p query value.
        RetrofitApi.LIBRARY_API.getColumnList(chan_id, page, "10")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSuccess(baseResponse: BaseResponse) {
                    baseResponse.responseName = "getColumnList"
                    if (baseResponse.code == 0) {
                        networkCallback.success(baseResponse)
                    } else {
                        networkCallback.error(baseResponse)
                    }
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
