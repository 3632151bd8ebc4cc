/*
 * Runs the main screen. initView requests the app version, fills the tab bar, registers with
 * EventBus and shows the privacy dialog until the user has agreed. Tab selection and AddBookEvent
 * both move viewPager to a page. success compares the server version with the installed one and
 * may offer an update. The EventBus registration made in initView is removed in onCleared.
 */
package com.melnelix.qingqingyidu.start.mvvm.view_model

import androidx.appcompat.app.AppCompatActivity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.base.BaseViewModel
import com.melnelix.qingqingyidu.bookcase.event.AddBookEvent
import com.melnelix.qingqingyidu.bookcase.ui.BookcaseFragment
import com.melnelix.qingqingyidu.databinding.ActivityMainBinding
import com.melnelix.qingqingyidu.start.api.bean.AppVersionResponse
import com.melnelix.qingqingyidu.start.mvvm.model.MainModel
import com.melnelix.qingqingyidu.start.widget.AppPrivateDialog
import com.melnelix.qingqingyidu.start.ui.MainActivity
import com.melnelix.qingqingyidu.utils.eventBusRegister
import com.melnelix.qingqingyidu.utils.eventBusUnRegister
import com.melnelix.qingqingyidu.utils.getAppVersionName
import com.melnelix.qingqingyidu.utils.isNewerVersion
import com.melnelix.qingqingyidu.utils.SharedPreferencesTool
import com.melnelix.qingqingyidu.utils.update.UpdatePopupWindow
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainViewModel : BaseViewModel<ActivityMainBinding>(),OnTabSelectListener {

    private var mAppPrivateDialog : AppPrivateDialog?=null
    private lateinit var updateUtil: UpdatePopupWindow
    private val mModel = MainModel(this)

    fun initView() {
        mModel.getAppVersion()
        mDataBinding.commonTabLayout.setTabData(mModel.getTabEntities())
        mDataBinding.commonTabLayout.setOnTabSelectListener(this)
        eventBusRegister(this)
        // The flag defaults to false, so the dialog shows on every start until onAgree stores
        // true.
        if (!SharedPreferencesTool.getSharedPreferencesBoolean("USER_PROTOCOL_IS_AGREE",false)) {
            showAppPrivateDialog()
        }
    }

    private fun showAppPrivateDialog() {
        mAppPrivateDialog = AppPrivateDialog.FACTORY.newInstance()
        mAppPrivateDialog?.setListener(object : AppPrivateDialog.DialogActionListener {
            override fun onAgree() {
                // The flag is stored before the dialog is dismissed, so it is already recorded
                // when the dialog closes.
                SharedPreferencesTool.putSharedPreferences("USER_PROTOCOL_IS_AGREE", true)
                mAppPrivateDialog?.dismiss()
            }

            // Leaving the dialog through this action finishes the main activity rather than
            // letting it continue.
            override fun onDismiss() {
                (mContext as MainActivity).finish()
            }

        })
        mAppPrivateDialog?.showDialog((mContext as AppCompatActivity).supportFragmentManager)
    }

    /**
     * Delivered on the main thread because it moves the view pager. An added book always switches
     * to page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddBookEvent(addBookEvent: AddBookEvent) {
        mDataBinding.viewPager.setCurrentItem(1)
    }

    /**
     * Tab positions 0 to 2 map to the same pager pages, and any other position is ignored.
     */
    override fun onTabSelect(position: Int) {
        when(position){
            0 -> {
                // Tab 0 also calls the static BookcaseFragment.sBookcaseFragment, which must
                // already be set by the time this tab is selected.
                mDataBinding.viewPager.setCurrentItem(0)

//                更新离线推荐书籍列表缓存集合
                BookcaseFragment.sBookcaseFragment.changeBookcaseRecommend()
            }
            1 -> {
                mDataBinding.viewPager.setCurrentItem(1)
            }
            2 -> {
                mDataBinding.viewPager.setCurrentItem(2)
            }
        }
    }

    override fun onTabReselect(position: Int) {

    }

    override fun success(json: BaseResponse) {
        super.success(json)
        val versionName: String? = getAppVersionName(mContext)
        (json as AppVersionResponse).data?.let {
            val version: String = it.version
            // No dialog appears if the installed version name cannot be read or if isNewerVersion
            // rejects the server version.
            if (! versionName.isNullOrEmpty() && isNewerVersion(version, versionName)) {
                // 判断是否要强制更新
                val forceUpdate: Boolean = it.is_force == "1"
                updateUtil = UpdatePopupWindow()
                // The popup's callback passes the chosen URL to downloadNewApk on the same
                // UpdatePopupWindow.
                updateUtil.showUpDateDialog(forceUpdate,mContext,it.msg,it.url,mDataBinding.viewPager.rootView) { url: String ->
                    updateUtil.downloadNewApk(url, mContext)
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Removes the registration made in initView, so onAddBookEvent stops being delivered once
        // the view model is cleared.
        eventBusUnRegister(this)
    }
}
