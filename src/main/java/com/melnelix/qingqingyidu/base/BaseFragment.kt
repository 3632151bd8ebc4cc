/*
 * Generic fragment base that inflates a data-binding layout, gets a ViewModel scoped to this
 * fragment and hands it the context and binding, and throttles clicks before forwarding them to an
 * optional callback. initBinding must run before initViewModel, because initViewModel reads the
 * lateinit mDataBinding and would throw if it were not yet set. onDestroyView empties the cache
 * map when one exists.
 */
package com.melnelix.qingqingyidu.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

abstract class BaseFragment<T : ViewDataBinding, V : BaseViewModel<T>> : Fragment(),
    View.OnClickListener {

    lateinit var mViewModel: V
    lateinit var mDataBinding: T
    var isDataLoaded = false //当前fragment是否加载过数据了
    var isVisibleToUser = false //当前fragment是否对用户可见
    protected var isStatusBarHeight = false
    /** 点击事件回调  */
    var mClickListener: ClickCallback? = null
    /** 上次点击时间 */
    private var mLastClickTime: Long = 0
    /** 动态设置点击间隔时间  */
    private var mClickInterval: Long = 600
    private var mCache: HashMap<*, *>? = null

    fun initViewModel(modelClass: Class<V>) {
        mViewModel = ViewModelProvider(this).get(modelClass)
        mViewModel.setContext(requireContext())
        mViewModel.setDataBinding(mDataBinding)
    }

    /** 两次点击时间间隔是否大于设置的间隔时间  */
    val isClickAllowed: Boolean
        get() {
            // The window is measured from the last accepted click: with the 600 ms interval, a
            // click at 1000 after one at 0 passes and stores 1000, while a click at 1500 (gap 500)
            // is rejected and leaves the stored time at 1000.
            if (System.currentTimeMillis() - mLastClickTime > mClickInterval) {
                mLastClickTime = System.currentTimeMillis()
                return true
            }
            return false
        }

    /**
     * 初始化DataBinding
     */
    fun initBinding(layoutId: Int, inflater: LayoutInflater, container: ViewGroup?) {
        mDataBinding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        mDataBinding.lifecycleOwner = this
    }

    override fun onClick(v: View) {
        if (!isClickAllowed) return
        mClickListener?.onClick(v)
    }

    open fun clearCache() {
        if (mCache != null) {
            mCache!!.clear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
