/*
 * ViewModel base that gets the activity context and binding after creation, and handles network
 * callbacks. success, error and failure each dismiss the shared LoadProgressPopupWindow popup when
 * one exists. untie collects subscriptions so that onCleared disposes them together.
 */
package com.melnelix.qingqingyidu.base

import android.content.Context
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.melnelix.qingqingyidu.utils.widget.LoadProgressPopupWindow
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * 基类：ViewModel
 */
open class BaseViewModel<T : ViewDataBinding> : ViewModel(), IBaseNetworkCallback {

    /**
     * Set only through setContext; reading it before then throws.
     */
    lateinit var mContext: Context//上下文Context
        protected set

    protected lateinit var mDataBinding: T//ViewModel中使用的DataBinding

    /**
     * Holds every subscription that untie was given; onCleared disposes them all.
     */
    private val mDisposable = CompositeDisposable() //用于取消订阅


    override fun success(json: BaseResponse) {
        if (LoadProgressPopupWindow.popupWindow != null) {
            LoadProgressPopupWindow.popupWindow?.dismiss()
        }
    }


    override fun error(json: BaseResponse) {
        if (LoadProgressPopupWindow.popupWindow != null) {
            LoadProgressPopupWindow.popupWindow?.dismiss()
        }
    }

    override fun failure(e: Throwable) {
        if (LoadProgressPopupWindow.popupWindow != null) {
            LoadProgressPopupWindow.popupWindow?.dismiss()
        }
        // Of the three callbacks, only failure prints a stack trace.
        e.printStackTrace()
    }

    override fun untie(disposable: Disposable) {
        // Once onCleared has disposed the composite, a disposable added here is disposed at once
        // instead of kept.
        mDisposable.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        //取消订阅事件
        mDisposable.dispose()
    }

    /**
     * 设置ViewModel使用的DataBinding
     */
    open fun setDataBinding(dataBinding: T) {
        this.mDataBinding = dataBinding
    }

    /**
     * ViewModel使用的内容上文
     */
    open fun setContext(context: Context) {
        this.mContext = context
    }
}
