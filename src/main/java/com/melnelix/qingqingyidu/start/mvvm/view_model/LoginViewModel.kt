/*
 * Drives the phone-number login screen. It validates the phone and code fields from the binding
 * and asks LoginModel either to send a verification code or to log in. The model reports back
 * through success. A "login" reply is stored in SharedPreferencesTool and its uuid is used to
 * initialise XsyReader. Only when that SDK returns a non-null user are its account fields stored,
 * the screen finished and a LoginEvent posted. initView must run before openAgreement, because it
 * loads the URLs that openAgreement checks.
 */
package com.melnelix.qingqingyidu.start.mvvm.view_model

import android.app.Activity
import android.content.Intent
import com.mivabex.xsyread.XsyReader
import com.mivabex.xsyread.listener.XsyReaderInitListener
import com.mivabex.xsyread.tools.UserInfoResp
import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.base.BaseViewModel
import com.melnelix.qingqingyidu.base.MyApp
import com.melnelix.qingqingyidu.databinding.StartActivityLoginBinding
import com.melnelix.qingqingyidu.mine.ui.WebViewActivity
import com.melnelix.qingqingyidu.start.api.bean.LoginResponse
import com.melnelix.qingqingyidu.start.event.LoginEvent
import com.melnelix.qingqingyidu.start.mvvm.model.LoginModel
import com.melnelix.qingqingyidu.utils.LogTool
import com.melnelix.qingqingyidu.utils.SharedPreferencesTool
import com.melnelix.qingqingyidu.utils.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class LoginViewModel : BaseViewModel<StartActivityLoginBinding>() {

    /**
     * The model is handed this view model so that it can deliver its replies to success.
     */
    private val mModel = LoginModel(this)
    private var mPhoneNumber : String = ""
    private var mCode : String = ""
    // The code countdown; cancelled with the view model so it stops touching a finished screen.
    private var mCountdown: Job? = null
    private var mPrivacyAgreementUrl : String = ""
    private var mUserAgreementUrl : String = ""

    fun initView() {
        // orEmpty turns a missing stored URL into an empty string, which openAgreement treats as
        // having no page to open.
        mPrivacyAgreementUrl = SharedPreferencesTool.getSharedPreferencesString("PRIVACY_AGREEMENT_URL").orEmpty()
        mUserAgreementUrl = SharedPreferencesTool.getSharedPreferencesString("USER_AGREEMENT_URL").orEmpty()
    }

    fun getVerificationCode() {
        val phoneNumber: String = mDataBinding.etPhoneNumber.text.toString()
        if (phoneNumber.isEmpty()) {
            ToastUtil.showShort("请输入手机号")
            return
        }
        // Only a minimum length of 11 is enforced, so longer input or input that is not digits
        // still reaches the model.
        if (phoneNumber.length < 11) {
            ToastUtil.showShort("输入的手机号有误")
            return
        }

        // The button stays disabled for the whole countdown, so taps cannot start a second request
        // or a second loop until the coroutine enables it again.
        mDataBinding.tvGetCode.isEnabled = false
        mModel.getVerificationCode(phoneNumber)

        // seconds drops before each label update, so over 60 seconds the label shows 59S, then
        // 58S, down to 0S, and then returns to its original text.
        var seconds = 60
        // The Main dispatcher lets the loop write to the views directly. The scope is not tied to
        // the view model, which is why the Job is kept.
        mCountdown = CoroutineScope(Dispatchers.Main).launch {
            repeat(60) {
                delay(1000)
                seconds--
                mDataBinding.tvGetCode.text = "${seconds}S 重新获取"
            }
            mDataBinding.tvGetCode.isEnabled = true
            mDataBinding.tvGetCode.text = "获取验证码"
        }
    }

    fun openAgreement(type: Int) {
        val intent = Intent(mContext, WebViewActivity::class.java)
        // Type 0 selects the privacy page and type 1 the user page. An empty URL returns without
        // starting anything, and any other type starts WebViewActivity with no extras.
        if (type == 0) {
            if (mPrivacyAgreementUrl.isEmpty()) return
            intent.putExtra("AGREEMENT","隐私协议")
            intent.putExtra("AGREEMENT_URL","${mPrivacyAgreementUrl}")
        } else if (type == 1) {
            if (mUserAgreementUrl.isEmpty()) return
            intent.putExtra("AGREEMENT","用户协议")
            intent.putExtra("AGREEMENT_URL","${mUserAgreementUrl}")
        }
        mContext.startActivity(intent)
    }

    fun login() {
        // The checkbox is checked first, so no field is read or stored until the agreement is
        // ticked.
        if (!mDataBinding.cbAgree.isChecked) {
            ToastUtil.showShort("请同意协议")
            return
        }
        // The fields are copied into members. Unlike getVerificationCode, this method checks the
        // phone only for emptiness, not length.
        mPhoneNumber = mDataBinding.etPhoneNumber.text.toString()
        mCode = mDataBinding.etCode.text.toString()
        if (mPhoneNumber.isEmpty()) {
            ToastUtil.showShort("请输入手机号")
            return
        }
        if (mCode.isEmpty()) {
            ToastUtil.showShort("请输入验证码")
            return
        }
        mModel.login(mPhoneNumber, mCode)
    }

    override fun success(json: BaseResponse) {
        super.success(json)
        // Replies are routed by response name. Only "login" is handled, and any other name does
        // nothing here.
        when(json.getResponseName()) {
            "login" -> {
                json as LoginResponse
                // When data is null, nothing is stored and the screen stays open.
                json.data?.let {
                    // These four values are written before the SDK starts, so they persist even if
                    // complet never receives a user.
                    SharedPreferencesTool.putSharedPreferences("USER_BOOK_GOLD", it.book_balance)
                    SharedPreferencesTool.putSharedPreferences("USER_TOKEN", it.token)
                    SharedPreferencesTool.putSharedPreferences("USER_COVER", it.cover)
                    SharedPreferencesTool.putSharedPreferences("USER_NICK_NAME", it.nick_name)
                    // The SDK is started with the application object and the uuid from the login
                    // reply. Its complet callback decides whether the login finishes.
                    XsyReader.initSdk(
                        MyApp.sMyApplication,
                        "YOUR_APP_ID", "YOUR_APP_ID", it.uuid, true,
                    object : XsyReaderInitListener {
                    override fun complet(model: UserInfoResp.UserInfo?) {
                        // When model is null, none of the SDK fields are written, the uuid is not
                        // saved and the activity stays open.
                        if (model != null) {
                            LogTool.logD("XsyReader-uuid", it.uuid)
                            SharedPreferencesTool.putSharedPreferences("USER_UUID", it.uuid)

                            LogTool.logD("XsyReader-is_vip", model.is_vip?.toString().orEmpty())
                            SharedPreferencesTool.putSharedPreferences("USER_IS_VIP", model.is_vip)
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
                            LogTool.logD("XsyReader-is_register", model.is_register.toString())
                            SharedPreferencesTool.putSharedPreferences("USER_IS_REGISTER", model.is_register)

                            (mContext as Activity).finish()
                            // 发送登录成功事件
                            EventBus.getDefault().post(LoginEvent())
                        }
                    }
                    })
                }
            }
            else -> {}
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the countdown loop so it no longer writes to the binding after the view model is
        // cleared.
        mCountdown?.cancel()
    }
}
