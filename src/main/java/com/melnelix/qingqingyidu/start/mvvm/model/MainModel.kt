/*
 * Builds the bottom tab entries for the main screen and fetches the app version. Tab data comes
 * from three parallel arrays read by the same index. The version request reports through the
 * shared network callback, tagged getAppVersion.
 */
package com.melnelix.qingqingyidu.start.mvvm.model

import com.flyco.tablayout.listener.CustomTabEntity
import com.melnelix.qingqingyidu.R
import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.base.IBaseNetworkCallback
import com.melnelix.qingqingyidu.start.bean.TabEntity
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitApi
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MainModel(var networkCallback: IBaseNetworkCallback) {

    private val mTitles = arrayOf("书架", "书库", "我的")
    private lateinit var mTabEntities: ArrayList<CustomTabEntity>
    /**
     * Both icon arrays must match mTitles in length and order, or getTabEntities throws on a
     * shorter array.
     */
    private val mIconUnSelectIds = intArrayOf(
        R.mipmap.start_icon_bookcase_default, R.mipmap.start_icon_library_default,
        R.mipmap.start_icon_mine_default
    )
    private val mIconSelectIds = intArrayOf(
        R.mipmap.start_icon_bookcase_selected, R.mipmap.start_icon_library_selected,
        R.mipmap.start_icon_mine_selected
    )

    fun getTabEntities(): ArrayList<CustomTabEntity> {
        // Each call makes a new list, so lists returned earlier are left unchanged.
        mTabEntities = ArrayList()
        // len is the last index, so 0..len visits every title; with three titles it is 2. An empty
        // title array gives -1, an empty range and an empty list.
        val len: Int = mTitles.size - 1
        for (i in 0..len) {
            // Index 1, for example, pairs 书库 with the library icons, and the selected icon is
            // passed before the unselected one.
            mTabEntities.add(TabEntity(mTitles[i], mIconSelectIds[i], mIconUnSelectIds[i]))
        }
        return mTabEntities
    }

    //获取APP版本号
    fun getAppVersion() {
        RetrofitApi.START_API.getAppVersion()
            //请求在子线程
            .subscribeOn(Schedulers.io())
            //回调到主线程去更新UI
            .observeOn(AndroidSchedulers.mainThread())
            //订阅
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSuccess(response: BaseResponse) {
                    response.responseName = "getAppVersion"
                    if (response.code == 0) {
                        networkCallback.success(response)
                    } else {
                        networkCallback.error(response)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    //需要取消网络请求时调用
                    networkCallback.untie(d)
                }

                override fun onError(e: Throwable) {
                    //网络请求出错
                    networkCallback.failure(e)
                }
            })
    }
}
