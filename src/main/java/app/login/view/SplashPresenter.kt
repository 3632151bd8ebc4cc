package app.login.view

import android.app.Activity
import app.base.AppConfig
import app.base.BaseResponse
import app.base.BaseViewModel
import app.presenter.user.StartupPresenter
import app.util.AppLogger
import app.util.AppPreferences
import app.util.AppUtils
import app.view.BaseView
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
 * into AppPreferences, and decides which screen follows the splash.
 */
class SplashPresenter : BaseViewModel<BaseView>() {
    private val startupPresenter = StartupPresenter(this)
    private var isNewUser = true

    override fun onResponse(json: BaseResponse) {
        super.onResponse(json)
        val store = AppPreferences.store

        when (json.responseName) {
            "getAd" -> {
                (json as AdResponse).data?.open?.takeUnless { it.isNullOrEmpty() }?.forEach { ad ->
                    if (ad.ad_type == "formal") {
                        // "formal" entries fill AD_KEY and AD_APP_ID and every other type fills
                        // the BACKUP keys. Each put overwrites, so the last entry of a kind wins.
                        store.put("AD_KEY", ad.ad_key)
                        store.put("AD_APP_ID", ad.ad_app_id)
                    } else {
                        store.put("BACKUP_AD_KEY", ad.ad_key)
                        store.put("BACKUP_AD_APP_ID", ad.ad_app_id)
                    }
                }
            }

            "getProtocol" -> {
                (json as ProtocolResponse).data?.takeUnless { it.isNullOrEmpty() }?.forEach { protocol ->
                    when (protocol.name) {
                        "隐私协议" -> store.put("PRIVACY_AGREEMENT_URL", protocol.url)
                        "会员协议" -> store.put("VIP_AGREEMENT_URL", protocol.url)
                        "用户协议" -> store.put("USER_AGREEMENT_URL", protocol.url)
                    }
                }
            }

            "login" -> {
                (json as LoginResponse).data?.let { data ->
                    store.put("USER_TOKEN", data.token)
                    store.put("USER_COVER", data.cover)
                    store.put("USER_PHONE", data.phone)
                    store.put("USER_MY_SERVER_ID", data.id)
                    store.put("USER_NICK_NAME", data.nick_name)
                    store.put("USER_BOOK_GOLD", data.book_balance)
                    // isNewUser is true only when ensureUuid has already called navigateNext, so
                    // this branch navigates just for the freshly generated uuid.
                    if (!isNewUser) navigateNext()
                }
            }
        }
    }

    /**
     * Starts the XsyReader SDK with this uuid. With a user it stores the user fields and logs in
     * through startupPresenter. With null it calls itself again with the same uuid.
     */
    fun initReader(uuid: String) {
        XsyReader.initSdk(
            AppConfig.environment.context,
            "your_xsy_app_id",
            "your_xsy_app_id",
            uuid,
            true,
            object : XsyReaderInitListener {
                override fun complet(user: UserInfoResp.UserInfo?) {
                    if (user != null) {
                        val store = AppPreferences.store
                        AppLogger.log("XsyReader-uuid", uuid)
                        store.put("USER_UUID", uuid)
                        // is_vip, vip_expire_time, user_number and user_id must be non-null here,
                        // because each !! throws before that field is stored. USER_UUID is already
                        // saved by then.
                        AppLogger.log("XsyReader-is_vip", user.is_vip!!.toString())
                        store.put("USER_IS_VIP", user.is_vip)
                        AppLogger.log("XsyReader-vip_expire_time", user.vip_expire_time!!)
                        store.put("USER_VIP_EXPIRE_TIME", user.vip_expire_time)
                        AppLogger.log("XsyReader-vip_effective_time", user.vip_effective_time.toString())
                        store.put("USER_VIP_EFFECTIVE_TIME", user.vip_effective_time)
                        AppLogger.log("XsyReader-gmt_create", user.gmt_create.toString())
                        store.put("USER_GMT_CREATE", user.gmt_create)
                        AppLogger.log("XsyReader-user_number", user.user_number!!)
                        store.put("USER_NUMBER", user.user_number)
                        AppLogger.log("XsyReader-user_id", user.user_id!!)
                        store.put("USER_ID", user.user_id)
                        AppLogger.log("XsyReader-is_register", user.is_register.toString())
                        store.put("USER_IS_REGISTER", user.is_register)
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
     * ensureUuid runs first and may navigate at once. The ad and protocol requests are sent after
     * it returns.
     */
    fun startSplash() {
        ensureUuid()
        startupPresenter.getAd()
        startupPresenter.getProtocol()
    }

    /**
     * A stored uuid is reused and navigation happens immediately. Otherwise a new uuid is saved
     * before the SDK starts, so the next launch takes the first branch. Navigation then waits for
     * the login response.
     */
    fun ensureUuid() {
        val store = AppPreferences.store
        val storedUuid = store.getString("USER_UUID")
        val uuid = if (!storedUuid.isNullOrEmpty()) {
            isNewUser = true
            storedUuid.also { navigateNext() }
        } else {
            isNewUser = false
            AppUtils.generateUuid().apply {
                store.put("USER_UUID", this)
            }
        }
        initReader(uuid)
    }

    /**
     * Routing order is: protocol not agreed goes to MainActivity, non-VIP with an AD_KEY goes to
     * SplashActivity, and everything else goes to MainActivity. Afterwards context must be an
     * Activity, or the cast before finish() throws.
     */
    fun navigateNext() {
        val store = AppPreferences.store
        when {
            !store.getBoolean("USER_PROTOCOL_IS_AGREE", false) -> {
                AppUtils.startActivity(context, MainActivity::class.java)
            }
            // A missing USER_IS_VIP reads as 0, so unknown users count as non-VIP.
            store.getInt("USER_IS_VIP", 0) == 0 -> {
                // When called from ensureUuid, getAd has not been sent yet in this run, so this is
                // the key stored by an earlier launch.
                val adKey = store.getString("AD_KEY")
                if (!adKey.isNullOrEmpty()) {
                    AppUtils.startActivity(context, SplashActivity::class.java)
                } else {
                    AppUtils.startActivity(context, MainActivity::class.java)
                }
            }
            else -> {
                AppUtils.startActivity(context, MainActivity::class.java)
            }
        }
        (context as Activity).finish()
    }
}
