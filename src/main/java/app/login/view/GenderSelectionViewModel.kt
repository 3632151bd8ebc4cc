/*
 * Records the reader's gender as USER_GENDER, 1 for male and 2 for female, and shows the choice on
 * the two images in the bound layout. In startup mode a tap on either image saves at once and
 * closes the activity. Otherwise taps only move the highlight, which isMaleSelected tracks, and
 * confirmSelection saves it and closes. setStartupMode has to run before the first tap for startup
 * mode to apply, and outside that mode refreshGenderView restores the saved choice.
 */
package app.login.view

import android.app.Activity
import android.view.View
import com.melnelix.qingqingyidu.R
import com.melnelix.qingqingyidu.base.BaseViewModel
import com.melnelix.qingqingyidu.databinding.StartActivitySexSelectionBinding
import com.melnelix.qingqingyidu.start.mvvm.model.SexSelectionModel
import com.melnelix.qingqingyidu.utils.SharedPreferencesTool

class GenderSelectionViewModel : BaseViewModel<StartActivitySexSelectionBinding>() {
    /**
     * False by default, so taps only change the highlight until setStartupMode(true) is called.
     */
    var isStartup: Boolean = false
    var isMaleSelected: Boolean = false

    init {
        SexSelectionModel(this)

        // Male is the starting pick, which matches the read default of 1 in refreshGenderView.
        isMaleSelected = true
    }

    fun selectMale() {
        if (isStartup) {
            SharedPreferencesTool.putSharedPreferences("USER_GENDER", 1)
            (mContext as Activity).finish()
        } else {
            isMaleSelected = true
            mDataBinding.ivBoy.setImageResource(R.mipmap.boynovel_selected)
            mDataBinding.ivGirl.setImageResource(R.mipmap.girlnovel_default)
        }
    }

    fun selectFemale() {
        if (isStartup) {
            SharedPreferencesTool.putSharedPreferences("USER_GENDER", 2)
            (mContext as Activity).finish()
        } else {
            isMaleSelected = false
            mDataBinding.ivBoy.setImageResource(R.mipmap.boynovel_default)
            mDataBinding.ivGirl.setImageResource(R.mipmap.girlnovel_selected)
        }
    }

    /**
     * Saves whichever image was last highlighted. With no tap, that is male from init or the value
     * restored by refreshGenderView.
     */
    fun confirmSelection() {
        if (isMaleSelected) {
            SharedPreferencesTool.putSharedPreferences("USER_GENDER", 1)
        } else {
            SharedPreferencesTool.putSharedPreferences("USER_GENDER", 2)
        }
        (mContext as Activity).finish()
    }

    fun refreshGenderView() {
        // Does nothing in startup mode, where each tap already saves and closes.
        if (!isStartup) {
            mDataBinding.groupNext.visibility = View.VISIBLE
            mDataBinding.ivBoy.setImageResource(R.mipmap.boynovel_selected)
            // A missing USER_GENDER reads as 1; confirming without a tap keeps the saved gender.
            isMaleSelected = SharedPreferencesTool.getSharedPreferencesInt("USER_GENDER", 1) == 1
            if (isMaleSelected) {
                mDataBinding.ivBoy.setImageResource(R.mipmap.boynovel_selected)
                mDataBinding.ivGirl.setImageResource(R.mipmap.girlnovel_default)
            } else {
                mDataBinding.ivBoy.setImageResource(R.mipmap.boynovel_default)
                mDataBinding.ivGirl.setImageResource(R.mipmap.girlnovel_selected)
            }
        }
    }

    fun setStartupMode(isStartup: Boolean) {
        this.isStartup = isStartup
    }
}
