/*
 * Fetches the top-level channel list with no parameters, running on the IO scheduler and reporting
 * on the main thread through the callback given at construction.
 */
package com.melnelix.qingqingyidu.library.mvvm.model

import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.base.IBaseNetworkCallback
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitApi
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Unlike the other library models, the callback here is private, so code outside the class cannot
 * read or replace it after construction.
 */
class LibraryModel(private var networkCallback: IBaseNetworkCallback) {

    fun getOneChannel() {
        RetrofitApi.LIBRARY_API.getOneChannel()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSuccess(baseResponse: BaseResponse) {
                    baseResponse.responseName = "getOneChannel"
                    // Only code 0 counts as success; every other server code is sent to error,
                    // with the getOneChannel tag already set.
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
