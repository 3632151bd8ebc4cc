/*
 * Drives the phone-binding screen: it reads the phone number and code from the bound layout,
 * checks them, and passes them to BindPhoneModel, whose replies come back through success.
 * Requesting a code disables the code button and starts a 60-second countdown on the main thread.
 * The countdown is kept in mCountdown so that onCleared can cancel it. bind() stores the number in
 * mPhoneNumber before sending, and the "bind" reply uses that stored value to save it, post a
 * PhoneNumberEvent and close the activity.
 */
package com.melnelix.qingqingyidu.mine.mvvm.view_model

import android.app.Activity
import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.base.BaseViewModel
import com.melnelix.qingqingyidu.databinding.MineActivityPhoneBindBinding
import app.event.PhoneNumberEvent
import com.melnelix.qingqingyidu.mine.mvvm.model.BindPhoneModel
import com.melnelix.qingqingyidu.utils.SharedPreferencesTool
import com.melnelix.qingqingyidu.utils.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class BindPhoneViewModel : BaseViewModel<MineActivityPhoneBindBinding>() {
    //初始化MVVM层Model
    private val mModel = BindPhoneModel(this)

    /**
     * Set by bind() so the success handler saves and broadcasts the same number that was sent.
     */
    private var mPhoneNumber = ""

    private var mCode = ""

    // The code countdown; cancelled with the view model so it stops touching a finished screen.
    private var mCountdown: Job? = null

    /**
     * 清除电话
     *
     */
    fun clearPhone() {
        mDataBinding.etPhoneNumber.setText("")
    }

    /**
     * 获取验证码
     *
     */
    fun getVerificationCode() {
        val phoneNumber = mDataBinding.etPhoneNumber.text.toString()
        if (phoneNumber.isEmpty()) {
            ToastUtil.showShort("请输入手机号")
            return
        }
        // Any number with fewer than 11 characters is rejected before a request is made.
        if (phoneNumber.length < 11) {
            ToastUtil.showShort("输入的手机号有误")
            return
        }
        // The button stays disabled until the countdown ends, so a second countdown cannot start
        // while one runs.
        mDataBinding.tvGetCode.isEnabled = false
        mModel.getVerificationCode(phoneNumber)
        var time = 60
        mCountdown = CoroutineScope(Dispatchers.Main).launch {
            // Ticks once a second: after the first tick the label reads 59S, and after the
            // sixtieth it reads 0S, then the button is re-enabled and relabelled.
            repeat(60) {
                delay(1000)
                time--
                mDataBinding.tvGetCode.text = "${time}S 重新获取"
            }
            mDataBinding.tvGetCode.isEnabled = true
            mDataBinding.tvGetCode.text = "获取验证码"
        }
    }

    /**
     * 绑定
     *
     */
    fun bind() {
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
        mModel.bind(mCode, mPhoneNumber)
    }

    /**
     * 数据成功返回
     * @param json BaseResponse
     */
    override fun success(json: BaseResponse) {
        super.success(json)
        // Only the "bind" reply is handled here, and mPhoneNumber still holds the value read in
        // bind().
        when (json.responseName) {
            "bind" -> {
                SharedPreferencesTool.putSharedPreferences("USER_PHONE", mPhoneNumber)
                EventBus.getDefault().post(PhoneNumberEvent(mPhoneNumber))
                (mContext as Activity).finish()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        mCountdown?.cancel()
    }
}
