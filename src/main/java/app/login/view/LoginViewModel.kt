/*
 * Drives phone-number login. It checks the form, sends a verification code with a 60 second resend
 * lock, and hands requests to BindPhonePresenter, whose results come back through success keyed by
 * response name. When the bookcase list is non-empty, login syncs it first, and the syncBookcase
 * reply wipes the local bookcase and record tables before calling login. A login reply with code 0
 * stores the profile and initialises XsyReader, whose callback stores the membership fields,
 * closes the activity and posts LoginEvent; any other code goes on to bind the phone. loadSettings
 * must run first, because it opens the DAOs and registers the EventBus subscriber that onCleared
 * removes.
 */
package app.login.view

import android.app.Activity
import android.content.Intent
import com.melnelix.qingqingyidu.base.MyApp
import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.base.BaseViewModel
import com.melnelix.qingqingyidu.databinding.StartActivityLoginBinding
import app.event.PhoneNumberEvent
import com.melnelix.qingqingyidu.start.event.BindLoginEvent
import com.melnelix.qingqingyidu.start.event.LoginEvent
import app.presenter.user.BindPhonePresenter
import com.melnelix.qingqingyidu.utils.LogTool
import com.melnelix.qingqingyidu.utils.SharedPreferencesTool
import app.util.AppUtils
import com.melnelix.qingqingyidu.utils.ToastUtil
import com.mivabex.xsyread.XsyReader
import com.mivabex.xsyread.listener.XsyReaderInitListener
import com.mivabex.xsyread.tools.UserInfoResp
import com.melnelix.qingqingyidu.bookcase.page.room.BookDao
import com.melnelix.qingqingyidu.bookcase.page.room.BookDatabase
import com.melnelix.qingqingyidu.bookcase.page.room.BookcaseDao
import com.melnelix.qingqingyidu.bookcase.ui.BookcaseFragment
import com.melnelix.qingqingyidu.mine.ui.WebViewActivity
import com.melnelix.qingqingyidu.start.api.bean.LoginResponse
import com.melnelix.qingqingyidu.start.bean.SyncBookBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginViewModel : BaseViewModel<StartActivityLoginBinding>() {

    val loginHelper = BindPhonePresenter(this)

    /**
     * Null until loadSettings runs, or if the database is unavailable; in that case the
     * syncBookcase branch skips its deletes.
     */
    var bookcaseDao: BookcaseDao? = null
    var bookDao: BookDao? = null

    /**
     * Set by login from the form and reused by the login, bind and BindLoginEvent paths, so a
     * later reply works with the values of the last login attempt.
     */
    var phone = ""
    var verificationCode = ""

    var privacyAgreementUrl = ""
    /**
     * Held so that onCleared can cancel a running countdown.
     */
    private var countdown: Job? = null
    var userAgreementUrl = ""

    override fun success(json: BaseResponse) {
        super.success(json)
        // Branches on the name the response reports. Names other than login, bind and syncBookcase
        // get only the base handling.
        when (json.getResponseName()) {
            "login" -> {
                val loginResponse = json as LoginResponse
                // Any non-zero code leads to bindPhone with the same phone and code, and the bind
                // reply then finishes the activity.
                if (loginResponse.code == 0) {
                    val model = loginResponse.data
                    // With null data nothing is stored and the activity stays open.
                    model?.run {

                        SharedPreferencesTool.putSharedPreferences(
                            "USER_BOOK_GOLD",
                            book_balance
                        )
                        SharedPreferencesTool.putSharedPreferences(
                            "USER_PHONE",
                            phone
                        )
                        SharedPreferencesTool.putSharedPreferences(
                            "USER_TOKEN", token
                        )
                        SharedPreferencesTool.putSharedPreferences(
                            "USER_COVER", cover
                        )
                        SharedPreferencesTool.putSharedPreferences(
                            "USER_NICK_NAME",
                            nick_name
                        )
                        // The SDK is started with the account's uuid. Everything after this point
                        // happens only in the completion callback.
                        XsyReader.initSdk(
                            MyApp.sMyApplication, "YOUR_XSY_APP_ID",
                            "YOUR_XSY_APP_ID",
                            uuid, true,
                            object : XsyReaderInitListener {
                                override fun complet(info: UserInfoResp.UserInfo?) {
                                    // A null info leaves the activity open and posts no
                                    // LoginEvent. Login only completes once the SDK returns
                                    // a user.
                                    if (info != null) {
                                        LogTool.logD("XsyReader-uuid", uuid)
                                        SharedPreferencesTool.putSharedPreferences(
                                            "USER_UUID",
                                            uuid
                                        )
                                        // A null field is logged as "null" and its preference
                                        // removed.
                                        LogTool.logD(
                                            "XsyReader-is_vip", info
                                                .is_vip.toString()
                                        )
                                        SharedPreferencesTool.putSharedPreferences(
                                            "USER_IS_VIP",
                                            info.is_vip
                                        )
                                        LogTool.logD(
                                            "XsyReader-vip_expire_time", info
                                                .vip_expire_time.toString()
                                        )
                                        SharedPreferencesTool.putSharedPreferences(
                                            "USER_VIP_EXPIRE_TIME", info
                                                .vip_expire_time
                                        )
                                        LogTool.logD(
                                            "XsyReader-vip_effective_time",
                                            info.vip_effective_time.toString()
                                        )
                                        SharedPreferencesTool.putSharedPreferences(
                                            "USER_VIP_EFFECTIVE_TIME",
                                            info.vip_effective_time
                                        )
                                        LogTool.logD(
                                            "XsyReader-gmt_create",
                                            info.gmt_create.toString()
                                        )
                                        SharedPreferencesTool.putSharedPreferences(
                                            "USER_GMT_CREATE",
                                            info.gmt_create
                                        )
                                        LogTool.logD(
                                            "XsyReader-user_number", info
                                                .user_number.toString()
                                        )
                                        SharedPreferencesTool.putSharedPreferences(
                                            "USER_NUMBER", info
                                                .user_number
                                        )
                                        LogTool.logD(
                                            "XsyReader-user_id", info.user_id.toString()
                                        )
                                        SharedPreferencesTool.putSharedPreferences(
                                            "USER_ID",
                                            info.user_id
                                        )
                                        LogTool.logD(
                                            "XsyReader-is_register",
                                            info.is_register.toString()
                                        )
                                        SharedPreferencesTool.putSharedPreferences(
                                            "USER_IS_REGISTER",
                                            info.is_register
                                        )

                                        (mContext as Activity).finish()
                                        // finish only schedules the activity to close, so this
                                        // post still runs, after the profile and membership fields
                                        // are stored.
                                        EventBus.getDefault()
                                            .post(LoginEvent())
                                    }
                                }
                            }
                        )
                    }
                } else {
                    loginHelper.bindPhone(verificationCode, phone)
                }
            }

            "bind" -> {
                // Saves the phone held by this view model rather than one from the reply, then
                // broadcasts it with PhoneNumberEvent.
                SharedPreferencesTool.putSharedPreferences("USER_PHONE", phone)
                EventBus.getDefault().post(PhoneNumberEvent(phone))

                (mContext as Activity).finish()
            }

            "syncBookcase" -> {
                // Runs once the sync reply arrives. The local bookcase and reading records are
                // cleared, then the login deferred by login() goes ahead with the saved phone and
                // code.
                bookcaseDao?.deleteAllBookcaseEntity()
                bookDao?.deleteAllRecordEntity()

                loginHelper.login(phone, verificationCode)
            }
        }
    }

    fun sendVerificationCode() {
        // Read into a local variable, so the phone field keeps its last login value; login reads
        // the field again.
        var phone: String = mDataBinding.etPhoneNumber.text.toString()
        if (phone.isEmpty()) {
            ToastUtil.showShort("请输入手机号")
            return
        }

        // Only input shorter than 11 characters is rejected here.
        if (phone.length < 11) {
            ToastUtil.showShort("输入的手机号有误")
            return
        }

        // The button is disabled before the request so repeated taps cannot send a second code
        // during the countdown.
        mDataBinding.tvGetCode.isEnabled = false
        loginHelper.sendVerificationCode(phone)

        // 60 second countdown before a new code can be requested
        var count = 60
        // Runs on the main thread because it writes to views. Each of the 60 one-second ticks
        // pre-decrements count, so the label reads 59S after the first second and 0S after the
        // last, and then the button is re-enabled with its first text.
        countdown = CoroutineScope(Dispatchers.Main).launch {
            repeat(60) {
                delay(1000)
                mDataBinding.tvGetCode.text = "${--count}S " + "重新获取"
            }
            mDataBinding.tvGetCode.isEnabled = true
            mDataBinding.tvGetCode.text = "获取验证码"
        }
    }

    /**
     * Must run before login and before any reply, because the DAOs, agreement URLs and EventBus
     * registration all come from here. A missing URL preference becomes an empty string, which
     * openAgreement treats as nothing to open.
     */
    fun loadSettings() {
        val bookDatabase = BookDatabase.getBookDatabase()
        bookcaseDao = bookDatabase?.bookcaseDao()
        bookDao = bookDatabase?.bookDao()
        privacyAgreementUrl = SharedPreferencesTool.getSharedPreferencesString(
            "PRIVACY_AGREEMENT_URL"
        ).orEmpty()
        userAgreementUrl = SharedPreferencesTool.getSharedPreferencesString(
                "USER_AGREEMENT_URL"
        ).orEmpty()

        AppUtils.registerEventBus(this)
    }

    fun login() {
        // The agreement box is checked before anything is read, so no request goes out until it is
        // ticked.
        if (!mDataBinding.cbAgree.isChecked) {
            ToastUtil.showShort("请同意协议")
            return
        }

        phone = mDataBinding.etPhoneNumber.text.toString()
        verificationCode = mDataBinding.etCode.text.toString()
        if (phone.isEmpty()) {
            ToastUtil.showShort("请输入手机号")
            return
        }

        if (verificationCode.isEmpty()) {
            ToastUtil.showShort("请输入验证码")
            return
        }

        // Reads the shared list held by BookcaseFragment, and the loop below maps each entry to a
        // SyncBookBean.
        val localBooks = BookcaseFragment.bookcaseList

        // Without local books log in directly, otherwise sync the bookcase first
        if (localBooks.isNullOrEmpty()) {
            loginHelper.login(phone, verificationCode)
            return
        }

        val bookBeanList = mutableListOf<SyncBookBean>()

        for (book in localBooks) {
            val bookBean = SyncBookBean()
            bookBean.book_id = book.book_id
            val chapterId = book.chapter_id
            // A stored chapter id is sent one higher, so "5" goes out as "6", and a null or empty
            // id goes out as "0". Text that is not a number makes toInt throw
            // NumberFormatException.
            bookBean.chapter_id =
                if (chapterId.isNullOrEmpty()) "0" else (chapterId.toInt() + 1)
                    .toString()

            bookBeanList.add(bookBean)
        }

        // login is not called here; the syncBookcase branch of success calls it after the reply.
        loginHelper.syncBookcase(bookBeanList)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindLoginEvent(event: BindLoginEvent) {
        // Uses the phone and code saved by the last login call, so it sends empty strings if login
        // has not run.
        loginHelper.bindPhone(verificationCode, phone)
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the countdown so it does not write to the binding after the view model is cleared.
        countdown?.cancel()

        // Matches the registration in loadSettings.
        AppUtils.unregisterEventBus(this)
    }

    fun openAgreement(type: Int) {
        val webIntent = Intent(mContext, WebViewActivity::class.java)
        // 0 opens the privacy agreement and 1 the user agreement. An empty URL for the chosen type
        // returns without starting anything.
        when (type) {
            0 -> {
                if (privacyAgreementUrl.isEmpty()) {
                    return
                }

                webIntent.putExtra("AGREEMENT", "隐私协议")
                webIntent.putExtra("AGREEMENT_URL", privacyAgreementUrl)
            }

            1 -> {
                if (userAgreementUrl.isEmpty()) {
                    return
                }

                webIntent.putExtra("AGREEMENT", "用户协议")
                webIntent.putExtra("AGREEMENT_URL", userAgreementUrl)
            }
        }
        mContext.startActivity(webIntent)
    }
}
