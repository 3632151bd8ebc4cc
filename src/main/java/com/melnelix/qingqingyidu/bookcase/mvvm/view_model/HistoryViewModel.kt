/*
 * Shows the reading history in a vertical list and opens the reader for a tapped book. initView
 * requests the history and sets up the adapter, and a tap stores the item's chapter_id and
 * requests that book's details. success branches on responseName: a history result fills the
 * adapter or shows the empty view, and a detail result is copied into a CollBookBean and passed to
 * ReadActivity with the index of the stored chapter.
 */
package com.melnelix.qingqingyidu.bookcase.mvvm.view_model

import androidx.recyclerview.widget.LinearLayoutManager
import com.melnelix.qingqingyidu.base.BaseRecyclerViewAdapter
import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.base.BaseViewModel
import com.melnelix.qingqingyidu.bookcase.adapter.BookAdapter
import com.melnelix.qingqingyidu.bookcase.page.room.BookcaseBean
import com.melnelix.qingqingyidu.bookcase.api.bean.HistoryResponse
import com.melnelix.qingqingyidu.bookcase.mvvm.model.HistoryModel
import com.melnelix.qingqingyidu.bookcase.page.bean.CollBookBean
import com.melnelix.qingqingyidu.bookcase.ui.ReadActivity
import com.melnelix.qingqingyidu.databinding.BookcaseActivityHistoryBinding
import com.melnelix.qingqingyidu.library.api.bean.BookDetailsResponse
import com.melnelix.qingqingyidu.utils.setVisible

/**
 * 阅读历史
 */
class HistoryViewModel : BaseViewModel<BookcaseActivityHistoryBinding>() {
    private val mModel = HistoryModel(this)
    private lateinit var mBookAdapter: BookAdapter
    /**
     * Set on each tap and read when the detail response arrives, so it carries the chapter across
     * the request.
     */
    private var mChapterId = ""

    fun initView() {
        mModel.getHistoryList(1)
        mBookAdapter = BookAdapter(mContext)
        mDataBinding.rvHistory.layoutManager = LinearLayoutManager(mContext)
        mDataBinding.rvHistory.adapter = mBookAdapter
        mBookAdapter.setOnItemClickListener(object :
            BaseRecyclerViewAdapter.OnItemClickListener<BookcaseBean> {
            override fun onItemClick(item: BookcaseBean, position: Int) {
                mChapterId = item.chapter_id
                mModel.getBookDetail(item.book_id)
            }
        })
    }

    override fun success(json: BaseResponse) {
        super.success(json)
        when (json.responseName) {
            "getHistoryList" -> {
                val list = (json as HistoryResponse).data
                // Null and empty results both switch to the no-data view instead of the list.
                if (!list.isNullOrEmpty()) {
                    mBookAdapter.setData(list.toMutableList())
                } else {
                    mDataBinding.rvHistory.setVisible(false)
                    mDataBinding.clNoData.setVisible(true)
                }
            }
            "getBookDetail" -> {
                val data = (json as BookDetailsResponse).data
                // A null data field opens nothing.
                if (data != null) {
                    val collBookBean = CollBookBean()
                    collBookBean._id = data.book_id
                    collBookBean.title = data.book_name
                    collBookBean.author = data.author_name
                    collBookBean.shortIntro = data.book_brief
                    collBookBean.cover = data.book_cover
                    collBookBean.latelyFollower = 5000
                    collBookBean.retentionRatio = 22.87
                    collBookBean.updated = data.end_time
                    collBookBean.lastRead = data.end_time
                    // A missing or non-numeric count becomes 0; for example, "12a" gives 0.
                    collBookBean.chaptersCount = data.chapter_count?.toIntOrNull() ?: 0
                    collBookBean.lastChapter = data.chapter_new_name
                    collBookBean.payStatus = data.pay_type?.toIntOrNull() ?: 0
                    collBookBean.bookFromId = data.book_from_id

                    // Stays 0 when the chapter list is null, empty or has no match, so index 0 is
                    // passed in those cases.
                    var index = 0
                    data.chapter?.run {
                        if (isNotEmpty()) {
                            // The loop has no break, so if several chapters share the id the last
                            // one wins; for example, ids [a, b, c] with mChapterId b gives index
                            // 1.
                            forEachIndexed { i, chapterDTO ->
                                if (chapterDTO.chapterid == mChapterId) {
                                    index = i
                                }
                            }
                        }
                    }
                    // in_shelf counts as true only for the exact string "1".
                    ReadActivity.startActivity(mContext, collBookBean, data.in_shelf == "1", index)
                }
            }
        }
    }
}
