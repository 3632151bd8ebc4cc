/*
 * Wraps the book-detail, recommendation and add-to-shelf requests so each runs on the IO scheduler
 * and reports on the Android main thread through the single IBaseNetworkCallback passed in. All
 * three answers reach the same success and error methods, so each is stamped with a responseName
 * before delivery, and the receiver tells them apart by that string. A server code of 0 goes to
 * success, any other code goes to error, and a thrown network or parsing failure goes to failure.
 */
package com.melnelix.qingqingyidu.library.mvvm.model

import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.base.IBaseNetworkCallback
import com.melnelix.qingqingyidu.library.api.bean.JoinBookRequest
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitApi
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class BookDetailsModel(var networkCallback: IBaseNetworkCallback) {

    fun getBookDetail(book_id: String) {
        RetrofitApi.LIBRARY_API.getBookDetail(book_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                // The observer is typed to BaseResponse, so the callback receives the detail
                // response as its base type and must cast it to read book fields.
                override fun onSuccess(baseResponse: BaseResponse) {
                    baseResponse.responseName = "getBookDetail"
                    if (baseResponse.code == 0) {
                        networkCallback.success(baseResponse)
                    } else {
                        networkCallback.error(baseResponse)
                    }
                }

                // Hands over the subscription handle so the callback side can dispose of it;
                // RxJava calls this before any result arrives.
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onError(e: Throwable) {
                    networkCallback.failure(e)
                }
            })
    }

    fun getRecommend(category_id: String) {
        RetrofitApi.LIBRARY_API.getRecommend(category_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSuccess(baseResponse: BaseResponse) {
                    baseResponse.responseName = "getRecommend"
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

    fun joinBook(book_id: String) {
        // Only book_id is filled in; any other fields of the request keep whatever defaults
        // JoinBookRequest gives them.
        val requestBody = JoinBookRequest()
        requestBody.book_id = book_id

        RetrofitApi.LIBRARY_API.joinBook(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSuccess(baseResponse: BaseResponse) {
                    baseResponse.responseName = "joinBook"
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
