/*
 * Sends a batch delete of shelf books. The ids are wrapped in a DeleteBookRequest and posted on
 * the IO scheduler, and the outcome is delivered on the main thread to the shared
 * IBaseNetworkCallback, tagged deleteBook.
 */
package com.melnelix.qingqingyidu.bookcase.mvvm.model

import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.base.IBaseNetworkCallback
import com.melnelix.qingqingyidu.bookcase.api.bean.DeleteBookRequest
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitApi

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class EditBookModel (var networkCallback: IBaseNetworkCallback){
    /**
     * 批量删除书架中的书
     *
     * */
    fun deleteBook(bookIdList:List<Int>) {
        val request = DeleteBookRequest()
        // The whole list goes in one request. An empty list is still sent, as nothing here checks
        // its size.
        request.book_list = bookIdList
        RetrofitApi.BOOKCASE_API.deleteBook(request).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleObserver<BaseResponse> {
                override fun onSuccess(response: BaseResponse) {
                    response.responseName = "deleteBook"
                    // Code 0 means the server accepted the delete. Other codes reach error with
                    // the response, and exceptions reach failure.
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
