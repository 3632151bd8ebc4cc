/*
 * Holds the fixed menu entries for the "我的" page, shows an invitation-code dialog, and loads the
 * user's page data. getInfo follows the same flow as the other models. The request runs on the io
 * scheduler and the result arrives on the main thread, with the Disposable passed to
 * networkCallback.untie. The response is tagged "getInfo", then code 0 goes to success, other
 * codes to error and exceptions to failure. The menu array and the dialog use no network and share
 * no state with getInfo.
 */
package com.melnelix.qingqingyidu.mine.mvvm.model

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.TextView

import com.melnelix.qingqingyidu.R
import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.base.IBaseNetworkCallback
import com.melnelix.qingqingyidu.mine.bean.MineContentBean
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitApi

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 我的
 * MVVM
 */
class MineModel(var networkCallback: IBaseNetworkCallback) {
    /**
     * Six fixed entries, each pairing a label with a mipmap icon resource; the property is a var,
     * so callers can replace the whole array.
     */
    var mMineContents: Array<MineContentBean> = arrayOf(
        MineContentBean("充值书币", R.mipmap.mine_icon_currency),
        MineContentBean("填写邀请码", R.mipmap.mine_icon_code),
        MineContentBean("阅读偏好", R.mipmap.mine_icon_like),
        MineContentBean("阅读历史", R.mipmap.mine_icon_history),
        MineContentBean("意见反馈", R.mipmap.mine_icon_opinion),
        MineContentBean("设置", R.mipmap.mine_icon_set)
    )

    //邀请码弹框
    fun showInvitationDialog(context: Context) {
        val builder = AlertDialog.Builder(context)
        // Inflating with a null root ignores layout params on the layout's root element; the
        // AlertDialog supplies the surrounding frame.
        val view = View.inflate(context, R.layout.mine_window_invitation, null)
        val tvCancel = view.findViewById<TextView>(R.id.tvDialogCancel)
        val tvSure = view.findViewById<TextView>(R.id.tvDialogSure)
        val etInvitationContent = view.findViewById<TextView>(R.id.etInvitationContent)

        builder.setView(view)
        val dialog = builder.create()
        dialog.show()
        // Listeners are attached after show(), which still works because the inflated views
        // already exist; both buttons close the dialog.
        tvSure.setOnClickListener {
            dialog.dismiss()
        }
        tvCancel.setOnClickListener {
            dialog.dismiss()
        }
    }

    //我的页面
    fun getInfo() {
        RetrofitApi.MINE_API.getInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(response: BaseResponse) {
                    response.responseName = "getInfo"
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
