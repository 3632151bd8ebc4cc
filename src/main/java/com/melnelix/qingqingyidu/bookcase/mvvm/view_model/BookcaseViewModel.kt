/*
 * Drives the bookcase screen by loading the user's shelf page by page and a list of recommended
 * books through BookcaseModel. It shows the shelf either as a linear list or as a three-column
 * grid, and opens the reader or the book details page on taps. Responses come back into success
 * and error, and success branches on responseName to fill the adapters or the recommendation
 * views. Several fields link requests to their responses: mPage decides whether a shelf response
 * replaces or appends, and mChapterId, set on a tap, picks the starting chapter when the book
 * detail arrives. initView must run first because it creates the lateinit adapters and registers
 * the EventBus subscribers that onCleared unregisters.
 */
package com.melnelix.qingqingyidu.bookcase.mvvm.view_model

import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.melnelix.qingqingyidu.R
import com.melnelix.qingqingyidu.base.BaseRecyclerViewAdapter
import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.base.BaseViewModel
import com.melnelix.qingqingyidu.bookcase.adapter.BookAdapter
import com.melnelix.qingqingyidu.bookcase.adapter.BookGridAdapter
import com.melnelix.qingqingyidu.bookcase.api.bean.BookcaseResponse
import com.melnelix.qingqingyidu.bookcase.event.AddBookEvent
import com.melnelix.qingqingyidu.bookcase.event.DeleteBookEvent
import com.melnelix.qingqingyidu.bookcase.event.EditBookEvent
import com.melnelix.qingqingyidu.bookcase.event.ReadRecordEvent
import com.melnelix.qingqingyidu.bookcase.mvvm.model.BookcaseModel
import com.melnelix.qingqingyidu.bookcase.page.room.BookcaseBean
import com.melnelix.qingqingyidu.bookcase.page.bean.CollBookBean
import com.melnelix.qingqingyidu.bookcase.ui.EditBookcaseActivity
import com.melnelix.qingqingyidu.bookcase.ui.ReadActivity
import com.melnelix.qingqingyidu.databinding.BookcaseFragmentBookcaseBinding
import com.melnelix.qingqingyidu.library.api.bean.BookDetailsResponse
import com.melnelix.qingqingyidu.library.api.bean.BookcaseRecommendResponse
import com.melnelix.qingqingyidu.library.event.JoinBookEvent
import com.melnelix.qingqingyidu.library.ui.BookDetailsActivity
import com.melnelix.qingqingyidu.start.event.LoginEvent
import com.melnelix.qingqingyidu.utils.GlideUtil
import com.melnelix.qingqingyidu.utils.SharedPreferencesTool
import com.melnelix.qingqingyidu.utils.eventBusRegister
import com.melnelix.qingqingyidu.utils.eventBusUnRegister
import com.melnelix.qingqingyidu.utils.setVisible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BookcaseViewModel : BaseViewModel<BookcaseFragmentBookcaseBinding>() {
    /**
     * After a shelf response has been applied, this list holds one item more than the grid's list:
     * the trailing placeholder.
     */
    private lateinit var mBookAdapter: BookAdapter
    private lateinit var mBookGridAdapter: BookGridAdapter
    private val mModel = BookcaseModel(this)
    /**
     * True while the linear list is showing; only listChange flips it.
     */
    private var isList = true
    /**
     * Page of the last shelf request; a response while it is 1 replaces both lists, and any higher
     * value appends.
     */
    private var mPage = 1
    /**
     * Stays null until a non-empty recommendation response arrives, and is then replaced by each
     * later non-empty response.
     */
    private var mRecommendList: MutableList<BookcaseRecommendResponse.BookcaseRecommendDTO>? = null
    /**
     * Position in mRecommendList of the recommendation on screen; it survives refreshes.
     */
    private var mRecommendIndex = 0
    /**
     * chapter_id of the last tapped shelf book, read in the getBookDetail branch of success to
     * choose the starting chapter.
     */
    private var mChapterId = ""
    /**
     * book_id of the recommendation on screen; while it is empty, toBookDetailsActivity does
     * nothing.
     */
    private var mRecommendBookId = ""

    fun initView() {
        mModel.getBookcase(mPage)
        mModel.getBookcaseRecommend()
        mBookAdapter = BookAdapter(mContext)
        mDataBinding.rvBook.run {
            layoutManager = LinearLayoutManager(mContext)
            adapter = mBookAdapter
        }
        // A tap on the placeholder posts AddBookEvent; a tap on any other item records its chapter
        // and requests its detail, and the detail response opens the reader.
        mBookAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<BookcaseBean> {
            override fun onItemClick(item: BookcaseBean, position: Int) {
                if (item.isAdd) {
                    EventBus.getDefault().post(AddBookEvent())
                } else {
                    mChapterId = item.chapter_id
                    mModel.getBookDetail(item.book_id)
                }
            }
        })

        mBookGridAdapter = BookGridAdapter(mContext)
        mDataBinding.rvBookGrid.run {
            layoutManager = GridLayoutManager(mContext, 3)
            adapter = mBookGridAdapter
        }
        // The grid never holds a placeholder, so every tap requests a book detail.
        mBookGridAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<BookcaseBean> {
            override fun onItemClick(item: BookcaseBean, position: Int) {
                mChapterId = item.chapter_id
                mModel.getBookDetail(item.book_id)
            }
        })

        mDataBinding.refreshLayout.run {
            // A refresh resets to page 1 so the shelf response replaces both lists, and it also
            // reloads the recommendations.
            setOnRefreshListener {
                mPage = 1
                mModel.getBookcase(mPage)
                mModel.getBookcaseRecommend()
            }
            setOnLoadMoreListener {
                // The page is advanced before the request, so the response appends to the current
                // lists.
                mPage++
                mModel.getBookcase(mPage)
            }
        }
        // Registers the @Subscribe methods below; onCleared unregisters them.
        eventBusRegister(this)
    }

    fun listChange() {
        // Checks the grid list, which has no placeholder, so the view only toggles when the shelf
        // holds real books.
        if (mBookGridAdapter.dataList.isNullOrEmpty()) return
        isList = !isList
        when (isList) {
            true -> {
                mDataBinding.ivCover.setImageResource(R.mipmap.bookcase_cover_icon)
                mDataBinding.rvBook.setVisible(true)
                mDataBinding.rvBookGrid.setVisible(false)
            }

            false -> {
                mDataBinding.ivCover.setImageResource(R.mipmap.bookcase_list_icon)
                mDataBinding.rvBook.setVisible(false)
                mDataBinding.rvBookGrid.setVisible(true)
            }
        }
    }

    fun toEditBookcaseActivity() {
        // The list may hold only the placeholder, and that is enough to open the edit screen.
        if (mBookAdapter.dataList.isNullOrEmpty()) return
        val intent = Intent(mContext, EditBookcaseActivity::class.java)
        mContext.startActivity(intent)
        CoroutineScope(Dispatchers.IO).launch {
            // The event is posted 500 ms after the activity is started, from a background
            // coroutine. It is sticky, so an edit screen that registers later still receives it.
            delay(500)
            // The event carries mBookAdapter.dataList, including its trailing placeholder item.
            EventBus.getDefault().postSticky(EditBookEvent(mBookAdapter.dataList))
        }
    }

    fun toBookDetailsActivity() {
        if (mRecommendBookId.isEmpty()) return
        val intent = Intent(mContext, BookDetailsActivity::class.java)
        // The recommendation's id is passed under the extra key "BOOK_ID".
        intent.putExtra("BOOK_ID", mRecommendBookId)
        mContext.startActivity(intent)
    }

    /**
     * Moves to the next recommendation with wrap-around: with 3 entries, index 2 becomes 3 and
     * then resets to 0. It then refreshes the cover, the title with CRLF pairs removed, the
     * bracketed book name and mRecommendBookId.
     */
    fun changeBookcaseRecommend() {
        if (mRecommendList.isNullOrEmpty()) return
        mRecommendIndex++
        if (mRecommendIndex >= mRecommendList!!.size) {
            mRecommendIndex = 0
        }
        val item = mRecommendList!![mRecommendIndex]
        val bookCover = item.book_cover
        GlideUtil.loadImage(bookCover, mDataBinding.ivBookCover)
        val title = item.title.replace("\r\n", "")
        mDataBinding.tvFire.text = title
        mDataBinding.tvBookTitle.text = ("《" + item.book_name + "》")
        mRecommendBookId = item.book_id
        recommendSearchContent()
    }

    /**
     * Uses the entry after the current one, with wrap-around, as the search hint and also stores
     * it under "SEARCH_CONTENT". With 3 entries and index 2 the hint is entry 0; with a single
     * entry the hint is the same book as the recommendation.
     */
    private fun recommendSearchContent() {
        if (mRecommendList.isNullOrEmpty()) return
        var index = mRecommendIndex + 1
        if (index >= mRecommendList!!.size) {
            index = 0
        }
        val item = mRecommendList!![index]
        mDataBinding.tvSearch.text = item.book_name
        SharedPreferencesTool.putSharedPreferences("SEARCH_CONTENT", item.book_name)
    }

    /**
     * Joining, deleting and logging in each reload the shelf from page 1, which replaces both
     * lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onJoinBookEvent(joinBookEvent: JoinBookEvent) {
        mPage = 1
        mModel.getBookcase(mPage)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteBookEvent(deleteBookEvent: DeleteBookEvent) {
        mPage = 1
        mModel.getBookcase(mPage)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(loginEvent: LoginEvent) {
        mPage = 1
        mModel.getBookcase(mPage)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReadRecordEvent(event: ReadRecordEvent) {
        // index follows each item's position so notifyItemChanged redraws the matching rows; every
        // item whose book_id matches is updated.
        var index = 0
        mBookAdapter.dataList.forEach {
            if (it.book_id == event.bookId) {
                it.read_chapter_name = event.title
                mBookAdapter.notifyItemChanged(index)
            }
            index++
        }
    }

    override fun success(json: BaseResponse) {
        super.success(json)
        // Both the refresh and the load-more indicators are finished on every response, whatever
        // request it answers.
        mDataBinding.refreshLayout.finishRefresh()
        mDataBinding.refreshLayout.finishLoadMore()
        when (json.responseName) {
            "getBookcaseRecommend" -> {
                // Each cast depends on responseName matching the response type; a mismatch throws
                // ClassCastException.
                val bookcaseRecommendResponse = json as BookcaseRecommendResponse
                val list = bookcaseRecommendResponse.data
                // A null or empty list leaves the previous recommendations on screen.
                if (!list.isNullOrEmpty()) {
                    mRecommendList = list.toMutableList()
                    // mRecommendIndex is kept, so a refresh shows the entry at the current position
                    // of the new list, or its first entry when the new list is shorter.
                    if (mRecommendIndex >= list.size) mRecommendIndex = 0
                    val item = list[mRecommendIndex]
                    val bookCover = item.book_cover
                    GlideUtil.loadImage(bookCover, mDataBinding.ivBookCover)
                    val title = item.title.replace("\r\n", "")
                    mDataBinding.tvFire.text = title
                    mDataBinding.tvBookTitle.text = ("《" + item.book_name + "》")
                    mRecommendBookId = item.book_id
                    recommendSearchContent()
                }
            }

            "getBookDetail" -> {
                val bookDetailsResponse = json as BookDetailsResponse
                // A response without data ends here, and the reader is not opened.
                val bookDetail = bookDetailsResponse.data ?: return
                val collBookBean = CollBookBean()
                collBookBean._id = bookDetail.book_id
                collBookBean.title = bookDetail.book_name
                collBookBean.author = bookDetail.author_name
                collBookBean.shortIntro = bookDetail.book_brief
                collBookBean.cover = bookDetail.book_cover
                collBookBean.latelyFollower = 5000
                collBookBean.retentionRatio = 22.87
                collBookBean.updated = bookDetail.end_time
                collBookBean.lastRead = bookDetail.end_time
                // A null or non-numeric chapter_count or pay_type becomes 0.
                collBookBean.chaptersCount = bookDetail.chapter_count?.toIntOrNull() ?: 0
                collBookBean.lastChapter = bookDetail.chapter_new_name
                collBookBean.payStatus = bookDetail.pay_type?.toIntOrNull() ?: 0
                collBookBean.bookFromId = bookDetail.book_from_id
                val bookChapterList = bookDetail.chapter
                // Becomes the index of the chapter whose chapterid equals mChapterId, and the last
                // match wins. With chapters a, b, c and mChapterId b it is 1; with no match or no
                // chapters it stays 0.
                var currentChapter = 0
                if (!bookChapterList.isNullOrEmpty()) {
                    bookChapterList.forEachIndexed { index, item ->
                        if (item.chapterid == mChapterId) {
                            currentChapter = index
                        }
                    }
                }
                ReadActivity.startActivity(mContext, collBookBean, true, currentChapter)
            }

            "getBookcase" -> {
                val bookcaseResponse = json as BookcaseResponse
                val list = bookcaseResponse.data
                if (!list.isNullOrEmpty()) {
                    // Example: page 1 with 10 books gives the list 11 items and the grid 10. Page
                    // 2 with 10 more removes the placeholder first, which gives 21 and 20.
                    if (mPage == 1) {
                        mBookAdapter.dataList.clear()
                        mBookGridAdapter.dataList.clear()
                    } else {
                        // Drop the list's trailing "add book" item before appending the next page
                        mBookAdapter.dataList.removeAt(mBookAdapter.dataList.size - 1)
                    }
                    // The list view ends with an "add book" placeholder item
                    val addItem = BookcaseBean()
                    addItem.isAdd = true
                    // Each adapter gets its own copy of the list, and only the copy for the linear
                    // list gets the placeholder.
                    mBookAdapter.dataList.addAll(list.toMutableList().apply { add(addItem) })
                    mBookGridAdapter.dataList.addAll(list.toMutableList())
                    mBookAdapter.notifyDataSetChanged()
                    mBookGridAdapter.notifyDataSetChanged()
                } else if (mPage == 1) {
                    mBookAdapter.dataList.clear()
                    mBookGridAdapter.dataList.clear()
                    mBookGridAdapter.notifyDataSetChanged()
                    val addItem = BookcaseBean()
                    addItem.isAdd = true
                    val item = arrayListOf<BookcaseBean>()
                    item.add(addItem)
                    mBookAdapter.setData(item)
                }
            }
        }
    }

    override fun error(json: BaseResponse) {
        super.error(json)
        // A failed request also stops both indicators, just as success does.
        mDataBinding.refreshLayout.finishRefresh()
        mDataBinding.refreshLayout.finishLoadMore()
    }

    override fun onCleared() {
        super.onCleared()
        // Counterpart of the registration in initView.
        eventBusUnRegister(this)
    }
}
