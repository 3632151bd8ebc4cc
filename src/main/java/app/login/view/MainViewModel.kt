/*
 * Runs the main tab screen. initTabs asks MainTabPresenter for the app version and tab entries,
 * wires the tab bar to the view pager through onTabSelect, registers for EventBus and shows the
 * privacy dialog until the agreement flag is stored. The version reply arrives in success and
 * opens an update popup only when the server version is newer than the installed one.
 * PrivacyDialogCallback either stores agreement or closes MainActivity, and it opens gender
 * selection when no gender is saved. syncBookcase sends the local bookcase with the same chapter
 * mapping as the login screen.
 */
package app.login.view

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.base.BaseViewModel
import com.melnelix.qingqingyidu.bookcase.event.AddBookEvent
import com.melnelix.qingqingyidu.databinding.ActivityMainBinding
import app.presenter.user.MainTabPresenter
import com.melnelix.qingqingyidu.utils.SharedPreferencesTool
import com.melnelix.qingqingyidu.utils.isNewerVersion
import app.util.AppUtils
import com.melnelix.qingqingyidu.utils.update.UpdatePopupWindow
import com.flyco.tablayout.listener.OnTabSelectListener
import com.melnelix.qingqingyidu.bookcase.ui.BookcaseFragment
import com.melnelix.qingqingyidu.start.api.bean.AppVersionResponse
import com.melnelix.qingqingyidu.start.bean.SyncBookBean
import com.melnelix.qingqingyidu.start.ui.MainActivity
import com.melnelix.qingqingyidu.start.ui.SexSelectionActivity
import com.melnelix.qingqingyidu.start.widget.AppPrivateDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainViewModel : BaseViewModel<ActivityMainBinding>(), OnTabSelectListener {

    val helper: MainTabPresenter = MainTabPresenter(this)
    /**
     * Assigned only when a newer version is found, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var updateUtil: UpdatePopupWindow

    /**
     * Assigned in showPrivacyDialog, and each call replaces it with a new dialog.
     */
    lateinit var mAppPrivateDialog: AppPrivateDialog

    override fun success(json: BaseResponse) {
        super.success(json)
        when (json.getResponseName()) {
            "getAppVersion" -> {
                // A null or empty installed version name skips the comparison, so no popup is
                // shown.
                val currentVersion = AppUtils.getVersionName(mContext)
                val version = json as AppVersionResponse
                version.data?.let {
                    // Versions are compared part by part as integers, so "1.10" ranks above "1.9"
                    // and "1.2.3" above "1.2".
                    if (!currentVersion
                            .isNullOrEmpty() && isNewerVersion(it.version, currentVersion)
                    ) {
                        updateUtil = UpdatePopupWindow()
                        // An is_force of "1" passes true as the first argument. The confirm
                        // callback hands the URL to downloadNewApk.
                        updateUtil.showUpDateDialog(
                                it.is_force == "1", mContext, it.msg, it.url, mDataBinding.viewPager.rootView
                        ) { url ->
                            updateUtil.downloadNewApk(url, mContext)
                        }
                    }
                }
            }
        }
    }

    override fun onTabSelect(position: Int) {
        when (position) {
            0 -> {
                mDataBinding.viewPager.currentItem = 0
                // Returning to the first tab also refreshes the bookcase through the fragment's
                // shared instance.
                BookcaseFragment.instance.refresh()
            }

            1 -> {
                mDataBinding.viewPager.currentItem = 1
            }

            2 -> mDataBinding.viewPager.currentItem = 2
        }
    }

    override fun onTabReselect(position: Int) {}

    fun initTabs() {
        helper.checkAppVersion()

        mDataBinding.commonTabLayout.setTabData(helper.buildTabEntities())
        mDataBinding.commonTabLayout.setOnTabSelectListener(this)

        // Unregistered in onCleared.
        AppUtils.registerEventBus(this)

        if (!SharedPreferencesTool.getSharedPreferencesBoolean(
                "USER_PROTOCOL_IS_AGREE",
                false
            )
        ) {
            showPrivacyDialog()
        }
    }

    fun showPrivacyDialog() {
        mAppPrivateDialog = AppPrivateDialog.FACTORY.newInstance()
        mAppPrivateDialog.setListener(PrivacyDialogCallback(mAppPrivateDialog, this))
        mAppPrivateDialog.showDialog((mContext as AppCompatActivity).supportFragmentManager)
    }

    fun syncBookcase() {
        val localBooks = BookcaseFragment.bookcaseList

        // With no local books nothing is sent.
        if (localBooks == null || localBooks.isEmpty()) {
            return
        }

        val bookBeanList = mutableListOf<SyncBookBean>()

        for (book in localBooks) {
            val bookBean = SyncBookBean()
            bookBean.book_id = book.book_id
            val chapterId = book.chapter_id
            bookBean.chapter_id =
                if (chapterId.isNullOrEmpty()) "0" else (chapterId.toInt() + 1).toString()

            bookBeanList.add(bookBean)
        }

        helper.syncBookcase(bookBeanList)
    }

    class PrivacyDialogCallback(private val dialog: AppPrivateDialog, private val viewModel: MainViewModel) :
            AppPrivateDialog.DialogActionListener {
        /**
         * Agreement is stored at once. A USER_GENDER of 0 means no choice yet, so gender
         * selection opens in startup mode.
         */
        override fun onAgree() {
            SharedPreferencesTool.putSharedPreferences(
                "USER_PROTOCOL_IS_AGREE", true
            )
            if (SharedPreferencesTool
                    .getSharedPreferencesInt("USER_GENDER", 0) == 0
            ) {
                val sexIntent = Intent(viewModel.mContext, SexSelectionActivity::class.java)
                sexIntent.putExtra("IS_START", true)
                viewModel.mContext.startActivity(
                    sexIntent
                )
            }
            dialog.dismiss()
        }

        // Leaving the privacy dialog without agreeing closes the app
        override fun onDismiss() {
            (viewModel.mContext as MainActivity).finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddBookEvent(addBookEvent: AddBookEvent) {
        // Any AddBookEvent moves the pager to page 1.
        mDataBinding.viewPager.currentItem = 1
    }

    override fun onCleared() {
        super.onCleared()

        AppUtils.unregisterEventBus(this)
    }
}
