/*
 * Fetches the channel list under a parent id pid, running the request on the IO scheduler and
 * delivering the result on the main thread through the callback given at construction.
 */
package com.melnelix.qingqingyidu.library.mvvm.model

import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.base.IBaseNetworkCallback
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitApi
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class LibraryContentModel(var networkCallback: IBaseNetworkCallback) {

    fun getChannelList(pid: String) {
        RetrofitApi.LIBRARY_API.getChannelList(pid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSuccess(baseResponse: BaseResponse) {
                    // The getChannelList tag lets a callback shared with other requests tell this
                    // answer apart; code 0 goes to success and other codes go to error.
                    baseResponse.responseName = "getChannelList"
                    if (baseResponse.code == 0) {
                        networkCallback.success(baseResponse)
                    } else {
                        networkCallback.error(baseResponse)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                // Network or parsing exceptions bypass the code check and arrive here instead.
                override fun onError(e: Throwable) {
                    networkCallback.failure(e)
                }
            })
    }

}
