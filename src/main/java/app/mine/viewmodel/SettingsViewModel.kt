/*
 * Runs the settings screen. initData loads the DAOs, login state, cache size, agreement URLs and
 * app version into fields and views, and it must run before openAgreement or a logoff reply can
 * use them. Confirming the logoff dialog calls presenter.logout. The logoff branch of success then
 * wipes local books and every user preference, stores a fresh uuid, reinitializes the reader SDK
 * with it and logs in again. A successful login stores the new session and posts LoginEvent. This
 * view model receives that event while registered between initData and onCleared, and finishes the
 * activity.
 */
package app.mine.viewmodel

import android.app.Activity
import android.content.Intent
import android.view.View
import com.melnelix.qingqingyidu.base.MyApp
import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.base.BaseViewModel
import com.melnelix.qingqingyidu.databinding.MineActivitySettingBinding
import app.mine.presenter.LoginPresenter
import com.melnelix.qingqingyidu.start.event.LoginEvent
import app.ui.dialog.ConfirmDialog
import app.util.AppLogger
import app.util.AppPreferences
import app.util.AppUtils
import com.melnelix.qingqingyidu.utils.CacheUtil
import com.mivabex.xsyread.XsyReader
import com.mivabex.xsyread.listener.XsyReaderInitListener
import com.mivabex.xsyread.tools.UserInfoResp
import com.melnelix.qingqingyidu.bookcase.page.room.BookDao
import com.melnelix.qingqingyidu.bookcase.page.room.BookDatabase
import com.melnelix.qingqingyidu.bookcase.page.room.BookcaseDao
import com.melnelix.qingqingyidu.mine.ui.WebViewActivity
import com.melnelix.qingqingyidu.start.api.bean.LoginResponse
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Posting LoginEvent after a login finishes this screen through onLoginEvent.
 */
class SettingsViewModel() : BaseViewModel<MineActivitySettingBinding>() {
    /**
     * Created once on first use and kept for later logout prompts.
     */
    private var logoutDialog: ConfirmDialog? = null
    /**
     * Both DAOs stay null until initData, and remain null if getBookDatabase returns null, in
     * which case logoff skips the local deletes.
     */
    private var bookcaseDao: BookcaseDao? = null
    private var bookDao: BookDao? = null
    private val presenter = LoginPresenter(this)
    /**
     * Empty until initData, and an empty URL makes openAgreement return without opening anything.
     */
    private var privacyAgreementUrl: String = ""
    private var userAgreementUrl: String = ""
    private var copyrightAgreementUrl: String = ""

    override fun success(json: BaseResponse) {
        super.success(json)
        when (json.responseName) {
            "login" -> {
                //登录成功
                val mData = (json as LoginResponse).data
                if (mData != null) {
                    // These keys are read elsewhere, for example USER_COVER by the profile
                    // screen's avatar loading.
                    AppPreferences.store.put("USER_BOOK_GOLD", mData.book_balance)
                    AppPreferences.store.put("USER_TOKEN", mData.token)
                    AppPreferences.store.put("USER_COVER", mData.cover)
                    AppPreferences.store.put("USER_NICK_NAME", mData.nick_name)
                    // onLoginEvent in this same class receives the event and closes the screen.
                    EventBus.getDefault().post(LoginEvent())
                }
            }

            "logoff" -> {
                //注销用户成功
                if (bookcaseDao != null) {
                    // The null check above guards the !! on each DAO.
                    bookcaseDao!!.deleteAllBookcaseEntity()
                }
                if (bookDao != null) {
                    bookDao!!.deleteAllRecordEntity()
                }
                //清除本地用户信息
                AppPreferences.store.put("USER_UUID", "")
                AppPreferences.store.put("USER_IS_VIP", 0)
                AppPreferences.store.put("USER_VIP_EXPIRE_TIME", "")
                AppPreferences.store.put("USER_VIP_EFFECTIVE_TIME", 0L)
                AppPreferences.store.put("USER_GMT_CREATE", 0L)
                AppPreferences.store.put("USER_NUMBER", "")
                AppPreferences.store.put("USER_ID", "")
                AppPreferences.store.put("USER_IS_REGISTER", 0)
                AppPreferences.store.put("USER_TOKEN", "")
                AppPreferences.store.put("USER_COVER", "")
                AppPreferences.store.put("USER_NICK_NAME", "")
                AppPreferences.store.put("USER_PHONE", "")
                //使用uuid重新初始化阅读器
                val uuid = AppUtils.generateUuid()
                AppPreferences.store.put("USER_UUID", uuid)
                // Login is started only from inside complet, so the new session begins after the
                // SDK has answered.
                XsyReader.initSdk(MyApp.sMyApplication, "your_xsy_app_id", "your_xsy_app_id", uuid, true, object : XsyReaderInitListener {
                    override fun complet(userInfo: UserInfoResp.UserInfo?) {
                        //初始化完成
                        if (userInfo != null) {
                            AppLogger.log("XsyReader-uuid", uuid)
                            AppPreferences.store.put("USER_UUID", uuid)
                            // A null field (e.g. vip_expire_time of a user who is not VIP) is logged
                            // as "null" and its preference removed; login still follows.
                            AppLogger.log("XsyReader-is_vip", userInfo.is_vip.toString())
                            AppPreferences.store.put("USER_IS_VIP", userInfo.is_vip)
                            AppLogger.log("XsyReader-vip_expire_time", userInfo.vip_expire_time.toString())
                            AppPreferences.store.put("USER_VIP_EXPIRE_TIME", userInfo.vip_expire_time)
                            AppLogger.log("XsyReader-vip_effective_time", userInfo.vip_effective_time.toString())
                            AppPreferences.store.put("USER_VIP_EFFECTIVE_TIME", userInfo.vip_effective_time)
                            AppLogger.log("XsyReader-gmt_create", userInfo.gmt_create.toString())
                            AppPreferences.store.put("USER_GMT_CREATE", userInfo.gmt_create)
                            AppLogger.log("XsyReader-user_number", userInfo.user_number.toString())
                            AppPreferences.store.put("USER_NUMBER", userInfo.user_number)
                            AppLogger.log("XsyReader-user_id", userInfo.user_id.toString())
                            AppPreferences.store.put("USER_ID", userInfo.user_id)
                            AppLogger.log("XsyReader-is_register", userInfo.is_register.toString())
                            AppPreferences.store.put("USER_IS_REGISTER", userInfo.is_register)
                        } //重新登陆
                        // Login runs even when userInfo is null. Its success posts LoginEvent,
                        // which closes this screen.
                        presenter.login()
                    }
                })
            }
        }
    }

    /**
     * The DAOs come from the shared book database, and a null database leaves both DAOs null.
     */
    fun initData() {
        val mBookDatabase = BookDatabase.getBookDatabase()
        bookcaseDao = mBookDatabase?.bookcaseDao()
        bookDao = mBookDatabase?.bookDao()

        val mUserPhone = AppPreferences.store.get("USER_PHONE")
        // A missing or empty stored phone is treated as logged out: the logoff text is hidden and
        // the logout button is relabelled as login.
        if (mUserPhone.isNullOrEmpty()) {
            mDataBinding.tvLogoutUser.visibility = View.INVISIBLE
            mDataBinding.tvLogout.text = "登录"
        }
        // Computed once here, then refreshed only by the clear-cache dialog.
        val cacheSize = CacheUtil.getTotalCacheSize(mContext)
        mDataBinding.tvInfoContent5.text = cacheSize

        // Registration starts here and lasts until onCleared, so onLoginEvent can fire only in
        // between.
        AppUtils.registerEventBus(this)
        // A missing key becomes "", which disables that agreement in openAgreement.
        privacyAgreementUrl = AppPreferences.store.get("PRIVACY_AGREEMENT_URL") ?: ""
        userAgreementUrl = AppPreferences.store.get("USER_AGREEMENT_URL") ?: ""
        copyrightAgreementUrl = AppPreferences.store.get("COPYRIGHT_AGREEMENT_URL") ?: ""
        mDataBinding.tvInfoContent6.text = "V${AppUtils.getVersionName(MyApp.sMyApplication)}"
    }

    fun openAgreement(type: Int) {
        val intent = Intent(mContext, WebViewActivity::class.java)
        when (type) {
            0 -> {
                // Each case returns early when its URL is empty, so no activity starts.
                if (privacyAgreementUrl.isEmpty()) return
                intent.putExtra("AGREEMENT", "隐私协议")
                intent.putExtra("AGREEMENT_URL", privacyAgreementUrl)
            }

            1 -> {
                if (userAgreementUrl.isEmpty()) return
                intent.putExtra("AGREEMENT", "用户协议")
                intent.putExtra("AGREEMENT_URL", userAgreementUrl)
            }

            2 -> {
                if (copyrightAgreementUrl.isEmpty()) return
                intent.putExtra("AGREEMENT", "版权声明")
                intent.putExtra("AGREEMENT_URL", copyrightAgreementUrl)
            }
        }
        mContext.startActivity(intent)
    }

    override fun onCleared() {
        super.onCleared()
        AppUtils.unregisterEventBus(this)
    }

    /**
     * Fires for any LoginEvent posted while registered, including the one from this class's own
     * login branch. mContext must be an Activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(loginEvent: LoginEvent) {
        (mContext as Activity).finish()
    }

    fun showClearCacheDialog() {
        val cacheSize = CacheUtil.getTotalCacheSize(mContext)
        // The size shown is read when the dialog opens. On confirm, the row is set to "0K"
        // directly rather than measured again.
        val clearCacheDialog = ConfirmDialog(mContext, "清除缓存", "当缓存$cacheSize，确认清除全部缓存吗？", true) {
            CacheUtil.clearAllCache(mContext)
            mDataBinding.tvInfoContent5.text = "0K"
        }
        clearCacheDialog.setConfirmText("清除")
        // Anchored to the root view of the cache row.
        clearCacheDialog.showAsDropDown(mDataBinding.tvInfoContent5.rootView)
    }

    fun showLogoutDialog() {
        // The dialog is built once, and its confirm action only calls presenter.logout. A
        // successful logoff reply is then handled in success.
        if (logoutDialog == null) {
            logoutDialog = ConfirmDialog(
                mContext, "注销用户", "注销账户将会删除您账户上所有数据，包含个人信息、VIP会员、书架数据等。请慎重考虑此功能！仍要注销账号？", true
            ) {
                presenter.logout()
            }
        }
        logoutDialog?.showAsDropDown(mDataBinding.tvInfoContent5.rootView)
    }
}
