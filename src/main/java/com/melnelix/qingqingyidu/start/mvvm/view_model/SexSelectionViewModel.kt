/*
 * Lets the user pick a boy or girl reading preference and stores it under "USER_GENDER" as 1 for
 * boy or 2 for girl. It works in two modes chosen by isStart, which must be set before initView.
 * In start mode, tapping either picture saves the choice at once, opens MainActivity and closes
 * this screen. Otherwise the taps only move the highlight and isMan, and confirm saves the choice
 * and closes the screen.
 */
package com.melnelix.qingqingyidu.start.mvvm.view_model

import android.app.Activity
import android.view.View
import com.melnelix.qingqingyidu.R
import com.melnelix.qingqingyidu.base.BaseViewModel
import com.melnelix.qingqingyidu.databinding.StartActivitySexSelectionBinding
import com.melnelix.qingqingyidu.start.mvvm.model.SexSelectionModel
import com.melnelix.qingqingyidu.start.ui.MainActivity
import com.melnelix.qingqingyidu.utils.SharedPreferencesTool
import com.melnelix.qingqingyidu.utils.enterActivity

class SexSelectionViewModel : BaseViewModel<StartActivitySexSelectionBinding>() {

    /**
     * The model gets this view model as its owner.
     */
    private val mModel: SexSelectionModel = SexSelectionModel(this)
    /**
     * Tracks the highlighted picture in the non-start mode so that confirm knows which value to
     * save.
     */
    private var isMan: Boolean = true
    /**
     * True when the screen is the first-run choice that StartViewModel opens with the "IS_START"
     * extra.
     */
    var isStart = false
    fun initView() {
        // In start mode nothing is pre-selected, and only the non-start mode shows the next group.
        if (!isStart) {
            mDataBinding.groupNext.visibility = View.VISIBLE
            mDataBinding.ivBoy.setImageResource(R.mipmap.boynovel_selected)
            // The default of 1 means a user with no saved value sees boy highlighted.
            val sex = SharedPreferencesTool.getSharedPreferencesInt("USER_GENDER", 1)
            if (sex == 1) {
                mDataBinding.ivBoy.setImageResource(R.mipmap.boynovel_selected)
                mDataBinding.ivGirl.setImageResource(R.mipmap.girlnovel_default)
            } else {
                // Any stored value other than 1, such as 2, is treated as girl.
                isMan = false
                mDataBinding.ivBoy.setImageResource(R.mipmap.boynovel_default)
                mDataBinding.ivGirl.setImageResource(R.mipmap.girlnovel_selected)

            }
        }

    }

    fun chooseBoy() {
        if (isStart == true) {
            SharedPreferencesTool.putSharedPreferences("USER_GENDER", 1)
            // mContext must be an Activity for the finish call that follows.
            mContext.enterActivity(MainActivity::class.java)
            (mContext as Activity).finish()
        } else {
            isMan = true
            mDataBinding.ivBoy.setImageResource(R.mipmap.boynovel_selected)
            mDataBinding.ivGirl.setImageResource(R.mipmap.girlnovel_default)
        }

    }

    fun chooseGirl() {
        if (isStart == true) {
            SharedPreferencesTool.putSharedPreferences("USER_GENDER", 2)
            mContext.enterActivity(MainActivity::class.java)
            (mContext as Activity).finish()
        } else {
            isMan = false
            mDataBinding.ivBoy.setImageResource(R.mipmap.boynovel_default)
            mDataBinding.ivGirl.setImageResource(R.mipmap.girlnovel_selected)
        }

    }

    /**
     * Writes whichever picture is highlighted.
     */
    fun confirm() {
        if (isMan) {
            SharedPreferencesTool.putSharedPreferences("USER_GENDER", 1)
        } else {
            SharedPreferencesTool.putSharedPreferences("USER_GENDER", 2)
        }
        (mContext as Activity).finish()
    }


}
