/*
 * Binds the books of one channel into a RecyclerView list, filling each row with cover, title,
 * author, brief, finished or serialized status and category. Items are read by position from the
 * inherited dataList, and the row layout is the same one the library list uses for its book rows.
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
import com.melnelix.qingqingyidu.library.api.bean.ChannelListResponse

/**
 * 类描述：详情的列表Adapter
 */
class ColumnAdapter(context: Context) :
    BaseRecyclerViewAdapter<ChannelListResponse.DataDTO.ChanDTO.BookDTO, ColumnAdapter.ViewHolder>(context) {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(mContext).inflate(R.layout.library_recycle_item_book, parent, false)
        return ViewHolder(itemView)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val libraryBean: ChannelListResponse.DataDTO.ChanDTO.BookDTO = dataList[position]
        // Loading through the application object ties the image request to the application's
        // lifecycle rather than to the screen that shows the list.
        Glide.with(MyApp.sMyApplication).load(libraryBean.book_cover)
            .into(holder.itemView.findViewById(R.id.ivBookCover))
        holder.itemView.findViewById<TextView>(R.id.tvBookName).text = libraryBean.book_name
        holder.itemView.findViewById<TextView>(R.id.tvAuthor).text = libraryBean.author_name
        holder.itemView.findViewById<TextView>(R.id.tvBookRead).text = libraryBean.book_brief
        // Only "1" gives "完结" (finished) and any other value, null included, gives "连载"
        // (serialized); both branches write the text, so a recycled row is always overwritten.
        if (libraryBean.book_is_action == "1"){
            holder.itemView.findViewById<TextView>(R.id.tvType).text = "完结"
        }else{
            holder.itemView.findViewById<TextView>(R.id.tvType).text = "连载"
        }
        holder.itemView.findViewById<TextView>(R.id.tvType2).text = libraryBean.category_name

    }
}
