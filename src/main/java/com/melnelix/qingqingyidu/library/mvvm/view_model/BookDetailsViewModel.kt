/*
 * Drives a book details screen. initView sets up a three-column recommendation grid, requests the
 * book's details, shows a placeholder and registers for events. Responses come back through
 * success, keyed by responseName. The details branch fills the views and builds the CollBookBean
 * and chapter list used for reading and the chapter dialog, then requests recommendations for the
 * book's category. Joining the shelf, either from this screen or from the reading screen's event,
 * marks mShelf as "1" and broadcasts a JoinBookEvent. initView must run before any response
 * arrives, because the recommendation adapter is lateinit.
 */
package com.melnelix.qingqingyidu.library.mvvm.view_model

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.core.LoadSir
import com.melnelix.qingqingyidu.base.BaseRecyclerViewAdapter
import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.base.BaseViewModel
import com.melnelix.qingqingyidu.bookcase.event.ReadJoinBookEvent
import com.melnelix.qingqingyidu.bookcase.page.bean.BookChapterBean
import com.melnelix.qingqingyidu.bookcase.page.bean.CollBookBean
import com.melnelix.qingqingyidu.bookcase.ui.ReadActivity
import com.melnelix.qingqingyidu.databinding.LibraryActivityBookDetailsBinding
import com.melnelix.qingqingyidu.library.adapter.RecommendAdapter
import com.melnelix.qingqingyidu.library.api.bean.BookDetailsResponse
import com.melnelix.qingqingyidu.library.api.bean.BookRecommendResponse
import com.melnelix.qingqingyidu.library.event.JoinBookEvent
import com.melnelix.qingqingyidu.library.mvvm.model.BookDetailsModel
import com.melnelix.qingqingyidu.library.ui.BookDetailsActivity
import com.melnelix.qingqingyidu.library.widget.ChapterDialog
import com.melnelix.qingqingyidu.utils.GlideUtil
import com.melnelix.qingqingyidu.utils.PostUtil
import com.melnelix.qingqingyidu.utils.ToastUtil
import com.melnelix.qingqingyidu.utils.eventBusRegister
import com.melnelix.qingqingyidu.utils.eventBusUnRegister
import com.melnelix.qingqingyidu.utils.loadCallback.PlaceholderCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BookDetailsViewModel : BaseViewModel<LibraryActivityBookDetailsBinding>() {
    /**
     * The model is given this view model; success handles responses named after its three calls.
     */
    private val mModel = BookDetailsModel(this)
    private var mBookId = ""

    //推荐适配器
    private lateinit var mRecommendAdapter: RecommendAdapter

    //章节弹窗
    private var mChapterDialog: ChapterDialog? = null
    /**
     * This field, mTitle, mCategoryId, mShelf and mChapters are filled only by the getBookDetail
     * response, so until then they stay null or empty.
     */
    private var mCollBookBean: CollBookBean? = null
    private var mTitle = ""
    private var mCategoryId = ""
    /**
     * "1" means the book is on the shelf; set from in_shelf, a successful joinBook call or the
     * reading screen's event.
     */
    private var mShelf = ""
    private var mChapters: MutableList<BookDetailsResponse.BookDetailDTO.ChapterDTO>? = null
    fun initView(book_id: String) {
        mBookId = book_id
        //适配器
        mRecommendAdapter = RecommendAdapter(mContext)
        //初始化列表
        mDataBinding.rvLike.adapter = mRecommendAdapter
        mDataBinding.rvLike.layoutManager = GridLayoutManager(mContext, 3)
        // Tapping a recommendation opens another details screen for that book, passing its id as
        // the BOOK_ID extra.
        mRecommendAdapter.setOnItemClickListener(object :
            BaseRecyclerViewAdapter.OnItemClickListener<BookRecommendResponse.RecommendDTO> {
            override fun onItemClick(item: BookRecommendResponse.RecommendDTO, position: Int) {
                val intent = Intent(mContext, BookDetailsActivity::class.java)
                intent.putExtra("BOOK_ID", item.book_id)
                mContext.startActivity(intent)
            }
        })
        mModel.getBookDetail(mBookId)
        // 加载占位布局
        val loadSir = LoadSir.Builder().addCallback(PlaceholderCallback())
            .setDefaultCallback(PlaceholderCallback::class.java).build()
        // loadService stays local and success() never touches it, so the placeholder changes only
        // through the delayed call below; a reload refetches the details.
        val loadService = loadSir.register(mContext, Callback.OnReloadListener {
            mModel.getBookDetail(mBookId)
        })
        PostUtil.postSuccessDelayed(loadService, 500)
        //注册事件
        eventBusRegister(this)
    }

    fun joinBook() {
        mModel.joinBook(mBookId)
    }

    /**
     * Uses the current category id, which is still empty if the details have not loaded.
     */
    fun getRecommend() {
        mModel.getRecommend(mCategoryId)
    }

    /**
     * 显示章节目录
     */
    fun showChapterDialog() {
        // mChapters is only set in the same details block that first sets mCollBookBean, so once
        // chapters exist the bean's non-null assertion below holds.
        if (mChapters.isNullOrEmpty()) {
            return
        }
        // The dialog is built once and reused, so a later reload of the details does not change
        // its title, chapters or shelf flag.
        if (mChapterDialog == null) {
            mChapterDialog = ChapterDialog(mChapters!!, mTitle, mCollBookBean!!, mShelf)
        }
        // Requires mContext to be an AppCompatActivity, or the cast throws.
        mChapterDialog?.showDialog((mContext as AppCompatActivity).supportFragmentManager)
    }

    /**
     * 开始阅读
     */
    fun startReadActivity() {
        // Reading cannot start until the details have produced a CollBookBean.
        if (mCollBookBean == null) {
            return
        }
        val isCollected = mShelf == "1"
        ReadActivity.startActivity(mContext, mCollBookBean!!, isCollected, 0)
    }

    /**
     * 阅读页加入书架事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReadJoinBookEvent(readJoinBookEvent: ReadJoinBookEvent) {
        mShelf = "1"
        mDataBinding.tvJoin.text = "已加书架"
        //书架通知
        EventBus.getDefault().post(
            JoinBookEvent()
        )
    }

    override fun success(json: BaseResponse) {
        super.success(json)
        // Each branch handles the response of the model call with the same name.
        when (json.responseName) {
            "getBookDetail" -> {
                val body = json as BookDetailsResponse
                body.data?.let { data ->
                    mCollBookBean = CollBookBean().apply {
                        this._id = data.book_id
                        title = data.book_name
                        author = data.author_name
                        shortIntro = data.book_brief
                        cover = data.book_cover
                        latelyFollower = 5000
                        retentionRatio = 22.87
                        updated = data.end_time
                        lastRead = data.end_time
                        // For example, "120" gives 120, while "" or "abc" gives 0.
                        chaptersCount =
                            if (data.chapter_count.isNullOrEmpty()) 0 else data.chapter_count.toIntOrNull() ?: 0
                        lastChapter = data.chapter_new_name
                        payStatus = if (data.pay_type.isNullOrEmpty()) 0 else data.pay_type.toIntOrNull() ?: 0
                        bookFromId = data.book_from_id
                        val chapters = data.chapter
                        if (!chapters.isNullOrEmpty()) {
                            val temp = mutableListOf<BookChapterBean>()
                            // Each chapter keeps only its book id, name and free flag, where
                            // is_free "1" means free.
                            chapters.forEach { chapter ->
                                //初始化临时章节
                                temp.add(BookChapterBean().apply {
                                    bookId = chapter.book_id
                                    title = chapter.chapter_name
                                    isFree = chapter.is_free == "1"
                                })
                            }
                            // When the response has no chapters, bookChapterList is not assigned
                            // here.
                            bookChapterList = temp
                        }
                    }
                    mDataBinding.tvBookName.text = data.book_name
                    mDataBinding.tvBookAuthor.text = data.author_name
                    val bookWordNum = data.book_word_num
                    // Counts longer than four digits drop their last four digits and show the unit
                    // 万 (ten thousand), truncating rather than rounding: "123456" shows 12 万,
                    // while "8000" shows 8000 字.
                    if (bookWordNum.length > 4) {
                        mDataBinding.tvWordNum.text =
                            bookWordNum.substring(0, bookWordNum.length - 4)
                        mDataBinding.tvWordUnit.text = "万"
                    } else {
                        mDataBinding.tvWordNum.text = bookWordNum
                        mDataBinding.tvWordUnit.text = "字"
                    }
                    mDataBinding.tvTypeName.text = data.category_name
                    mDataBinding.tvReadNum.text = data.read_num
                    // book_is_action "1" marks the book as finished (完结); any other value marks it
                    // as serialised (连载). The label is also reused in mTitle.
                    val isEnd = data.book_is_action == "1" //是连载还是完结
                    var status = "完结"
                    if (isEnd) {
                        mDataBinding.tvBookDescribe.text = "完结"
                        status = "完结"
                    } else {
                        mDataBinding.tvBookDescribe.text = "连载"
                        status = "连载"
                    }
                    mDataBinding.tvBookDirectory2.text = data.chapter_new_name
                    mDataBinding.tvBookIntroduce2.text = data.book_brief
                    mShelf = data.in_shelf
                    // This only switches the label to joined; a value other than "1" leaves
                    // whatever label is already shown.
                    if (mShelf == "1") {
                        mDataBinding.tvJoin.text = "已加书架"
                    }
                    // If a reload returns no chapters, the previously loaded list is kept.
                    if (!data.chapter.isNullOrEmpty()) {
                        mChapters = data.chapter.toMutableList()
                    }
                    // For example, a finished book with chapter_count "120" gives "完结 本书共120章".
                    mTitle = "$status 本书共${data.chapter_count}章"
                    mCategoryId = data.category_id
                    // Recommendations are requested only after the details, because the category
                    // id comes from this response.
                    mModel.getRecommend(mCategoryId) //获取推荐
                    GlideUtil.loadImage(data.book_cover, mDataBinding.ivCover)
                }
            }
            "joinBook" -> {
                // Mirrors onReadJoinBookEvent, so the label and the shelf flag match whichever
                // path added the book.
                ToastUtil.showShort("已加入书架")
                mShelf = "1"
                mDataBinding.tvJoin.text = "已加书架"
                //书架通知
                EventBus.getDefault().post(
                    JoinBookEvent()
                )
            }
            "getRecommend" -> {
                val body = json as BookRecommendResponse
                body.data?.let { data ->
                    if (data.isNotEmpty()) {
                        mRecommendAdapter.setData(data.toMutableList())
                    }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops event delivery to this view model once it is cleared.
        eventBusUnRegister(this)
    }
}
