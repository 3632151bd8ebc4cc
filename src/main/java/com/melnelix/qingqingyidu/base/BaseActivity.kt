/*
 * Base activity that pairs a ViewModel with a data-bound layout and debounces clicks. A subclass
 * calls initDataBindingViewModel, which gets the ViewModel, sets the layout as content through
 * DataBindingUtil, then gives the ViewModel this activity as context and the binding. mViewModel
 * and mDataBinding are lateinit, so reading them before that call throws. Each click reaching
 * onClick must pass the isClickAllowed time gate before it goes to mClickListener.
 */
package com.melnelix.qingqingyidu.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.melnelix.qingqingyidu.utils.NotificationStatusBar

/**
 * 基类：Activity
 *
 */
open class BaseActivity<T : ViewDataBinding, V : BaseViewModel<T>> : AppCompatActivity(),
    View.OnClickListener {

    protected lateinit var mViewModel: V//ViewModel

    protected lateinit var mDataBinding: T//DataBinding

    private var useThemeStatusBarColor = false

    private var useStatusBarColor = true

    protected var isStatusBarHeight = false

    /** 点击事件回调  */
    var mClickListener: ClickCallback? = null
    /** 上次点击时间 */
    private var mLastClickTime: Long = 0
    /** 动态设置点击间隔时间  */
    private var mClickInterval: Long = 600

    /** 两次点击时间间隔是否大于设置的间隔时间  */
    val isClickAllowed: Boolean
        get() {
            // The test is strictly greater. With interval 600 and a last click at 1000 ms, clicks
            // at 1500 or 1600 are refused and leave the stamp at 1000, while one at 1601 passes.
            if (System.currentTimeMillis() - mLastClickTime > mClickInterval) {
                // Reading this property records the time, so each read that passes blocks the next
                // 600 ms.
                mLastClickTime = System.currentTimeMillis()
                return true
            }
            return false
        }

    override fun onClick(v: View) {
        if (!isClickAllowed) return
        // With no listener set, the click is dropped, but it has still reset the timer.
        mClickListener?.onClick(v)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the window is available.
        NotificationStatusBar.setStatusBar(window)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * 初始化DataBinding，ViewModel
     */
    @SuppressLint("SourceLockedOrientationActivity")
    fun initDataBindingViewModel(modelClass: Class<V>, layoutID: Int) {
        //初始化 ViewModel
        mViewModel = ViewModelProvider(this).get(modelClass)
        //初始化 DataBinding
        setDataBinding(layoutID)
        //给ViewModel设置Context
        mViewModel.setContext(this)
        //给ViewModel使用DataBinding
        mViewModel.setDataBinding(mDataBinding)
    }

    /**
     * DataBinding 绑定页面
     */
    private fun setDataBinding(layoutID: Int) {
        //初始化 DataBinding
        mDataBinding = DataBindingUtil.setContentView(this, layoutID)
        //DataBinding 绑定页面
        mDataBinding.lifecycleOwner = this
    }

    /**
     * Does nothing here; a subclass must override it to show anything.
     */
    protected open fun showConfirmDialog(
        title: String, msg: String
    ) {
    }
}
