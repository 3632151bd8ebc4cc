/*
 * Binds book search results to compact rows that show only the title and an author line. Rows read
 * their entries by position from dataList, which is held by BaseRecyclerViewAdapter along with
 * mContext.
 */
package com.melnelix.qingqingyidu.bookcase.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melnelix.qingqingyidu.R
import com.melnelix.qingqingyidu.base.BaseRecyclerViewAdapter
import com.melnelix.qingqingyidu.bookcase.api.bean.SearchResultResponse.SearchResultDTO.BookDTO

class SearchAdapter(context: Context) :
    BaseRecyclerViewAdapter<BookDTO, SearchAdapter.ViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.bookcase_recycle_item_search_results, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Calls the base bind first and then fills this row's text from the entry at the same
        // position, so dataList must hold at least position + 1 entries.
        super.onBindViewHolder(holder, position)
        val dto = dataList[position]
        holder.itemView.findViewById<TextView>(R.id.tvBookName).text = dto.book_name
        // The author name is shown after the fixed prefix "作者: " (author).
        holder.itemView.findViewById<TextView>(R.id.tvBookAuthor).text = "作者: ${dto.author_name}"
    }

    /**
     * Holds no cached views, so each bind looks up tvBookName and tvBookAuthor again with
     * findViewById.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }
}
