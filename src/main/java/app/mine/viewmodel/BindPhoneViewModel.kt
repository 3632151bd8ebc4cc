/*
 * Drives the phone-binding screen. It checks the typed number and code, asks PhoneBindPresenter to
 * send a verification code or bind the phone, and runs a 60-second resend countdown on the
 * get-code button. A "bind" response comes back through success, which stores the number, posts it
 * over EventBus and closes the screen. The countdown job is kept so that onCleared can stop it.
 */
package app.mine.viewmodel

import android.app.Activity
import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.base.BaseViewModel
import com.melnelix.qingqingyidu.databinding.MineActivityPhoneBindBinding
import app.event.PhoneNumberEvent
import app.mine.presenter.PhoneBindPresenter
import app.util.AppPreferences
import app.util.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class BindPhoneViewModel : BaseViewModel<MineActivityPhoneBindBinding>() {
    private val repository = PhoneBindPresenter(this)

    /**
     * Captured at submit time so that success stores and posts the same number that was sent.
     */
    var phoneNumber=""
    var verificationCode=""
    private var countdown: Job? = null
    /**
     * The bind branch casts mContext to Activity to finish the screen, so the view model must be
     * attached to an Activity. Any other response name is ignored.
     */
    override fun success(json: BaseResponse) {
        super.success(json)
        when (json.responseName) {
            "bind"->{
                AppPreferences.put("USER_PHONE",phoneNumber)
                // MineViewModel.onBindPhoneEvent receives this event and builds the display name
                // from the number's last four characters.
                EventBus.getDefault().post(PhoneNumberEvent(phoneNumber))
                (mContext as Activity).finish()
            }
        }
    }

    fun submitBinding(){
        phoneNumber=mDataBinding.etPhoneNumber.text.toString()
        verificationCode=mDataBinding.etCode.text.toString()
        if (phoneNumber.isEmpty()){
            ToastUtils.show("请输入手机号")
            return
        }
        if (verificationCode.isEmpty()){
            ToastUtils.show("请输入验证码")
            return
        }
        repository.bindPhone(verificationCode,phoneNumber)
    }

    fun clearPhone(){
        mDataBinding.etPhoneNumber.setText("")
    }

    fun sendVerificationCode(){
        val phoneText=mDataBinding.etPhoneNumber.text.toString()
        if (phoneText.isEmpty()){
            ToastUtils.show("请输入手机号")
            return
        }
        // Only input shorter than 11 characters is rejected; longer input is passed to the
        // presenter unchanged.
        if (phoneText.length<11){
            ToastUtils.show("输入的手机号有误")
            return
        }
        // The button stays disabled until the countdown ends, so a second tap cannot start a
        // second countdown while one is running.
        mDataBinding.tvGetCode.isEnabled=false
        repository.sendVerificationCode(phoneText)
        var count=60
        // count is decremented before it is shown, so the label runs from 59 after one second down
        // to 0 after sixty, and then the button is re-enabled with its original text. The job runs
        // in its own Main scope, so it stops early only when onCleared cancels it.
        countdown=CoroutineScope(Dispatchers.Main).launch {
            repeat(60){
                delay(1000)
                count--
                mDataBinding.tvGetCode.text="${count}S 重新获取"
            }
            mDataBinding.tvGetCode.isEnabled=true
            mDataBinding.tvGetCode.text="获取验证码"
        }
    }

    override fun onCleared() {
        super.onCleared()
        countdown?.cancel()
    }

}
