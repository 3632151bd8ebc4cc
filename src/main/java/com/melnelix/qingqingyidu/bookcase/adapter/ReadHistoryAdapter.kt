/*
 * Binds ReadHistoryBean rows with the same cover, name and progress texts as the bookcase list,
 * using one layout for every item and no add row. Item clicks reach the listener through the base
 * class, which sets them up in the super call.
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
import com.melnelix.qingqingyidu.bookcase.page.room.ReadHistoryBean
import com.melnelix.qingqingyidu.utils.GlideUtil

/**
 * Reading history: cover, name, the chapter read last and the newest chapter of each book.
 */
class ReadHistoryAdapter(context: Context) :
    BaseRecyclerViewAdapter<ReadHistoryBean, ReadHistoryAdapter.ViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.bookcase_recycle_item_history, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Must run before the fields are filled, since it installs the row's click listener.
        super.onBindViewHolder(holder, position)
        val bean = dataList[position]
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
}
