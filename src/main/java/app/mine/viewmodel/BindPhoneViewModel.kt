package app.mine.viewmodel

import android.app.Activity
import app.base.BaseResponse
import app.base.BaseViewModel
import app.databinding.BindPhoneBinding
import app.event.PhoneNumberEvent
import app.mine.presenter.PhoneBindPresenter
import app.util.AppPreferences
import app.util.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class BindPhoneViewModel : BaseViewModel<BindPhoneBinding>() {
    private val repository = PhoneBindPresenter(this)

    var phoneNumber=""
    var verificationCode=""
    override fun onResponse(json: BaseResponse) {
        super.onResponse(json)
        when (json.responseName) {
            "bind"->{
                // MineViewModel.initView reads this key to hide the login prompt. The event
                // updates a screen that is already open.
                AppPreferences.put("USER_PHONE",phoneNumber)
                EventBus.getDefault().post(PhoneNumberEvent(phoneNumber))
                (context as Activity).finish()
            }
        }
    }

    fun submitBinding(){
        phoneNumber=binding.etPhoneNumber.text.toString()
        verificationCode=binding.etCode.text.toString()
        // Only emptiness is checked here. The length check is only in sendVerificationCode.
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
        binding.etPhoneNumber.setText("")
    }

    fun sendVerificationCode(){
        val phoneText=binding.etPhoneNumber.text.toString()
        if (phoneText.isEmpty()){
            ToastUtils.show("请输入手机号")
            return
        }
        // Shorter numbers are rejected before any request is sent.
        if (phoneText.length<11){
            ToastUtils.show("输入的手机号有误")
            return
        }
        // The button stays disabled until the countdown ends, so no second code can be requested
        // meanwhile.
        binding.tvGetCode.isEnabled=false
        repository.sendVerificationCode(phoneText)
        // count drops after each one-second delay. The label runs from "59S" down to "0S" over
        // about 60 seconds, then resets.
        var count=60
        CoroutineScope(Dispatchers.Main).launch {
            repeat(60){
                delay(1000)
                count--
                binding.tvGetCode.text="${count}S 重新获取"
            }
            binding.tvGetCode.isEnabled=true
            binding.tvGetCode.text="获取验证码"
        }
    }

}
