/*
 * Drives a book details screen. init reads the local bookcase table, sets up the recommendation
 * grid, asks for the book details and registers for events. The details reply arrives in success.
 * It fills the views, builds a CollBookBean with its chapter list and a BookcaseBean, then asks
 * for recommendations in the book's category, and that second reply fills the grid. addToBookcase,
 * showChapterDialog and startReading work on the objects built from the reply, so each returns
 * early until details have arrived. onCleared undoes the event registration made in init.
 */
package app.library.detail

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.melnelix.qingqingyidu.base.BaseRecyclerViewAdapter
import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.base.BaseViewModel
import com.melnelix.qingqingyidu.databinding.LibraryActivityBookDetailsBinding
import com.melnelix.qingqingyidu.utils.loadCallback.PlaceholderCallback
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.core.LoadSir
import com.melnelix.qingqingyidu.bookcase.page.bean.BookChapterBean
import com.melnelix.qingqingyidu.bookcase.page.bean.CollBookBean
import com.melnelix.qingqingyidu.bookcase.page.room.BookDatabase
import com.melnelix.qingqingyidu.bookcase.page.room.BookcaseBean
import com.melnelix.qingqingyidu.bookcase.page.room.BookcaseDao
import com.melnelix.qingqingyidu.bookcase.ui.ReadActivity
import com.melnelix.qingqingyidu.library.api.bean.BookDetailsResponse
import com.melnelix.qingqingyidu.library.api.bean.BookRecommendResponse
import com.melnelix.qingqingyidu.library.ui.BookDetailsActivity
import com.melnelix.qingqingyidu.library.widget.ChapterDialog
import app.model.book.BookcaseItem
import com.melnelix.qingqingyidu.library.adapter.RecommendAdapter
import library.bookcase.BookcaseHolder
import com.melnelix.qingqingyidu.library.mvvm.model.BookDetailsModel
import app.util.AppUtils
import com.melnelix.qingqingyidu.utils.GlideUtil
import com.melnelix.qingqingyidu.utils.PostUtil
import com.melnelix.qingqingyidu.utils.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BookDetailViewModel : BaseViewModel<LibraryActivityBookDetailsBinding>() {

    /**
     * Chapter DTOs from a details reply, set only when that reply has chapters; showChapterDialog
     * needs them.
     */
    private var chapterList: List<BookDetailsResponse.BookDetailDTO.ChapterDTO>? = null
    /**
     * Built on the first showChapterDialog call and reused, so a later details reply does not
     * change its contents.
     */
    private var chapterDialog: ChapterDialog? = null
    private var collBook: CollBookBean? = null
    /**
     * in_shelf text from the last details reply; "1" switches the join button to the added text.
     */
    private var inShelf = ""
    private val bookDetailLoader = BookDetailsModel(this)
    private var bookcaseDao: BookcaseDao? = null
    private var bookcaseList: MutableList<BookcaseBean>? = null
    private var bookcaseBean: BookcaseBean? = null
    /**
     * Entry at index 0 of the list read in init; addToBookcase deletes it once the list grows past
     * 50.
     */
    private var oldestBookcase: BookcaseBean? = null
    private lateinit var recommendAdapter: RecommendAdapter
    /**
     * Status plus chapter count, e.g. "连载 本书共120章", handed to the chapter dialog.
     */
    private var bookInfoText = ""
    private var categoryId = ""
    private var bookId = ""

    fun init(bookId: String) {
        this.bookId = bookId
        // If getBookDatabase gives null, the DAO and list stay null, and the safe calls later skip
        // every DAO access.
        val bookDatabase = BookDatabase.Companion.getBookDatabase()
        bookcaseDao = bookDatabase?.bookcaseDao()
        bookcaseList = bookcaseDao?.allBookcaseEntity
        // One pass marks the join button if this book is already stored and keeps the first entry
        // in DAO order as the eviction candidate.
        if (!bookcaseList.isNullOrEmpty()) {
            val iterator = bookcaseList!!.iterator()
            var index = 0
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next.book_id == bookId) {
                    mDataBinding.tvJoin.text = "已加书架"
                }
                if (index == 0) {
                    oldestBookcase = next
                }
                index++
            }
        }
        recommendAdapter = RecommendAdapter(mContext)
        // The recommendations are laid out as a grid with three columns.
        AppUtils.setupGridRecycler(mDataBinding.rvLike, mContext, recommendAdapter, 3)
        recommendAdapter.setOnItemClickListener(object :
            BaseRecyclerViewAdapter.OnItemClickListener<BookRecommendResponse.RecommendDTO> {
            override fun onItemClick(item: BookRecommendResponse.RecommendDTO, position: Int) {
                val intent = Intent(mContext, BookDetailsActivity::class.java)
                intent.putExtra("BOOK_ID", item.book_id)
                mContext.startActivity(intent)
            }
        })
        bookDetailLoader.getBookDetail(bookId)
        // The LoadSir service built here shows PlaceholderCallback by default. Its reload listener
        // asks for the details again using the bookId field, so it targets the id given to init.
        PostUtil.postSuccessDelayed(
            LoadSir.Builder()
                .addCallback(PlaceholderCallback())
                .setDefaultCallback(PlaceholderCallback::class.java)
                .build()
                .register(mContext, Callback.OnReloadListener {
                    bookDetailLoader.getBookDetail(this.bookId)
                }), 500
        )
        // This registration is what lets onReadJoinBookEvent receive events; onCleared removes it.
        AppUtils.registerEventBus(this)
    }

    override fun onCleared() {
        super.onCleared()
        AppUtils.unregisterEventBus(this)
    }


    /**
     * Dispatches on responseName; a reply with any other name only reaches the base class.
     */
    override fun success(json: BaseResponse) {
        super.success(json)
        when (json.responseName) {
            "getBookDetail" -> {
                val bookDetailsResponse = json as BookDetailsResponse
                val data = bookDetailsResponse.data
                if (data != null) {
                    // Rebuilt on each details reply, so addToBookcase always stores the newest
                    // data.
                    bookcaseBean = BookcaseBean()
                    bookcaseBean!!.book_id = data.book_id
                    bookcaseBean!!.book_name = data.book_name
                    bookcaseBean!!.book_cover = data.book_cover
                    bookcaseBean!!.chapter_new_name = data.chapter_new_name
                    val collBook = CollBookBean()
                    this.collBook = collBook
                    collBook.set_id(data.book_id)
                    //小说名称
                    collBook.setTitle(data.book_name)
                    //作者
                    collBook.setAuthor(data.author_name)
                    //小说简介
                    collBook.setShortIntro(data.book_brief)
                    //封面
                    collBook.setCover(data.book_cover)
                    //追番
                    collBook.setLatelyFollower(5000)
                    collBook.setRetentionRatio(22.87)

                    //更新时间
                    collBook.setUpdated(data.end_time)
                    collBook.setLastRead(data.end_time)
                    //目录章节数
                    val chapterCount = data.chapter_count
                    // chapter_count and pay_type are numeric text; null, empty or any other
                    // non-number gives 0.
                    collBook.setChaptersCount(if (chapterCount.isNullOrEmpty()) 0 else chapterCount.toIntOrNull() ?: 0)
                    //最新章节
                    collBook.setLastChapter(data.chapter_new_name)
                    val payType = data.pay_type
                    collBook.setPayStatus(if (payType.isNullOrEmpty()) 0 else payType.toIntOrNull() ?: 0)
                    collBook.bookFromId = data.book_from_id
                    //目录
                    val chapters = data.chapter
                    // A chapter counts as free only when is_free is exactly "1"; null or any other
                    // text makes it not free.
                    if (!chapters.isNullOrEmpty()) {
                        val chapterBeans = ArrayList<BookChapterBean>()
                        for (dto in chapters) {
                            val bookChapterBean = BookChapterBean()
                            bookChapterBean.bookId = dto.book_id
                            bookChapterBean.title = dto.chapter_name
                            bookChapterBean.isFree = (dto.is_free == "1")
                            chapterBeans.add(bookChapterBean)
                        }
                        collBook.setBookChapterList(chapterBeans)
                    }
                    mDataBinding.tvBookName.text = data.book_name
                    mDataBinding.tvBookAuthor.text = data.author_name
                    val bookWordNum = data.book_word_num
                    //字数
                    if (bookWordNum.length > 4) {
                        mDataBinding.tvWordNum.text = bookWordNum.substring(0, bookWordNum.length - 4)
                        mDataBinding.tvWordUnit.text = "万"
                    } else {
                        mDataBinding.tvWordNum.text = bookWordNum
                        mDataBinding.tvWordUnit.text = "字"
                    }
                    mDataBinding.tvTypeName.text = data.category_name
                    mDataBinding.tvReadNum.text = data.read_num
                    // Completed when book_is_action is "1", otherwise serialized; both branches
                    // write the chosen text to the describe view.
                    var bookStatus = "完结"
                    if (data.book_is_action == "1") {
                        bookStatus = "完结"
                        mDataBinding.tvBookDescribe.text = bookStatus
                    } else {
                        bookStatus = "连载"
                        mDataBinding.tvBookDescribe.text = bookStatus
                    }
                    mDataBinding.tvBookDirectory2.text = data.chapter_new_name
                    mDataBinding.tvBookIntroduce2.text = data.book_brief
                    inShelf = data.in_shelf
                    // Any other value leaves the button text as it was, so a text set in init is
                    // never reset here.
                    if (inShelf == "1") {
                        mDataBinding.tvJoin.text = "已加书架"
                    }
                    // With no chapters, chapterList keeps its previous value, which is null on the
                    // first reply, so the dialog stays unavailable.
                    if (!chapters.isNullOrEmpty()) {
                        chapterList = chapters.toList()
                    }
                    // Uses chapter_count raw, e.g. "完结 本书共120章", even where the parsed count above
                    // fell back to 0.
                    bookInfoText = bookStatus + " 本书共" + data.chapter_count + "章"
                    categoryId = data.category_id
                    // Recommendations are requested only after details arrive; the stored
                    // categoryId also serves loadCategory.
                    bookDetailLoader.getRecommend(categoryId)
                    GlideUtil.loadImage(data.book_cover, mDataBinding.ivCover)
                }
            }
            "getRecommend" -> {
                val recommendResponse = json as BookRecommendResponse
                val data = recommendResponse.data
                // A null or empty recommendation list leaves the grid unchanged.
                if (!data.isNullOrEmpty()) {
                    recommendAdapter.setData(data.toList())
                }
            }
        }
    }

    /**
     * Repeats the request with the category of the last details reply; before any reply it sends
     * the field's initial value.
     */
    fun loadCategory() {
        bookDetailLoader.getRecommend(categoryId)
    }


    /**
     * Runs on the main thread because it touches views; the screen of the book the reader added
     * passes the item on to other subscribers as a BookcaseHolder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReadJoinBookEvent(readJoinBookEvent: BookcaseItem) {
        // Events for other books are ignored.
        if (readJoinBookEvent.bookcase.book_id != bookId) return
        mDataBinding.tvJoin.text = "已加书架"
        EventBus.getDefault()
            .post(BookcaseHolder(readJoinBookEvent.bookcase))
    }

    fun addToBookcase() {
        if (bookcaseBean == null) return
        // With no local entries, or with this book among them, nothing is appended or evicted, but
        // the insert below still runs.
        if (!bookcaseList.isNullOrEmpty() && bookcaseList!!.none { it.book_id == bookcaseBean!!.book_id }) {
            // The in-memory list grows by one per added book. Trimming happens only through the
            // DAO delete below, which removes the entry captured in init.
            bookcaseList!!.add(bookcaseBean!!)
            // More than 50 entries: drop the first one read from the database
            if (bookcaseList!!.size > 50) {
                bookcaseDao?.deleteBookcase(oldestBookcase!!)
            }
        }
        // Runs whenever bookcaseBean exists, including when the book is already in the list.
        bookcaseDao?.insertBookcase(bookcaseBean!!)
        ToastUtil.showShort("已加入书架")
        mDataBinding.tvJoin.text = "已加书架"
        // Tells other subscribers that this entry was added.
        EventBus.getDefault().post(BookcaseHolder(bookcaseBean!!))
    }

    fun showChapterDialog() {
        if (chapterList.isNullOrEmpty()) {
            return
        }
        // collBook is non-null here because chapterList is only set in the same reply that assigns
        // collBook.
        if (chapterDialog == null) {
            chapterDialog = ChapterDialog(
                chapterList!!, bookInfoText, collBook!!, inShelf
            )
        }
        // mContext must be an AppCompatActivity, or the cast throws.
        chapterDialog?.showDialog((mContext as AppCompatActivity).supportFragmentManager)
    }


    fun startReading() {
        // Needs the chapter list built from the reply; reading opens at position 0.
        if (collBook?.bookChapterList.isNullOrEmpty()) return
        ReadActivity.startActivity(
            mContext, collBook!!, 0
        )
    }

}
