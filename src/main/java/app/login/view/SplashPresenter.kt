/*
 * Runs the splash startup: startSplash settles a device UUID, then asks StartupPresenter for ad
 * and protocol data, whose replies arrive in success and are copied into SharedPreferencesTool
 * under fixed keys. initReader starts the XsyReader SDK with that UUID, stores the returned user
 * fields and then calls loginWithUuid, and the login reply stores the account fields. navigateNext
 * reads those stored values to pick the next screen and then finishes the current Activity.
 * isNewUser, set in ensureUuid, decides whether navigation happens at once or only after the login
 * reply.
 */
package app.login.view

import android.app.Activity
import com.melnelix.qingqingyidu.base.MyApp
import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.base.BaseViewModel
import app.presenter.user.StartupPresenter
import com.melnelix.qingqingyidu.utils.LogTool
import com.melnelix.qingqingyidu.utils.SharedPreferencesTool
import app.util.AppUtils
import com.melnelix.qingqingyidu.databinding.StartActivityStartPageBinding
import com.mivabex.xsyread.XsyReader
import com.mivabex.xsyread.listener.XsyReaderInitListener
import com.mivabex.xsyread.tools.UserInfoResp
import com.melnelix.qingqingyidu.ad.ui.SplashActivity
import com.melnelix.qingqingyidu.start.api.bean.AdResponse
import com.melnelix.qingqingyidu.start.api.bean.LoginResponse
import com.melnelix.qingqingyidu.start.api.bean.ProtocolResponse
import com.melnelix.qingqingyidu.start.ui.MainActivity

/**
 * Handles the getAd, getProtocol and login responses from StartupPresenter, copies their fields
 * into SharedPreferencesTool, and decides which screen follows the splash.
 */
class SplashPresenter : BaseViewModel<StartActivityStartPageBinding>() {
    private val startupPresenter = StartupPresenter(this)
    /**
     * Read only by the login branch of success; ensureUuid sets it before any request is sent.
     */
    private var isNewUser = true

    override fun success(json: BaseResponse) {
        super.success(json)

        // Each reply is cast by its responseName, and a name not listed here falls through and
        // does nothing.
        when (json.responseName) {
            "getAd" -> {
                (json as AdResponse).data?.open?.takeUnless { it.isNullOrEmpty() }?.forEach { ad ->
                    if (ad.ad_type == "formal") {
                        // An ad of type "formal" fills the primary keys and any other type fills
                        // the backup keys; if several entries share a kind, the last one in the
                        // list wins.
                        SharedPreferencesTool.putSharedPreferences("AD_KEY", ad.ad_key)
                        SharedPreferencesTool.putSharedPreferences("AD_APP_ID", ad.ad_app_id)
                    } else {
                        SharedPreferencesTool.putSharedPreferences("BACKUP_AD_KEY", ad.ad_key)
                        SharedPreferencesTool.putSharedPreferences("BACKUP_AD_APP_ID", ad.ad_app_id)
                    }
                }
            }

            "getProtocol" -> {
                (json as ProtocolResponse).data?.takeUnless { it.isNullOrEmpty() }?.forEach { protocol ->
                    when (protocol.name) {
                        "隐私协议" -> SharedPreferencesTool.putSharedPreferences("PRIVACY_AGREEMENT_URL", protocol.url)
                        "会员协议" -> SharedPreferencesTool.putSharedPreferences("VIP_AGREEMENT_URL", protocol.url)
                        "用户协议" -> SharedPreferencesTool.putSharedPreferences("USER_AGREEMENT_URL", protocol.url)
                        "版权协议" -> SharedPreferencesTool.putSharedPreferences("COPYRIGHT_AGREEMENT_URL", protocol.url)
                    }
                }
            }

            "login" -> {
                (json as LoginResponse).data?.let { data ->
                    SharedPreferencesTool.putSharedPreferences("USER_TOKEN", data.token)
                    SharedPreferencesTool.putSharedPreferences("USER_COVER", data.cover)
                    SharedPreferencesTool.putSharedPreferences("USER_PHONE", data.phone)
                    SharedPreferencesTool.putSharedPreferences("USER_MY_SERVER_ID", data.id)
                    SharedPreferencesTool.putSharedPreferences("USER_NICK_NAME", data.nick_name)
                    SharedPreferencesTool.putSharedPreferences("USER_BOOK_GOLD", data.book_balance)
                    // When ensureUuid reused a stored UUID it has already navigated, so isNewUser
                    // true skips a second navigateNext; for a newly generated UUID this login
                    // reply is what leaves the splash.
                    if (!isNewUser) navigateNext()
                }
            }
        }
    }

    /**
     * The SDK reports through complet. A null user makes it call initReader again with the same
     * uuid, with no count or delay, so it repeats until a user comes back.
     */
    fun initReader(uuid: String) {
        XsyReader.initSdk(
            MyApp.sMyApplication,
            "your_xsy_app_id",
            "your_xsy_app_id",
            uuid,
            true,
            object : XsyReaderInitListener {
                override fun complet(user: UserInfoResp.UserInfo?) {
                    if (user != null) {
                        LogTool.logD("XsyReader-uuid", uuid)
                        SharedPreferencesTool.putSharedPreferences("USER_UUID", uuid)
                        // A null field (e.g. vip_expire_time of a user who is not VIP) is logged as
                        // "null" and its preference removed; login still follows.
                        LogTool.logD("XsyReader-is_vip", user.is_vip.toString())
                        SharedPreferencesTool.putSharedPreferences("USER_IS_VIP", user.is_vip)
                        LogTool.logD("XsyReader-vip_expire_time", user.vip_expire_time.toString())
                        SharedPreferencesTool.putSharedPreferences("USER_VIP_EXPIRE_TIME", user.vip_expire_time)
                        LogTool.logD("XsyReader-vip_effective_time", user.vip_effective_time.toString())
                        SharedPreferencesTool.putSharedPreferences("USER_VIP_EFFECTIVE_TIME", user.vip_effective_time)
                        LogTool.logD("XsyReader-gmt_create", user.gmt_create.toString())
                        SharedPreferencesTool.putSharedPreferences("USER_GMT_CREATE", user.gmt_create)
                        LogTool.logD("XsyReader-user_number", user.user_number.toString())
                        SharedPreferencesTool.putSharedPreferences("USER_NUMBER", user.user_number)
                        LogTool.logD("XsyReader-user_id", user.user_id.toString())
                        SharedPreferencesTool.putSharedPreferences("USER_ID", user.user_id)
                        LogTool.logD("XsyReader-is_register", user.is_register.toString())
                        // The login call below passes 0 for a null is_vip and an empty string for
                        // a null vip_expire_time, user_number or user_id, while vip_effective_time
                        // and gmt_create are passed as they are.
                        SharedPreferencesTool.putSharedPreferences("USER_IS_REGISTER", user.is_register)
                        // 登录事件-记录用户信息
                        startupPresenter.loginWithUuid(
                            uuid,
                            user.is_vip ?: 0,
                            user.vip_expire_time ?: "",
                            user.vip_effective_time,
                            user.gmt_create,
                            user.user_number ?: "",
                            user.user_id ?: ""
                        )
                    } else {
                        // SDK init returned no user: retry
                        initReader(uuid)
                    }
                }
            }
        )
    }

    /**
     * ensureUuid runs first and may call navigateNext before getAd is even requested, so in that
     * case the AD_KEY it reads is whatever an earlier launch stored.
     */
    fun startSplash() {
        ensureUuid()
        startupPresenter.getAd()
        startupPresenter.getProtocol()
    }

    /**
     * A non-empty stored UUID is reused and triggers navigation at once. A null or empty one is
     * replaced by a new random UUID that is saved before use. Either way the SDK is started with
     * the resulting value.
     */
    fun ensureUuid() {
        val storedUuid = SharedPreferencesTool.getSharedPreferencesString("USER_UUID")
        val uuid = if (!storedUuid.isNullOrEmpty()) {
            isNewUser = true
            storedUuid.also { navigateNext() }
        } else {
            isNewUser = false
            AppUtils.generateUuid().apply {
                SharedPreferencesTool.putSharedPreferences("USER_UUID", this)
            }
        }
        initReader(uuid)
    }

    /**
     * Checks run in order. If the protocol flag is not set (a missing flag counts as false), the
     * user goes to MainActivity. Otherwise a non-VIP user (USER_IS_VIP 0 or unset) goes to
     * SplashActivity only when a non-empty AD_KEY is stored. Example: agreed, USER_IS_VIP 0,
     * AD_KEY "k" gives SplashActivity; the same with USER_IS_VIP 1 gives MainActivity.
     */
    fun navigateNext() {
        when {
            !SharedPreferencesTool.getSharedPreferencesBoolean("USER_PROTOCOL_IS_AGREE", false) -> {
                AppUtils.startActivity(mContext, MainActivity::class.java)
            }
            SharedPreferencesTool.getSharedPreferencesInt("USER_IS_VIP", 0) == 0 -> {
                val adKey = SharedPreferencesTool.getSharedPreferencesString("AD_KEY")
                if (!adKey.isNullOrEmpty()) {
                    AppUtils.startActivity(mContext, SplashActivity::class.java)
                } else {
                    AppUtils.startActivity(mContext, MainActivity::class.java)
                }
            }
            else -> {
                // After any branch the current screen is finished, and the cast of mContext to
                // Activity throws if it is not an Activity.
                AppUtils.startActivity(mContext, MainActivity::class.java)
            }
        }
        (mContext as Activity).finish()
    }
}
