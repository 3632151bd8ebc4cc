/*
 * Shows each book in the edit grid with its cover, its name and a select mark that mirrors
 * BookcaseBean.isSelect. The adapter never changes isSelect itself, so a toggle made elsewhere
 * shows only after the row is bound again, for instance after setData.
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
 * Edit bookcase grid: cover, name and a mark that is selected while the book is picked.
 */
class EditBookAdapter(context: Context) :
    BaseRecyclerViewAdapter<BookcaseBean, EditBookAdapter.ViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.bookcase_recycle_item_edit_book, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Installs the base class click listener before the row is filled.
        super.onBindViewHolder(holder, position)
        val bean = dataList[position]
        GlideUtil.loadImage(bean.book_cover, holder.itemView.findViewById<ImageView>(R.id.ivBookCover))
        holder.itemView.findViewById<TextView>(R.id.tvBookName).text = bean.book_name
        // Set on every bind, to true or false, so a recycled view never keeps the previous book's
        // mark.
        holder.itemView.findViewById<ImageView>(R.id.ivSelect).isSelected = bean.isSelect
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }
}
