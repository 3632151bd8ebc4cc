/*
 * Shows one library tab: a banner and a single list that mixes channel headers with their books.
 * initView requests the channel list for pid and sets up the adapter and pull-to-refresh. success
 * turns the ChannelListResponse into a flat list of LibraryContentBean rows and hands it to
 * LibraryBookAdapter. Refresh repeats the same request, and the list is rebuilt from scratch each
 * time.
 */
package com.melnelix.qingqingyidu.library.mvvm.view_model

import androidx.recyclerview.widget.LinearLayoutManager

import com.youth.banner.indicator.CircleIndicator
import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.base.BaseViewModel
import com.melnelix.qingqingyidu.databinding.LibraryFragmentLibraryContentBinding
import app.library.adapter.HomeBannerAdapter as ImageAdapter
import com.melnelix.qingqingyidu.library.adapter.LibraryBookAdapter
import com.melnelix.qingqingyidu.library.api.bean.ChannelListResponse
import com.melnelix.qingqingyidu.library.bean.LibraryContentBean
import com.melnelix.qingqingyidu.library.mvvm.model.LibraryContentModel

class LibraryContentViewModel : BaseViewModel<LibraryFragmentLibraryContentBinding>() {
    private val mModel = LibraryContentModel(this)
    private lateinit var mLibraryBookAdapter: LibraryBookAdapter
    /**
     * Flat rows in display order: one header row per channel followed by that channel's book rows;
     * the same list is cleared and refilled on each response.
     */
    private val mList = ArrayList<LibraryContentBean>()

    fun initView(pid: String) {
        mModel.getChannelList(pid)
        mLibraryBookAdapter = LibraryBookAdapter(mContext)
        mDataBinding.rvLibraryBook.layoutManager = LinearLayoutManager(mContext)
        mDataBinding.rvLibraryBook.adapter = mLibraryBookAdapter
        mDataBinding.refreshLayout.setOnRefreshListener {
            mModel.getChannelList(pid)
        }
    }

    override fun success(json: BaseResponse) {
        super.success(json)
        // Ends the refresh animation for every response, before its name is checked.
        mDataBinding.refreshLayout.finishRefresh()
        when (json.responseName) {
            "getChannelList" -> {
                val response = json as ChannelListResponse
                //banner
                if (response.data?.banner?.isNotEmpty() == true) {
                    mDataBinding.banner.setAdapter(ImageAdapter(response.data!!.banner!!))
                        .setIndicator(CircleIndicator(mContext))
                }
                // If chan is null or empty, mList and the adapter keep their previous content.
                if (response.data?.chan?.isNotEmpty() == true) {
                    mList.clear()
                    //组装分类和书籍
                    for (channel in response.data!!.chan!!) {
                        // A header row gets only chan_name, chan_id and pid, so its book fields
                        // keep the bean's defaults; two channels of three books each yield eight
                        // rows.
                        mList.add(LibraryContentBean().apply {
                            chan_name = channel.chan_name
                            chan_id = channel.chan_id
                            pid = channel.pid
                        })
                        if (channel.book?.isNotEmpty() == true) {
                            for (element in channel.book!!) {
                                mList.add(LibraryContentBean().apply {
                                    book_id = element.book_id
                                    book_name = element.book_name
                                    book_brief = element.book_brief
                                    author_name = element.author_name
                                    book_cover = element.book_cover
                                    category_name = element.category_name
                                    book_is_action = element.book_is_action
                                    chan_id = element.chan_id
                                })
                            }
                        }
                    }
                    mLibraryBookAdapter.setData(mList)
                }
            }
        }
    }
}
