/*
 * Binds book chapters into a RecyclerView list, inflating one chapter row per item and filling it
 * with the chapter name and a free or paid label. Items and the context are read from the base
 * adapter as dataList and mContext.
 */
package com.melnelix.qingqingyidu.library.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melnelix.qingqingyidu.R
import com.melnelix.qingqingyidu.base.BaseRecyclerViewAdapter
import com.melnelix.qingqingyidu.library.api.bean.BookDetailsResponse

/**
 * 类描述：章节Adapter
 */
class ChapterAdapter(context: Context) :
    BaseRecyclerViewAdapter<BookDetailsResponse.BookDetailDTO.ChapterDTO, ChapterAdapter.ViewHolder>(
        context
    ) {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(mContext).inflate(R.layout.library_recycle_item_chapter, parent,
                false)
        return ViewHolder(itemView)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val chapter: BookDetailsResponse.BookDetailDTO.ChapterDTO = dataList[position]
        // A missing or empty name blanks both texts, so a recycled row never keeps the previous
        // chapter's name or label, and the free flag is then ignored.
        if (chapter.chapter_name.isNullOrEmpty()) {
            holder.itemView.findViewById<TextView>(R.id.tvBookName).text = ""
            holder.itemView.findViewById<TextView>(R.id.tvBookStatus).text = ""
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvBookName).text = chapter.chapter_name
            // Only the exact string "1" shows "免费" (free); any other value, null included, shows
            // "付费" (paid).
            if (chapter.is_free == "1"){
                holder.itemView.findViewById<TextView>(R.id.tvBookStatus).text = "免费"
            }else{
                holder.itemView.findViewById<TextView>(R.id.tvBookStatus).text = "付费"
            }
        }
    }
}
