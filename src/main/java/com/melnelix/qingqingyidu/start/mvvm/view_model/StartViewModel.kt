/*
 * Runs the launch screen. It routes to gender selection or the main screen, then asks the model
 * for an ad and the protocol list. initView reads "USER_GENDER" with a default of 0, so 0 means no
 * choice has ever been saved. The protocol reply comes back later through the success hook,
 * matched by responseName, and its agreement links are saved to preferences for other screens to
 * read.
 */
package com.melnelix.qingqingyidu.start.mvvm.view_model

import android.app.Activity
import android.content.Intent
import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.base.BaseViewModel
import com.melnelix.qingqingyidu.databinding.StartActivityStartPageBinding
import com.melnelix.qingqingyidu.start.api.bean.ProtocolResponse
import com.melnelix.qingqingyidu.start.mvvm.model.StartModel
import com.melnelix.qingqingyidu.start.ui.MainActivity
import com.melnelix.qingqingyidu.start.ui.SexSelectionActivity
import com.melnelix.qingqingyidu.utils.SharedPreferencesTool
import com.melnelix.qingqingyidu.utils.enterActivity

class StartViewModel : BaseViewModel<StartActivityStartPageBinding>() {
    /**
     * The model is built with this view model so it can report results through success.
     */
    private val mModel: StartModel = StartModel(this)
    fun initView() {
        val sex = SharedPreferencesTool.getSharedPreferencesInt("USER_GENDER", 0)
        // The first launch opens the selection screen in start mode, and that screen goes on to
        // MainActivity itself.
        if (sex == 0) {
            val intent = Intent(mContext, SexSelectionActivity::class.java)
            intent.putExtra("IS_START", true)
            mContext.startActivity(intent)
        } else {
            mContext.enterActivity(MainActivity::class.java)
        }
        (mContext as Activity).finish()
        mModel.getAd()
        mModel.getProtocol()
    }

    override fun success(json: BaseResponse) {
        super.success(json)
        // Only the "getProtocol" reply is handled here, and other response names, such as the ad
        // result, are ignored.
        when (json.responseName) {
            "getProtocol" -> {
                val protocolResponse = json as ProtocolResponse
                // When the list is null or empty, the previously saved URLs are kept.
                if (protocolResponse.data!=null&&protocolResponse.data.isNotEmpty()) {
                    for (dto in protocolResponse.data) {
                        // The three known agreement names map to their own URL keys, and any other
                        // name is skipped. If a name appears twice, the later entry overwrites the
                        // earlier one.
                        when (dto.name) {
                            "会员协议" -> {
                                SharedPreferencesTool.putSharedPreferences("VIP_AGREEMENT_URL", dto.url)
                            }
                            "用户协议" -> {
                                SharedPreferencesTool.putSharedPreferences("USER_AGREEMENT_URL", dto.url)
                            }
                            "隐私协议" -> {
                                SharedPreferencesTool.putSharedPreferences("PRIVACY_AGREEMENT_URL", dto.url)
                            }
                        }
                    }
                }
            }
        }
    }
}
