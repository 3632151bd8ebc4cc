/*
 * Renders the mixed library list, where each LibraryContentBean is either a channel header with a
 * "more" link or a book row, both drawn from one inflated layout by switching which part is
 * visible. Binding picks the kind from chan_name and fills only the matching views. It then
 * attaches click handlers that open BookDetailsActivity with the book id or ColumnActivity with
 * the channel id and name. The status and category texts follow the same rules as the channel book
 * list.
 */
package com.melnelix.qingqingyidu.library.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melnelix.qingqingyidu.R
import com.melnelix.qingqingyidu.base.BaseRecyclerViewAdapter
import com.melnelix.qingqingyidu.base.MyApp
import com.melnelix.qingqingyidu.library.bean.LibraryContentBean
import com.melnelix.qingqingyidu.library.ui.BookDetailsActivity
import com.melnelix.qingqingyidu.library.ui.ColumnActivity
import com.melnelix.qingqingyidu.utils.setVisible

/**
 * 类描述：书库Adapter
 */
class LibraryBookAdapter(context: Context) :
    BaseRecyclerViewAdapter<LibraryContentBean, LibraryBookAdapter.ViewHolder>(context) {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(mContext).inflate(R.layout.library_recycle_item_book, parent, false)
        return ViewHolder(itemView)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val libraryBean = dataList[position]
        // Items without a channel name are books; the others are channel headers
        if (libraryBean.chan_name.isNullOrEmpty()) {
            // Both visibilities are set on every bind because a recycled holder may last have
            // shown the other kind of item, and leaving one unset would let both parts appear
            // together.
            holder.itemView.findViewById<Group>(R.id.groupMore).setVisible(false)
            holder.itemView.findViewById<ConstraintLayout>(R.id.clBook).setVisible(true)
            Glide.with(MyApp.sMyApplication).load(libraryBean.book_cover)
                .into(holder.itemView.findViewById(R.id.ivBookCover))
            holder.itemView.findViewById<TextView>(R.id.tvBookName).text = libraryBean.book_name
            holder.itemView.findViewById<TextView>(R.id.tvAuthor).text = libraryBean.author_name
            holder.itemView.findViewById<TextView>(R.id.tvBookRead).text = libraryBean.book_brief
            // Only "1" gives "完结" (finished); every other value, null included, gives "连载"
            // (serialized).
            if (libraryBean.book_is_action == "1"){
                holder.itemView.findViewById<TextView>(R.id.tvType).text = "完结"
            }else{
                holder.itemView.findViewById<TextView>(R.id.tvType).text = "连载"
            }
            holder.itemView.findViewById<TextView>(R.id.tvType2).text = libraryBean.category_name
        } else {
            holder.itemView.findViewById<ConstraintLayout>(R.id.clBook).setVisible(false)
            holder.itemView.findViewById<Group>(R.id.groupMore).setVisible(true)
            holder.itemView.findViewById<TextView>(R.id.tvTypeName).text = libraryBean.chan_name
        }
        // Both listeners are set for every item, replacing any listener left from an earlier
        // binding of this holder. Each lambda captures this position's libraryBean, so the extras
        // sent always belong to the item currently bound.
        holder.itemView.findViewById<ConstraintLayout>(R.id.clBook).setOnClickListener {
            val intent: Intent = Intent(mContext, BookDetailsActivity::class.java)
            intent.putExtra("BOOK_ID",libraryBean.book_id)
            mContext.startActivity(intent)
        }
        holder.itemView.findViewById<TextView>(R.id.tvTypeMore).setOnClickListener {
            val intent: Intent = Intent(mContext, ColumnActivity::class.java)
            // ColumnActivity gets both the id and the display name, keyed as CHAN_ID and
            // CHAN_NAME.
            intent.putExtra("CHAN_ID", libraryBean.chan_id)
            intent.putExtra("CHAN_NAME", libraryBean.chan_name)
            mContext.startActivity(intent)
        }

    }
}
