/*
 * Backs the settings screen: it shows cache size and app version, opens agreement pages in
 * WebViewActivity, and offers popups for clearing the cache and deleting the account. Deleting the
 * account is a chain of calls. The popup calls mModel.logoff(), and the "logoff" branch of success
 * wipes the stored user fields, starts XsyReader again under a fresh UUID, then calls
 * mModel.login(). The "login" branch stores the new token and profile and posts LoginEvent, which
 * this same object receives to finish the hosting activity. initView must run first, since it
 * registers for events and loads the agreement URLs.
 */
package com.melnelix.qingqingyidu.mine.mvvm.view_model

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.mivabex.xsyread.XsyReader
import com.mivabex.xsyread.listener.XsyReaderInitListener
import com.mivabex.xsyread.tools.UserInfoResp
import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.base.BaseViewModel
import com.melnelix.qingqingyidu.base.MyApp
import com.melnelix.qingqingyidu.databinding.MineActivitySettingBinding
import com.melnelix.qingqingyidu.mine.mvvm.model.SettingModel
import com.melnelix.qingqingyidu.mine.ui.WebViewActivity
import com.melnelix.qingqingyidu.start.api.bean.LoginResponse
import com.melnelix.qingqingyidu.start.event.LoginEvent
import com.melnelix.qingqingyidu.utils.CacheUtil
import com.melnelix.qingqingyidu.utils.LogTool
import com.melnelix.qingqingyidu.utils.SharedPreferencesTool
import com.melnelix.qingqingyidu.utils.eventBusRegister
import com.melnelix.qingqingyidu.utils.eventBusUnRegister
import com.melnelix.qingqingyidu.utils.getAppVersionName
import com.melnelix.qingqingyidu.utils.getUUID
import com.melnelix.qingqingyidu.utils.widget.CommonPopupWindow
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SettingViewModel : BaseViewModel<MineActivitySettingBinding>() {

    /**
     * SettingModel gets this view model, and its request results come back through success, told
     * apart by responseName.
     */
    private val mModel = SettingModel(this)
    /**
     * Built on the first logout request and reused after that, so its confirm action is set only
     * once.
     */
    private var mLogoutPopupWindow: CommonPopupWindow? = null

    /**
     * These stay empty until initView runs, and an empty URL makes openAgreement do nothing for
     * that type.
     */
    private var mPrivacyAgreementUrl = ""
    private var mUserAgreementUrl = ""
    private var mCopyrightAgreementUrl = ""

    fun initView() {
        val cacheTotalSizeStr = CacheUtil.getTotalCacheSize(mContext)
        mDataBinding.tvInfoContent5.text = cacheTotalSizeStr

        // This pairs with the unregister in onCleared, and without it onLoginEvent never fires
        // after account deletion.
        eventBusRegister(this)

        // A missing preference comes back as null and is stored as "", which openAgreement treats
        // as unavailable.
        mPrivacyAgreementUrl = SharedPreferencesTool.getSharedPreferencesString("PRIVACY_AGREEMENT_URL") ?: ""
        mUserAgreementUrl = SharedPreferencesTool.getSharedPreferencesString("USER_AGREEMENT_URL") ?: ""
        mCopyrightAgreementUrl = SharedPreferencesTool.getSharedPreferencesString("COPYRIGHT_AGREEMENT_URL") ?: ""

        mDataBinding.tvInfoContent6.text = "V" + getAppVersionName(MyApp.sMyApplication)
    }

    fun openAgreement(type: Int) {
        val intent = Intent(mContext, WebViewActivity::class.java)
        when (type) {
            0 -> {
                // Returning here skips startActivity, so no empty page is opened.
                if (mPrivacyAgreementUrl.isEmpty()) return
                intent.putExtra("AGREEMENT", "隐私协议")
                intent.putExtra("AGREEMENT_URL", mPrivacyAgreementUrl)
            }
            1 -> {
                if (mUserAgreementUrl.isEmpty()) return
                intent.putExtra("AGREEMENT", "用户协议")
                intent.putExtra("AGREEMENT_URL", mUserAgreementUrl)
            }
            2 -> {
                if (mCopyrightAgreementUrl.isEmpty()) return
                intent.putExtra("AGREEMENT", "版权声明")
                intent.putExtra("AGREEMENT_URL", mCopyrightAgreementUrl)
            }
        }
        mContext.startActivity(intent)
    }

    fun showClearCacheDialog() {
        // The size is read again on each call, so the message shows the cache as it is now, not as
        // it was in initView.
        val cacheTotalSizeStr = CacheUtil.getTotalCacheSize(mContext)
        val commonPopupWindow = CommonPopupWindow(
            mContext, "清除缓存", "当缓存${cacheTotalSizeStr}，确认清除全部缓存吗？", true
        ) {
            CacheUtil.clearAllCache(mContext)
            // The label is set to "0K" directly instead of measuring the cache again after
            // clearing.
            mDataBinding.tvInfoContent5.text = "0K"
        }
        commonPopupWindow.setTvDialogSureText("清除")
        // The popup is anchored to the root view of the screen layout, not to the cache row
        // itself.
        commonPopupWindow.showAsDropDown(mDataBinding.tvInfoContent5.rootView)
    }

    fun showLogoutPopupWindow() {
        if (mLogoutPopupWindow == null) {
            mLogoutPopupWindow = CommonPopupWindow(
                mContext,
                "注销用户",
                "注销账户将会删除您账户上所有数据，包含个人信息、VIP会员、书架数据等。请慎重考虑此功能！仍要注销账号？",
                true
            ) {
                mModel.logoff()
            }
        }
        mLogoutPopupWindow?.showAsDropDown(mDataBinding.tvInfoContent5.rootView)
    }

    /**
     * Drops the EventBus registration made in initView, so a cleared view model gets no more
     * LoginEvent calls.
     */
    override fun onCleared() {
        super.onCleared()
        eventBusUnRegister(this)
    }

    /**
     * The base handling runs first, then responseName picks the step of the account-deletion
     * chain.
     */
    override fun success(json: BaseResponse) {
        super.success(json)
        when (json.responseName) {
            "logoff" -> {
                // Every stored user field is reset before a new identity is made, so nothing from
                // the deleted account remains if the SDK returns no user.
                SharedPreferencesTool.putSharedPreferences("USER_UUID", "")
                SharedPreferencesTool.putSharedPreferences("USER_IS_VIP", 0)
                SharedPreferencesTool.putSharedPreferences("USER_VIP_EXPIRE_TIME", "")
                SharedPreferencesTool.putSharedPreferences("USER_VIP_EFFECTIVE_TIME", 0L)
                SharedPreferencesTool.putSharedPreferences("USER_GMT_CREATE", 0L)
                SharedPreferencesTool.putSharedPreferences("USER_NUMBER", "")
                SharedPreferencesTool.putSharedPreferences("USER_ID", "")
                SharedPreferencesTool.putSharedPreferences("USER_IS_REGISTER", 0)
                SharedPreferencesTool.putSharedPreferences("USER_TOKEN", "")
                SharedPreferencesTool.putSharedPreferences("USER_COVER", "")
                SharedPreferencesTool.putSharedPreferences("USER_NICK_NAME", "")

                // The fresh UUID is saved before the SDK call, and saved again on completion if
                // the SDK returns a user.
                val uuid = getUUID()
                SharedPreferencesTool.putSharedPreferences("USER_UUID", uuid)
                XsyReader.initSdk(MyApp.sMyApplication as Application?, "jiuweixiaoshuo", "jiuweixiaoshuo",
                    uuid, true, object : XsyReaderInitListener {
                        override fun complet(model: UserInfoResp.UserInfo?) {
                            // When model is null, the SDK user fields stay at the reset values,
                            // but login below still runs.
                            if (model != null) {
                                LogTool.logD("XsyReader-uuid", uuid)
                                SharedPreferencesTool.putSharedPreferences("USER_UUID", uuid)
                                LogTool.logD("XsyReader-is_vip", model.is_vip()?.toString().orEmpty())
                                SharedPreferencesTool.putSharedPreferences("USER_IS_VIP", model.is_vip())
                                LogTool.logD("XsyReader-vip_expire_time", model.vip_expire_time.orEmpty())
                                SharedPreferencesTool.putSharedPreferences("USER_VIP_EXPIRE_TIME", model.vip_expire_time)
                                LogTool.logD("XsyReader-vip_effective_time", model.vip_effective_time.toString())
                                SharedPreferencesTool.putSharedPreferences("USER_VIP_EFFECTIVE_TIME", model.vip_effective_time)
                                LogTool.logD("XsyReader-gmt_create", model.gmt_create.toString())
                                SharedPreferencesTool.putSharedPreferences("USER_GMT_CREATE", model.gmt_create)
                                LogTool.logD("XsyReader-user_number", model.user_number.orEmpty())
                                SharedPreferencesTool.putSharedPreferences("USER_NUMBER", model.user_number)
                                LogTool.logD("XsyReader-user_id", model.user_id.orEmpty())
                                SharedPreferencesTool.putSharedPreferences("USER_ID", model.user_id)
                                LogTool.logD("XsyReader-is_register", model.is_register().toString())
                                SharedPreferencesTool.putSharedPreferences("USER_IS_REGISTER", model.is_register())
                            }
                            // login runs whether or not the SDK returned a user, which moves the
                            // chain on to the "login" branch.
                            mModel.login()
                        }
                    })
            }

            "login" -> {
                // This cast assumes a "login" response is always a LoginResponse. If data is null,
                // nothing is stored, no event is posted, and the screen stays open.
                val data = (json as LoginResponse).data
                if (data != null) {
                    SharedPreferencesTool.putSharedPreferences("USER_BOOK_GOLD", data.book_balance)
                    SharedPreferencesTool.putSharedPreferences("USER_TOKEN", data.token)
                    SharedPreferencesTool.putSharedPreferences("USER_COVER", data.cover)
                    SharedPreferencesTool.putSharedPreferences("USER_NICK_NAME", data.nick_name)
                    // This object is subscribed itself, so the post reaches onLoginEvent below and
                    // closes the settings screen.
                    EventBus.getDefault().post(LoginEvent())
                }
            }
        }
    }

    /**
     * Runs on the main thread and casts mContext to Activity, so this view model must be hosted
     * with an Activity context.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(loginEvent: LoginEvent) {
        (mContext as Activity).finish()
    }
}
