/*
 * Loads a paged list of books for one channel into a RecyclerView, with pull-to-refresh and
 * load-more. initView sends the first request and wires the listeners. Each listener changes mPage
 * and asks ColumnModel again, and the result comes back through success under the responseName
 * "getColumnList". mPage is shared between the listeners and success: page 1 replaces the list,
 * and any later page appends to it.
 */
package com.melnelix.qingqingyidu.library.mvvm.view_model

import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.base.BaseViewModel
import com.melnelix.qingqingyidu.databinding.LibraryActivityColumnBinding
import com.melnelix.qingqingyidu.library.adapter.ColumnAdapter
import com.melnelix.qingqingyidu.library.api.bean.ChannelListResponse
import com.melnelix.qingqingyidu.library.mvvm.model.ColumnModel
import com.melnelix.qingqingyidu.library.ui.BookDetailsActivity

class ColumnViewModel : BaseViewModel<LibraryActivityColumnBinding>() {
    private val mModel = ColumnModel(this)

    /**
     * Page number sent to the model as a string; refresh resets it to 1 and load-more increments
     * it before requesting.
     */
    private var mPage = 1
    private lateinit var mColumnAdapter: ColumnAdapter

    fun initView(chanId: String) {
        mModel.getColumnList(chanId, mPage.toString())
        mDataBinding.refreshLayout.setEnableFooterFollowWhenNoMoreData(true)
        mColumnAdapter = ColumnAdapter(mContext)
        mColumnAdapter.setOnItemClickListener { item, _ ->
            val intent = Intent(mContext,BookDetailsActivity::class.java)
            intent.putExtra("BOOK_ID",item.book_id)
            mContext.startActivity(intent)
        }
        mDataBinding.rvColumn.layoutManager = LinearLayoutManager(mContext)
        mDataBinding.rvColumn.adapter = mColumnAdapter
        mDataBinding.refreshLayout.setOnRefreshListener {
            mPage = 1
            mModel.getColumnList(chanId, mPage.toString())
        }
        mDataBinding.refreshLayout.setOnLoadMoreListener {
            // Incremented before the reply arrives, so success sees the page being loaded, e.g. 2
            // after the first load-more.
            mPage++
            mModel.getColumnList(chanId, mPage.toString())
        }
    }

    override fun success(json: BaseResponse) {
        super.success(json)
        when (json.responseName) {
            "getColumnList" -> {
                // Both indicators are stopped whichever gesture started the request, and only the
                // book list of the first channel is read.
                mDataBinding.refreshLayout.finishRefresh()
                mDataBinding.refreshLayout.finishLoadMore()
                val response = json as ChannelListResponse
                if (response.data?.chan?.isNotEmpty() == true) {
                    if (response.data?.chan?.get(0)?.book?.isNotEmpty() == true) {
                        if (mPage == 1) {
                            mColumnAdapter.dataList.clear()
                        }
                        mColumnAdapter.dataList.addAll(response.data!!.chan!![0].book!!)
                        mColumnAdapter.notifyDataSetChanged()
                    } else {
                        // An empty book list in the first channel marks the footer as having no
                        // more data.
                        mDataBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                }
            }
        }
    }
}
