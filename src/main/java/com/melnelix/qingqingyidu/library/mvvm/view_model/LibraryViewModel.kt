/*
 * Builds the top-level library tabs. initView requests the channel list and creates the page
 * adapter. success adds one title and one LibraryContentFragment per channel, then attaches the
 * adapter to the ViewPager and the tab strip. mFragmentManager must be assigned before initView,
 * since the adapter is built from it.
 */
package com.melnelix.qingqingyidu.library.mvvm.view_model

import androidx.fragment.app.FragmentManager

import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.base.BaseViewModel
import com.melnelix.qingqingyidu.databinding.LibraryFragmentLibraryBinding
import com.melnelix.qingqingyidu.library.adapter.LibraryPageAdapter
import com.melnelix.qingqingyidu.library.api.bean.OneChannelResponse
import com.melnelix.qingqingyidu.library.mvvm.model.LibraryModel
import com.melnelix.qingqingyidu.library.ui.LibraryContentFragment

class LibraryViewModel : BaseViewModel<LibraryFragmentLibraryBinding>() {
    private val mModel = LibraryModel(this)

    /**
     * Set by the caller; reading it unset in initView throws UninitializedPropertyAccessException.
     */
    lateinit var mFragmentManager: FragmentManager
    private lateinit var mLibraryPageAdapter: LibraryPageAdapter

    fun initView() {
        mModel.getOneChannel()
        mLibraryPageAdapter = LibraryPageAdapter(mFragmentManager)
    }

    override fun success(json: BaseResponse) {
        super.success(json)
        when (json.responseName) {
            "getOneChannel" -> {
                val response = json as OneChannelResponse
                if (response.data?.isNotEmpty() == true) {
                    for (channel in response.data!!) {
                        mLibraryPageAdapter.mTitles.add(channel.chan_name)
                        mLibraryPageAdapter.mFragments.add(LibraryContentFragment(channel.chan_id))
                    }
                    // Keeps every other page alive off screen, e.g. 5 channels give a limit of 4.
                    mDataBinding.viewPager.offscreenPageLimit =
                        response.data!!.size - 1
                    mDataBinding.viewPager.adapter = mLibraryPageAdapter
                    mDataBinding.ctType.setViewPager(mDataBinding.viewPager)
                }
            }
        }
    }
}
