/*
 * Issues the bookcase screen's network requests: a page of the shelf's books, the shelf's
 * recommended books and one book's details. Each call subscribes to a Retrofit Single on the IO
 * scheduler and delivers the result on the Android main thread. It tags the response with the
 * request's name and routes it to the one IBaseNetworkCallback: untie on subscribe, success for
 * code 0, error for any other code, and failure for thrown errors.
 */
package com.melnelix.qingqingyidu.bookcase.mvvm.model

import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.base.IBaseNetworkCallback
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitApi

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class BookcaseModel (var networkCallback: IBaseNetworkCallback){
    /**
     * 书架-获取书列表
     */
    fun getBookcase(p: Int) {
        // Passes the page p first and a fixed 10 second. The work runs on the IO scheduler and
        // results come back on the main thread, so the callback may touch views.
        RetrofitApi.BOOKCASE_API.getBookcase(p,10).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleObserver<BaseResponse> {
                override fun onSuccess(response: BaseResponse) {
                    // Set before dispatch because all requests share one callback; this name is
                    // how a receiver can tell which request a BaseResponse answers.
                    response.responseName = "getBookcase"
                    // Only code 0 counts as success. Any other code, for example 1, still arrives
                    // as a parsed response and goes to error, while network or parsing exceptions
                    // reach onError instead.
                    if (response.code == 0) {
                        networkCallback.success(response)
                    } else networkCallback.error(response)
                }

                override fun onSubscribe(d: Disposable) {
                    // Runs before any result is delivered; passing the Disposable on gives the
                    // callback's owner the handle to cancel the request.
                    networkCallback.untie(d)
                }

                override fun onError(e: Throwable) {
                    networkCallback.failure(e)
                }
            })
    }

    /*
    * 获取书架内推荐书籍
    * */
    fun getBookcaseRecommend(){
        // Takes no arguments and follows the same routing as getBookcase, tagged
        // getBookcaseRecommend.
        RetrofitApi.BOOKCASE_API.getBookcaseRecommend().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleObserver<BaseResponse> {
                override fun onSuccess(response: BaseResponse) {
                    response.responseName = "getBookcaseRecommend"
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




    /**
     * 获取书详情
     */
    fun getBookDetail(book_id: String) {
        // Uses the library service rather than the bookcase one. book_id is sent as given, with no
        // check for an empty string.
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
