package app.login.view

import android.app.Activity
import android.view.View
import app.novel.reader.base.BaseViewModel
import app.novel.reader.databinding.ActivitySexSelectionBinding
import app.novel.reader.start.mvvm.model.GenderSelectionModel
import app.util.AppPreferences

/**
 * In startup mode a tap saves the gender and closes at once. Otherwise taps only toggle the
 * images, and confirmSelection saves 1 for male or 2 for female.
 */
class GenderSelectionViewModel : BaseViewModel<ActivitySexSelectionBinding>() {
    var isStartup: Boolean = false
    var isMaleSelected: Boolean = false

    init {
        GenderSelectionModel(this)

        // Defaults to male, so confirming without a tap stores 1.
        isMaleSelected = true
    }

    fun selectMale() {
        if (isStartup) {
            AppPreferences.store.put("USER_GENDER", 1)
            (context as Activity).finish()
        } else {
            isMaleSelected = true
            binding.ivMale.setImageResource(2131558424)
            binding.ivFemale.setImageResource(2131558427)
        }
    }

    fun selectFemale() {
        if (isStartup) {
            AppPreferences.store.put("USER_GENDER", 2)
            (context as Activity).finish()
        } else {
            isMaleSelected = false
            binding.ivMale.setImageResource(2131558423)
            binding.ivFemale.setImageResource(2131558428)
        }
    }

    fun confirmSelection() {
        if (isMaleSelected) {
            AppPreferences.store.put("USER_GENDER", 1)
        } else {
            AppPreferences.store.put("USER_GENDER", 2)
        }
        (context as Activity).finish()
    }

    fun refreshGenderView() {
        if (!isStartup) {
            binding.groupNext.visibility = View.VISIBLE
            binding.ivMale.setImageResource(2131558424)
            // A missing USER_GENDER reads as 1. isMaleSelected is not updated here, so confirming
            // without a tap stores the init value.
            if (AppPreferences.store.getInt("USER_GENDER", 1) == 1) {
                binding.ivMale.setImageResource(2131558424)
                binding.ivFemale.setImageResource(2131558427)
            } else {
                binding.ivMale.setImageResource(2131558423)
                binding.ivFemale.setImageResource(2131558428)
            }
        }
    }

    /**
     * Must be set before any tap, since selectMale and selectFemale read it at tap time.
     */
    fun setStartupMode(isStartup: Boolean) {
        this.isStartup = isStartup
    }
}
