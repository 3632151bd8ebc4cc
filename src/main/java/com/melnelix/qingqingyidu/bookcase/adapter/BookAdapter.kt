/*
 * Chooses one of two row layouts per item from BookcaseBean.isAdd. Book rows get their cover, name
 * and reading progress; the add row is left as inflated. Item clicks come from the base class
 * through the super call.
 */
package com.melnelix.qingqingyidu.bookcase.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melnelix.qingqingyidu.R
import com.melnelix.qingqingyidu.base.BaseRecyclerViewAdapter
import com.melnelix.qingqingyidu.bookcase.page.room.BookcaseBean
import com.melnelix.qingqingyidu.utils.GlideUtil

/**
 * Bookcase list: one row per book with its reading progress; the isAdd entry is the "add book" row.
 */
class BookAdapter(context: Context) :
    BaseRecyclerViewAdapter<BookcaseBean, BookAdapter.ViewHolder>(context) {

    /**
     * The view type only picks the layout in onCreateViewHolder, so onBindViewHolder repeats the
     * same isAdd test.
     */
    override fun getItemViewType(position: Int): Int {
        return if (dataList[position].isAdd) TYPE_ADD else TYPE_BOOK
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutId =
            if (viewType == TYPE_ADD) R.layout.bookcase_recycle_item_add_book else R.layout.bookcase_recycle_item_book
        val view = LayoutInflater.from(mContext).inflate(layoutId, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Must run first: it installs the click listener, including on the add row, which returns
        // right after.
        super.onBindViewHolder(holder, position)
        val bean = dataList[position]
        // The add row gets no data; all of its content comes from its layout.
        if (bean.isAdd) return
        // Views are found by id on every bind because ViewHolder keeps no references.
        GlideUtil.loadImage(bean.book_cover, holder.itemView.findViewById<ImageView>(R.id.ivBookCover))
        holder.itemView.findViewById<TextView>(R.id.tvBookName).text = bean.book_name
        // A null or empty read_chapter_name shows a fixed label; otherwise the chapter name
        // follows the prefix.
        holder.itemView.findViewById<TextView>(R.id.tvReadChapter).text =
            if (bean.read_chapter_name.isNullOrEmpty()) "未读" else "读到：${bean.read_chapter_name}"
        // A null newest-chapter name leaves only the prefix instead of printing null.
        holder.itemView.findViewById<TextView>(R.id.tvNewChapter).text = "最新：${bean.chapter_new_name ?: ""}"
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    /**
     * The values only need to differ from each other.
     */
    companion object {
        private const val TYPE_BOOK = 0
        private const val TYPE_ADD = 1
    }
}
