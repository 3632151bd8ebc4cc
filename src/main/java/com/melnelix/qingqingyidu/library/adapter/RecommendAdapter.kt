/*
 * Binds editor-recommended books into a RecyclerView list, each row showing a cover loaded by
 * Glide and the book's name taken from the inherited dataList at the bound position.
 */
package com.melnelix.qingqingyidu.library.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melnelix.qingqingyidu.R
import com.melnelix.qingqingyidu.base.BaseRecyclerViewAdapter
import com.melnelix.qingqingyidu.base.MyApp
import com.melnelix.qingqingyidu.library.api.bean.BookRecommendResponse

/**
 * 类描述：编辑推荐Adapter
 */
class RecommendAdapter(context: Context) :
    BaseRecyclerViewAdapter<BookRecommendResponse.RecommendDTO, RecommendAdapter.ViewHolder>(context) {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.library_recycle_item_recommend, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val resultBean: BookRecommendResponse.RecommendDTO = dataList[position]
        // Glide's into() cancels any earlier load on the same ImageView, so a recycled row shows
        // the new cover rather than a late-arriving old one. Using the application object keeps
        // the request independent of the screen's lifecycle.
        Glide.with(MyApp.sMyApplication).load(resultBean.book_cover).into(holder.itemView.findViewById(R.id.ivBookCover))
        holder.itemView.findViewById<TextView>(R.id.tvBookName).text = resultBean.book_name
    }
}
