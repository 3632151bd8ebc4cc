/*
 * Shows book search results as full book cards with cover, title, author, brief, status and
 * category, and opens the book's detail screen when a card is tapped. Cover images load through
 * Glide bound to the application object, not to the adapter's context. A tap starts
 * BookDetailsActivity from mContext and passes the book id as an extra.
 */
package com.melnelix.qingqingyidu.bookcase.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.melnelix.qingqingyidu.R
import com.melnelix.qingqingyidu.base.BaseRecyclerViewAdapter
import com.melnelix.qingqingyidu.base.MyApp
import com.melnelix.qingqingyidu.bookcase.api.bean.SearchResultResponse.SearchResultDTO.BookDTO
import com.melnelix.qingqingyidu.library.ui.BookDetailsActivity

class SearchResultAdapter(context: Context) :
    BaseRecyclerViewAdapter<BookDTO, SearchResultAdapter.ViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.library_recycle_item_book, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val bean = dataList[position]
        // Glide is tied to MyApp.sMyApplication, so image loads follow the application's lifetime
        // rather than that of any single screen.
        Glide.with(MyApp.sMyApplication).load(bean.book_cover)
            .into(holder.itemView.findViewById<ImageView>(R.id.ivBookCover))
        holder.itemView.findViewById<TextView>(R.id.tvBookName).text = bean.book_name
        holder.itemView.findViewById<TextView>(R.id.tvAuthor).text = bean.author_name
        holder.itemView.findViewById<TextView>(R.id.tvBookRead).text = bean.book_brief
        // book_is_action is compared as a string. Only exactly "1" shows 完结 (finished), and any
        // other value, such as "0" or null, shows 连载 (serialising).
        if (bean.book_is_action == "1") {
            holder.itemView.findViewById<TextView>(R.id.tvType).text = "完结"
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvType).text = "连载"
        }
        holder.itemView.findViewById<TextView>(R.id.tvType2).text = bean.category_name
        // The listener is replaced on every bind and captures the current bean, so a recycled row
        // opens the book now bound to it, not one shown there earlier.
        holder.itemView.findViewById<ConstraintLayout>(R.id.clBook).setOnClickListener {
            val intent = Intent(mContext, BookDetailsActivity::class.java)
            intent.putExtra("BOOK_ID", bean.book_id)
            // The intent carries no new-task flag, so mContext should be an activity context for
            // this start to succeed.
            mContext.startActivity(intent)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }
}
