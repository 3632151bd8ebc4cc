package app.login.view

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.novel.reader.base.BaseResponse
import app.novel.reader.base.BaseViewModel
import app.novel.reader.bookcase.event.AddBookEvent
import app.novel.reader.databinding.ActivityMainBinding
import app.presenter.user.MainTabPresenter
import app.util.AppPreferences
import app.util.AppUtils
import app.novel.reader.util.update.UpdateUtil
import com.flyco.tablayout.listener.OnTabSelectListener
import com.melnelix.qingqingyidu.bookcase.ui.BookcaseFragment
import com.melnelix.qingqingyidu.start.api.bean.AppVersionResponse
import com.melnelix.qingqingyidu.start.bean.SyncBookBean
import com.melnelix.qingqingyidu.start.ui.MainActivity
import com.melnelix.qingqingyidu.start.ui.SexSelectionActivity
import com.melnelix.qingqingyidu.start.widget.AppPrivateDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Drives the main tabs, the version check, the first-run privacy dialog and the bookcase sync.
 */
class MainViewModel : BaseViewModel<ActivityMainBinding>(), OnTabSelectListener {

    val helper: MainTabPresenter = MainTabPresenter(this)
    lateinit var updateUtil: UpdateUtil

    lateinit var mAppPrivateDialog: AppPrivateDialog

    override fun onResponse(json: BaseResponse) {
        super.onResponse(json)
        when (json.getResponseName()) {
            "getAppVersion" -> {
                val currentVersion = AppUtils.getVersionName(context)
                val version = json as AppVersionResponse
                version.data?.let {
                    // Versions are compared as floats, so "1.10" parses to 1.1 and ranks below
                    // "1.9". A value such as "1.2.3" throws NumberFormatException.
                    if (!currentVersion
                            .isNullOrEmpty() && it.version.toFloat() > currentVersion.toFloat()
                    ) {
                        updateUtil = UpdateUtil()
                        // is_force "1" makes the update mandatory, and any other value makes it
                        // optional. The download uses the URL handed back by the callback.
                        updateUtil.checkUpdate(
                                it.is_force == "1", context, it.msg, it.url, binding.viewPager.rootView
                        ) { url ->
                            updateUtil.download(url, context)
                        }
                    }
                }
            }
        }
    }

    override fun onTabSelect(position: Int) {
        when (position) {
            0 -> {
                binding.viewPager.currentItem = 0
                // Each selection of tab 0 refreshes the bookcase through the shared fragment
                // instance.
                BookcaseFragment.instance.refresh()
            }

            1 -> {
                binding.viewPager.currentItem = 1
            }

            2 -> binding.viewPager.currentItem = 2
        }
    }

    override fun onTabReselect(position: Int) {}

    fun initTabs() {
        helper.checkAppVersion()

        binding.tabLayout.setTabData(helper.buildTabEntities())
        binding.tabLayout.setOnTabSelectListener(this)

        // Registered here and unregistered in onCleared, so initTabs should run once per view
        // model.
        AppUtils.registerEventBus(this)

        // The dialog reappears on every start until agreement has been stored.
        if (!AppPreferences.store.getBoolean(
                "USER_PROTOCOL_IS_AGREE",
                false
            )
        ) {
            showPrivacyDialog()
        }
    }

    fun showPrivacyDialog() {
        mAppPrivateDialog = AppPrivateDialog.FACTORY.create()
        mAppPrivateDialog.setListener(PrivacyDialogCallback(mAppPrivateDialog, this))
        mAppPrivateDialog.showDialog((context as AppCompatActivity).supportFragmentManager)
    }

    fun syncBookcase() {
        val localBooks = BookcaseFragment.bookcaseList

        // With no local books, no sync request is sent.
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
         * Dismissal counts as agreement. A USER_GENDER of 0 means no choice yet, so gender
         * selection opens in startup mode.
         */
        override fun onDismiss() {
            AppPreferences.store.put(
                "USER_PROTOCOL_IS_AGREE", true
            )
            if (AppPreferences.store
                    .getInt("USER_GENDER", 0) == 0
            ) {
                val sexIntent = Intent(viewModel.context, SexSelectionActivity::class.java)
                sexIntent.putExtra("IS_START", true)
                viewModel.context.startActivity(
                    sexIntent
                )
            }
            dialog.dismiss()
        }

        // Leaving the privacy dialog without agreeing closes the app
        override fun onDisagree() {
            (viewModel.context as MainActivity).finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddBookEvent(addBookEvent: AddBookEvent) {
        // Adding a book switches the pager to index 1.
        binding.viewPager.currentItem = 1
    }

    override fun onCleared() {
        super.onCleared()

        AppUtils.unregisterEventBus(this)
    }
}
