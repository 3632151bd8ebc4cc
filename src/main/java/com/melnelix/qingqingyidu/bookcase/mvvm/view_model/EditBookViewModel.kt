/*
 * Drives the bookcase edit screen: a sticky EditBookEvent supplies the books, which are shown in a
 * three-column grid where item taps and the select-all button toggle each book's isSelect flag
 * while mBookIdList keeps the chosen ids. The select-all and delete labels are rewritten to match
 * the current selection. deleteBook hands the id list to the model, and success then removes those
 * books from the adapter, posts DeleteBookEvent and empties the list. initView must run before the
 * event can be received, and onCleared unregisters from EventBus.
 */
package com.melnelix.qingqingyidu.bookcase.mvvm.view_model

import androidx.recyclerview.widget.GridLayoutManager
import com.melnelix.qingqingyidu.base.BaseRecyclerViewAdapter
import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.base.BaseViewModel
import com.melnelix.qingqingyidu.bookcase.adapter.EditBookAdapter
import com.melnelix.qingqingyidu.bookcase.page.room.BookcaseBean
import com.melnelix.qingqingyidu.bookcase.event.DeleteBookEvent
import com.melnelix.qingqingyidu.bookcase.event.EditBookEvent
import com.melnelix.qingqingyidu.bookcase.mvvm.model.EditBookModel
import com.melnelix.qingqingyidu.databinding.BookcaseActivityEditBookcaseBinding
import com.melnelix.qingqingyidu.utils.ToastUtil
import com.melnelix.qingqingyidu.utils.eventBusRegister
import com.melnelix.qingqingyidu.utils.eventBusUnRegister
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 编辑书架
 */
class EditBookViewModel : BaseViewModel<BookcaseActivityEditBookcaseBinding>() {
    private val mModel = EditBookModel(this)
    /**
     * Ids of the currently selected books, as Ints; the ids sent to the model and matched in
     * success come from here.
     */
    private var mBookIdList = mutableListOf<Int>()
    /**
     * Created only inside onEditBookEvent, so allSelect and success throw if they run before the
     * event has arrived.
     */
    private lateinit var mEditBookAdapter: EditBookAdapter

    fun initView() {
        // The EditBookEvent is sticky, so it arrives even when posted before this; unregistered
        // in onCleared().
        eventBusRegister(this)

    }

    /**
     * 删除书籍
     */
    fun deleteBook() {
        // An empty selection never reaches the model; only a toast is shown.
        if (mBookIdList.isEmpty()) {
            ToastUtil.showShort("请选择要删除的书")
            return
        }
        mModel.deleteBook(mBookIdList)
    }

    /**
     * 全选
     */
    fun allSelect() {
        // Clearing first means select-all rebuilds the ids from scratch without duplicates, and
        // cancel leaves nothing selected.
        mBookIdList.clear()
        // The button's own text is the mode flag: "全选" means select everything, anything else
        // means clear everything.
        if (mDataBinding.tvAllSelect.text == "全选") {
            mEditBookAdapter.dataList.forEach {
                it.isSelect = true
                mBookIdList.add(it.book_id.toInt())
                mEditBookAdapter.notifyDataSetChanged()
            }
            mDataBinding.tvAllSelect.text = "取消"
            // Example: 4 books gives "删除(4)".
            mDataBinding.tvDelete.text = "删除(${mEditBookAdapter.dataList.size})"
        } else {
            mEditBookAdapter.dataList.forEach {
                it.isSelect = false
                mEditBookAdapter.notifyDataSetChanged()
            }
            mDataBinding.tvAllSelect.text = "全选"
            mDataBinding.tvDelete.text = "删除"
        }
    }


    /**
     * MAIN so the adapter and binding are touched on the UI thread; sticky, as the bookcase posts it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEditBookEvent(editBookEvent: EditBookEvent) {
        // Removing the sticky copy stops it from being delivered again to a later registration.
        EventBus.getDefault().removeStickyEvent(editBookEvent)
        val dataList = editBookEvent.dataList

        // Copied so the removal below leaves the event's own list untouched.
        val list = mutableListOf<BookcaseBean>()
        list.addAll(dataList)

        mEditBookAdapter = EditBookAdapter(mContext)
        mDataBinding.rvEditBook.adapter = mEditBookAdapter
        mEditBookAdapter.setOnItemClickListener(object :
            BaseRecyclerViewAdapter.OnItemClickListener<BookcaseBean> {
            override fun onItemClick(item: BookcaseBean, position: Int) {
                //点击
                item.isSelect = !item.isSelect
                if (item.isSelect) {
                    mBookIdList.add(item.book_id.toInt())
                    var selectedCount = 0
                    mEditBookAdapter.dataList.forEach {
                        if (it.isSelect) {
                            selectedCount += 1
                        }
                    }

                    // Example: with 3 books all selected, the button switches to cancel and the
                    // label shows "删除(3)".
                    if (selectedCount == mEditBookAdapter.dataList.size) {
                        mDataBinding.tvAllSelect.text = "取消"
                    }
                    mDataBinding.tvDelete.text = "删除($selectedCount)"
                } else {
                    // Any deselection means not everything is selected, so the button returns to
                    // select-all.
                    mDataBinding.tvAllSelect.text = "全选"
                    mBookIdList.remove(item.book_id.toInt())
                    mDataBinding.tvDelete.text = if (mBookIdList.isEmpty()) "删除" else "删除(${mBookIdList.size})"
                }
                // Only this cell is redrawn to show its new state.
                mEditBookAdapter.notifyItemChanged(position)
            }
        })

        mDataBinding.rvEditBook.layoutManager = GridLayoutManager(mContext, 3)
        if (list.isNotEmpty()) {
            // The last entry of the incoming list is dropped before display; with a single entry
            // the grid gets an empty list.
            list.removeAt(dataList.size - 1)
            mEditBookAdapter.setData(list)
        }
    }

    override fun success(json: BaseResponse) {
        super.success(json)
        // Selected books are found by comparing each id in mBookIdList with every adapter item;
        // for example, ids [3, 7] in a five-book list leave three books.
        val bookList = mutableListOf<BookcaseBean>()
        mBookIdList.forEach {
            mEditBookAdapter.dataList.forEach { book ->
                if (it == book.book_id.toInt()) {
                    bookList.add(book)
                }
            }
        }
        mEditBookAdapter.dataList.removeAll(bookList)
        mEditBookAdapter.notifyDataSetChanged()

        //发送通知，通知书架删除
        EventBus.getDefault().post(DeleteBookEvent())

        // Cleared only after matching, since the loop above reads it.
        mBookIdList.clear()
        ToastUtil.showShort("删除成功")

        mDataBinding.tvDelete.text = "删除"
    }

    override fun onCleared() {
        eventBusUnRegister(this)
        super.onCleared()
    }
}
