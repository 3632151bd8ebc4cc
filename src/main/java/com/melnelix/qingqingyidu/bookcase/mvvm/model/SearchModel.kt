/*
 * Builds the tag views for the search screen and issues its two requests. buildLabel makes a
 * clickable rounded gray chip that opens the book detail screen for its id, optionally with a fire
 * icon. buildHistoryLabel makes the same chip with no icon and no click handling. getRecommend and
 * getSearchList run on the IO scheduler, return on the main thread and report to the shared
 * IBaseNetworkCallback, tagged by name, with code 0 going to success.
 */
package com.melnelix.qingqingyidu.bookcase.mvvm.model

import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.melnelix.qingqingyidu.R
import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.base.IBaseNetworkCallback
import com.melnelix.qingqingyidu.library.ui.BookDetailsActivity
import com.melnelix.qingqingyidu.utils.conversionDp2px
import com.melnelix.qingqingyidu.utils.getResourcesColor
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitApi

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SearchModel (var networkCallback: IBaseNetworkCallback){
    /**
     * 构建标签
     *
     * */
    fun buildLabel(text: String,context: Context,isHot:String,bookId:String): TextView {
        val view = TextView(context)
        view.text = text
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
        // Padding is 13dp left and right and 6dp top and bottom, converted by conversionDp2px and
        // then truncated to whole pixels by toInt.
        view.setPadding( 13F.conversionDp2px().toInt(),6F.conversionDp2px().toInt(), 13F.conversionDp2px().toInt(),6F.conversionDp2px().toInt())
        // Only the exact string "1" adds the fire icon on the left. "0" or any other value leaves
        // the chip plain.
        if (isHot=="1"){
            view.setCompoundDrawablesWithIntrinsicBounds( ContextCompat.getDrawable(context,R.mipmap.search_icon_fire),null,null,null)
            // This setter takes pixels, so 4 means 4 px, not 4dp like the converted padding above.
            view.compoundDrawablePadding = 4
        }
        view.setTextColor(getResourcesColor(R.color.color_black_33))
        view.setBackgroundResource(R.drawable.app_gray_bg_radius_15dp)
        // The listener captures context and bookId, so each chip opens details for its own book.
        // The id is passed under the key BOOK_ID.
        view.setOnClickListener {
            context.startActivity(Intent(context, BookDetailsActivity::class.java).apply {
                putExtra("BOOK_ID", bookId)
            })
        }
        return view
    }


    /**
     * Same text size, padding, color and background as buildLabel, but with no icon and no click
     * listener, so any behavior must be attached by the caller.
     */
    fun buildHistoryLabel(text: String,context: Context): TextView {
        val view = TextView(context)
        view.text = text
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
        view.setPadding( 13F.conversionDp2px().toInt(),6F.conversionDp2px().toInt(), 13F.conversionDp2px().toInt(),6F.conversionDp2px().toInt())
        view.setTextColor(getResourcesColor(R.color.color_black_33))
        view.setBackgroundResource(R.drawable.app_gray_bg_radius_15dp)
        return view
    }


    /*
    * 获取热门推荐
    * */
    fun getRecommend(){
        // Both arguments are fixed strings, "hot" and "6", so every call asks for the same
        // recommendation set.
        RetrofitApi.BOOKCASE_API.getRecommend("hot","6").subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleObserver<BaseResponse> {
                override fun onSuccess(response: BaseResponse) {
                    response.responseName = "getRecommend"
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

    fun getSearchList(k:String,page: Int) {
        // Sends keyword k, a fixed 20 and then page. k is passed unchecked, so an empty keyword is
        // still sent.
        RetrofitApi.BOOKCASE_API.getSearchList(k,20,page).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleObserver<BaseResponse> {
                override fun onSuccess(response: BaseResponse) {
                    response.responseName = "getSearchList"
                    // As in the other requests, code 0 goes to success and other codes go to error
                    // with the response.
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
