/*
 * Runs a bookshelf screen. It keeps the shelf in BookcaseFragment.bookcaseList, shows it through a
 * list adapter and a grid adapter, stores it in a local database, and rotates a banner through
 * recommended books. setupViews must run first, because it creates both adapters and the DAOs that
 * the lateinit fields and every other method rely on, then loads the shelf and registers for
 * EventBus events. Server replies come back through success and are picked by responseName, while
 * the EventBus handlers patch the shared list and both adapters. refreshAdapters is the common
 * rebuild: it copies local reading records onto the entries, reverses the order and gives only the
 * list adapter a trailing isAdd entry.
 */
package app.bookcase.viewmodel

import android.content.Intent
import com.melnelix.qingqingyidu.R
import com.melnelix.qingqingyidu.base.BaseRecyclerViewAdapter
import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.base.BaseViewModel
import com.melnelix.qingqingyidu.bookcase.adapter.BookAdapter
import com.melnelix.qingqingyidu.bookcase.adapter.BookGridAdapter
import app.model.book.ReadingOrderEvent
import app.model.book.BookcaseList
import app.model.book.ReadRecordEvent
import com.melnelix.qingqingyidu.bookcase.event.AddBookEvent
import app.model.book.DeleteBookEvent
import com.melnelix.qingqingyidu.bookcase.mvvm.model.BookcaseModel
import com.melnelix.qingqingyidu.databinding.BookcaseFragmentBookcaseBinding
import library.bookcase.BookcaseHolder
import com.melnelix.qingqingyidu.start.event.LoginEvent
import app.util.AppPreferences
import app.util.AppUtils
import app.util.ImageLoader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.melnelix.qingqingyidu.bookcase.api.bean.BookcaseResponse
import com.melnelix.qingqingyidu.bookcase.page.bean.CollBookBean
import com.melnelix.qingqingyidu.bookcase.page.room.BookDao
import com.melnelix.qingqingyidu.bookcase.page.room.BookDatabase
import com.melnelix.qingqingyidu.bookcase.page.room.BookcaseBean
import com.melnelix.qingqingyidu.bookcase.page.room.BookcaseDao
import com.melnelix.qingqingyidu.bookcase.ui.BookcaseFragment
import com.melnelix.qingqingyidu.bookcase.ui.EditBookcaseActivity
import com.melnelix.qingqingyidu.bookcase.ui.ReadActivity
import com.melnelix.qingqingyidu.library.api.bean.BookDetailsResponse
import com.melnelix.qingqingyidu.library.api.bean.BookcaseRecommendResponse
import com.melnelix.qingqingyidu.library.ui.BookDetailsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BookcaseViewModel : BaseViewModel<BookcaseFragmentBookcaseBinding>() 
{
    /**
     * Both adapters are assigned only in setupViews, so any handler or click that runs before it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var bookAdapter: BookAdapter
    lateinit var bookGridAdapter: BookGridAdapter

    /**
     * Stays null until the first non-empty getBookcaseRecommend reply, and showNextRecommend and
     * updateSearchHint return early while it is null.
     */
    var recommendList: List<BookcaseRecommendResponse.BookcaseRecommendDTO>? = null
    var currentIndex = 0

    /**
     * Both DAOs are reached through ?. on the result of getBookDatabase, so when they are null
     * stored reads give null and writes are skipped, and setupViews then asks the server instead.
     */
    var bookcaseDao: BookcaseDao? = null
    var bookDao: BookDao? = null

    /**
     * The replies handled in success carry the same names as the calls made on this helper:
     * getBookcase, getBookDetail and getBookcaseRecommend.
     */
    val bookcaseHelper = BookcaseModel(this)

    /**
     * True means rvBook is visible and rvBookGrid is hidden; only toggleLayout changes it.
     */
    var isListMode = true
    /**
     * Id of the book shown in the banner, which openBookDetail opens; it stays empty until a
     * recommendation has loaded.
     */
    var selectedBookId = ""

    override fun success(json: BaseResponse) 
    {
        super.success(json)
        // The pull-to-refresh spinner is stopped before the response name is checked, so any reply
        // ends it, including ones that return early below.
        mDataBinding.refreshLayout.finishRefresh()

        when (json.responseName) 
        {
            "getBookcaseRecommend" -> {

                val data = (json as BookcaseRecommendResponse).data
                // With no data the earlier recommendList and banner are kept unchanged.
                if (data.isNullOrEmpty()) return

                // currentIndex is kept across reloads, so a refresh stays on the same position in
                // the new list; a list too short for it starts again at 0.
                recommendList = data.toMutableList()
                // For example, index 4 with a new list of 3 items resets to 0.
                if (currentIndex >= data.size) currentIndex = 0

                val dto = data[currentIndex]

                ImageLoader.loadImage(dto.book_cover, mDataBinding.ivBookCover)

                // Only CRLF pairs are removed; a lone line feed stays in the text.
                mDataBinding.tvFire.text = dto.title.replace("\r\n", "")

                mDataBinding.tvBookTitle.text = "《${dto.book_name}》"

                selectedBookId = dto.book_id

                updateSearchHint()
            }

            "getBookDetail" -> {

                val bookDetailsResponse = (json as BookDetailsResponse)
                // A reply without data returns without starting the reader.
                val data = bookDetailsResponse.data ?: return

                // Builds the reader's book from the detail fields, and numeric text that is null
                // or does not parse becomes 0.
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
                collBookBean.chaptersCount = data.chapter_count?.toIntOrNull() ?: 0
                collBookBean.lastChapter = data.chapter_new_name
                collBookBean.payStatus = data.pay_type?.toIntOrNull() ?: 0
                collBookBean.bookFromId = data.book_from_id

                // The reader resumes at the chapter stored on the matching shelf entry, and a book
                // that is not on the shelf, or has no stored chapter, starts at 0.
                var chapterId = 0
                for (bookcaseBean in BookcaseFragment.bookcaseList) {
                    if (bookcaseBean.book_id == data.book_id) {
                        val chapterIdText = bookcaseBean.chapter_id
                        chapterId = if (chapterIdText.isNullOrEmpty()) 0 else chapterIdText.toInt()
                    }
                }

                ReadActivity.startActivity(mContext, collBookBean, chapterId)
            }

            "getBookcase" -> {

                val bookcaseResponse = (json as BookcaseResponse) 
                val data = bookcaseResponse.data

                if (!data.isNullOrEmpty()) 
                {
                    // The table is emptied first, so the server list replaces the stored rows
                    // instead of adding to them (after a login event the held shelf is already
                    // cleared while the table still holds the earlier account's rows).
                    bookcaseDao?.deleteAllBookcaseEntity()
                    for (bookcaseBean in data) 
                    {
                        bookcaseDao?.insertBookcase(bookcaseBean)
                    }

                    BookcaseFragment.bookcaseList = data.toMutableList()

                    refreshAdapters()

                } 
                else 
                {
                    // An empty shelf from the server only sets the list adapter to a single isAdd
                    // row; the grid adapter, bookcaseList and the stored table are left as they
                    // were.
                    val bookcaseBean = BookcaseBean()
                    bookcaseBean.isAdd = true
                    val data0 = ArrayList<BookcaseBean>()
                    data0.add(bookcaseBean)
                    bookAdapter.setNewData(data0)
                }
            }
        }
    }

    override fun error(json: BaseResponse) 
    {
        super.error(json)
        // Stops the spinner on failure too, so a failed request does not leave it running.
        mDataBinding.refreshLayout.finishRefresh()
    }

    /**
     * Moves the banner one step forward and wraps around: with 3 items, index 2 goes to 0, and the
     * search hint then shows item 1.
     */
    fun showNextRecommend() 
    {
        val list = recommendList ?: return
        if (list.isEmpty()) return

        currentIndex++
        if (currentIndex >= list.size) 
        {
            currentIndex = 0
        }

        val dto = list[currentIndex]

        ImageLoader.loadImage(dto.book_cover, mDataBinding.ivBookCover)

        mDataBinding.tvFire.text = dto.title.replace("\r\n", "")

        mDataBinding.tvBookTitle.text = "《${dto.book_name}》"

        selectedBookId = dto.book_id

        updateSearchHint()
    }

    override fun onCleared() 
    {
        super.onCleared()
        // Ends the registration made at the end of setupViews, so the bus stops delivering to this
        // view model once it is cleared.
        AppUtils.unregisterEventBus(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteBookEvent(deleteBookEvent: DeleteBookEvent) 
    {
        // The shelf is rebuilt from the stored table, so whatever the table holds becomes the
        // shelf. If the table is empty or the DAO is null, the shelf is empty and the list shows
        // only the isAdd row.
        BookcaseFragment.bookcaseList.clear()

        val cache = bookcaseDao?.allBookcaseEntity

        if (cache?.isNotEmpty() == true) 
        {
            BookcaseFragment.bookcaseList.addAll(cache)
        }

        refreshAdapters()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onJoinBookEvent(joinBookEvent: BookcaseHolder) 
    {

        // Local reading progress is copied onto the incoming entry before it joins the shelf, so
        // it opens at the last chapter read.
        val localRecord = bookDao?.getBookRecord(joinBookEvent.bookcaseBean.book_id)

        if (localRecord != null) 
        {
            joinBookEvent.bookcaseBean.read_chapter_name = localRecord.chapterName
            joinBookEvent.bookcaseBean.chapter_id = localRecord.chapter.toString()
        }

        // The entry is added at the end of bookcaseList and reaches the top of both adapters
        // through the reversed copy below. The stored table is not written here.
        BookcaseFragment.bookcaseList.add(joinBookEvent.bookcaseBean)

        val data0 = ArrayList<BookcaseBean>()

        // For example, a shelf [A, B, C] becomes [C, B, A] in the grid and [C, B, A, isAdd] in the
        // list.
        for (i in BookcaseFragment.bookcaseList.size - 1 downTo 0) 
        {
            data0.add(BookcaseFragment.bookcaseList[i])
        }

        bookGridAdapter.dataList.clear()
        bookGridAdapter.dataList.addAll(data0)
        bookGridAdapter.notifyDataSetChanged()

        val entity = BookcaseBean()
        entity.isAdd = true

        data0.add(entity)

        bookAdapter.dataList.clear()

        bookAdapter.dataList.addAll(data0)
        bookAdapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(loginEvent: LoginEvent) 
    {
        // The lists are cleared and the adapters told at once; they are filled again when the
        // reloaded shelf arrives in success.
        BookcaseFragment.bookcaseList.clear()
        bookGridAdapter.dataList.clear()
        bookGridAdapter.notifyDataSetChanged()
        bookAdapter.dataList.clear()
        bookAdapter.notifyDataSetChanged()

        // After the lists are cleared, the shelf for the new login is fetched from the server
        // instead of read from the table.
        bookcaseHelper.getBookcase(1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReadRecordEvent(event: ReadRecordEvent) 
    {
        // The shelf entry takes its chapter from the local record, but the list row is given
        // event.title afterwards and only that row is redrawn; the grid adapter is not notified
        // here.
        val id = event.bookId

        for (gridData in BookcaseFragment.bookcaseList) 
        {
            if (gridData.book_id == id) 
            {
                val localRecord = bookDao?.getBookRecord(gridData.book_id)
                if (localRecord != null) 
                {
                    val chapterName = localRecord.chapterName
                    if (chapterName.isNullOrEmpty().not()) 
                    {
                        gridData.read_chapter_name = chapterName
                        gridData.chapter_id = localRecord.chapter.toString()
                    }
                }
                // The search stops at the first match, so if an id appears twice only the first
                // entry is updated.
                break
            }
        }

        for ((index, listData) in bookAdapter.dataList.withIndex()) 
        {
            if (listData.book_id == id) 
            {
                listData.read_chapter_name = event.title
                bookAdapter.notifyItemChanged(index)
                break
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReadingOrderEvent(readingOrderEvent: ReadingOrderEvent) 
    {
        // Moves the book to the top of both adapters only. bookcaseList keeps its order, so the
        // next refreshAdapters puts the reversed shelf order back.
        val id = readingOrderEvent.bookId

        bookAdapter.dataList.find { it.book_id == id }?.let {
            bookAdapter.dataList.remove(it)
            // Only the matched entry moves, so the isAdd row stays last in the list adapter.
            bookAdapter.dataList.add(0, it)
            bookAdapter.notifyDataSetChanged()
        }

        bookGridAdapter.dataList.find { it.book_id == id }?.let {
            bookGridAdapter.dataList.remove(it)
            bookGridAdapter.dataList.add(0, it)
            bookGridAdapter.notifyDataSetChanged()
        }
    }

    fun setupViews() {
        // 创建List模式的Adapter
        bookAdapter = BookAdapter(mContext)

        // 创建Grid模式的Adapter
        bookGridAdapter = BookGridAdapter(mContext)

        // 初始化数据库
        val bookDatabase = BookDatabase.getBookDatabase()
        bookcaseDao = bookDatabase?.bookcaseDao()
        bookDao = bookDatabase?.bookDao()

        // 加载本地书架数据
        val cache = bookcaseDao?.allBookcaseEntity

        if (cache?.isNotEmpty() == true) {
            BookcaseFragment.bookcaseList.clear()
            BookcaseFragment.bookcaseList.addAll(cache)
            refreshAdapters()
        } else {
            bookcaseHelper.getBookcase(1)
        }

        // 加载推荐数据
        bookcaseHelper.getBookcaseRecommend()

        // 设置List RecyclerView
        AppUtils.setupLinearRecycler(mDataBinding.rvBook, mContext, bookAdapter)
        bookAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<BookcaseBean> {
            override fun onItemClick(listData: BookcaseBean, position: Int) {
                // The isAdd entry has no book behind it, so it posts AddBookEvent instead of
                // opening a detail.
                if (listData.isAdd) {
                    EventBus.getDefault().post(AddBookEvent())
                } else {
                    // The detail reply, handled in success, is what opens the reader; the grid
                    // click below takes the same path.
                    bookcaseHelper.getBookDetail(listData.book_id)
                }
            }
        })

        // 设置Grid RecyclerView
        AppUtils.setupGridRecycler(mDataBinding.rvBookGrid, mContext, bookGridAdapter, 3)
        bookGridAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<BookcaseBean> {
            override fun onItemClick(gridBean: BookcaseBean, position: Int) {
                bookcaseHelper.getBookDetail(gridBean.book_id)
            }
        })

        // 下拉刷新：重新读取本地书架并加载推荐
        mDataBinding.refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(layout: RefreshLayout) {
                // Follows the same rule as startup. On the local path the spinner is stopped by
                // the recommendation reply, because success and error both finish the refresh.
                val cache = bookcaseDao?.allBookcaseEntity

                if (cache?.isNotEmpty() == true) {
                    BookcaseFragment.bookcaseList.clear()
                    BookcaseFragment.bookcaseList.addAll(cache)
                    refreshAdapters()
                } else {
                    bookcaseHelper.getBookcase(1)
                }

                bookcaseHelper.getBookcaseRecommend()
            }
        })

        // Registration comes last, so no bus event reaches the handlers before the adapters and
        // DAOs exist.
        AppUtils.registerEventBus(this)
    }

    fun toggleLayout() {
        // The grid never holds the isAdd entry, so an empty grid means there are no books and the
        // layout is not switched.
        if (bookGridAdapter.dataList.isEmpty()) return

        isListMode = !isListMode

        if (isListMode) {

            mDataBinding.ivCover.setImageResource(R.mipmap.bookcase_cover_icon)

            AppUtils.setVisible(mDataBinding.rvBook, true)

            AppUtils.setVisible(mDataBinding.rvBookGrid, false)

        } else {

            mDataBinding.ivCover.setImageResource(R.mipmap.bookcase_list_icon)

            AppUtils.setVisible(mDataBinding.rvBook, false)

            AppUtils.setVisible(mDataBinding.rvBookGrid, true)

        }

    }

    fun updateSearchHint() {
        val list = recommendList ?: return

        if (list.isEmpty()) return

        // Picks the item after the current one and wraps around: with 3 items and index 2, the
        // hint shows item 0.
        val nextIndex = if (currentIndex + 1 < list.size) currentIndex + 1 else 0

        val nextDto = list[nextIndex]
        mDataBinding.tvSearch.text = nextDto.book_name
        // The hint text is also saved under "SEARCH_CONTENT" each time it changes.
        AppPreferences.instance.putString("SEARCH_CONTENT", nextDto.book_name)

    }

    /**
     * Rebuilds both adapters from bookcaseList. Records are written onto the shared entries
     * themselves, so bookcaseList is changed too, and records with an empty chapter name are
     * skipped.
     */
    fun refreshAdapters() {

        bookAdapter.dataList.clear()
        bookGridAdapter.dataList.clear()

        for (gridData in BookcaseFragment.bookcaseList) {
            val localRecord = bookDao?.getBookRecord(gridData.book_id)
            if (localRecord != null) {
                val chapterName = localRecord.chapterName
                if (chapterName.isNullOrEmpty().not()) {
                    gridData.read_chapter_name = chapterName
                    gridData.chapter_id = localRecord.chapter.toString()
                }
            }
        }

        val data0 = ArrayList<BookcaseBean>()

        if (BookcaseFragment.bookcaseList.size > 0) {
            for (i in BookcaseFragment.bookcaseList.size - 1 downTo 0) {
                data0.add(BookcaseFragment.bookcaseList[i])
            }
        }

        bookGridAdapter.dataList.addAll(data0)
        bookGridAdapter.notifyDataSetChanged()

        // Only the list adapter gets the isAdd row, so after a rebuild the list has at least one
        // row while the grid may be empty.
        val entity = BookcaseBean()
        entity.isAdd = true
        data0.add(entity)

        bookAdapter.dataList.addAll(data0)
        bookAdapter.notifyDataSetChanged()

    }

    fun openBookDetail() {

        if (selectedBookId.isEmpty()) return

        val intent = Intent(mContext, BookDetailsActivity::class.java)

        // The banner book's id is passed under the "BOOK_ID" extra; with no recommendation loaded,
        // nothing opens.
        intent.putExtra("BOOK_ID", selectedBookId)

        mContext.startActivity(intent)

    }

    fun openEditBookcase() {

        // After any rebuild the list holds at least the isAdd row, so this check only stops the
        // screen while the list is cleared, such as after a login event and before the new shelf
        // arrives.
        if (bookAdapter.dataList.isEmpty()) return

        val intent = Intent(mContext, EditBookcaseActivity::class.java)

        mContext.startActivity(intent)

        // Posted 500 ms after the editing screen is started, and sticky, so a screen that
        // registers later still receives it. The posted list includes the isAdd entry.
        CoroutineScope(Dispatchers.Main).launch {
            delay(500)
            EventBus.getDefault().postSticky(BookcaseList(bookAdapter.dataList))
        }

    }

}
