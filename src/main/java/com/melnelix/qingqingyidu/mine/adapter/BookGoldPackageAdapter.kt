/*
 * Binds each BookPayPackageBean in the inherited dataList to one package row, framing the selected
 * package and showing its price and coin amounts. onCreateViewHolder inflates the row against the
 * parent without attaching it. onBindViewHolder reads everything from the bean at that position,
 * so a selection change shows only after the row is rebound.
 */
package com.melnelix.qingqingyidu.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.mivabex.xsyread.tools.ProductResp
import com.melnelix.qingqingyidu.R
import com.melnelix.qingqingyidu.base.BaseRecyclerViewAdapter
import com.melnelix.qingqingyidu.mine.bean.BookPayPackageBean
import com.melnelix.qingqingyidu.utils.zeroStr2
import kotlinx.android.synthetic.main.mine_recycle_item_book_gold_package.view.*

/**
 * @Description 充值书币套餐适配器
 *
 */
class BookGoldPackageAdapter(context: Context) :
    BaseRecyclerViewAdapter<BookPayPackageBean, BookGoldPackageAdapter.ViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(mContext)
            .inflate(R.layout.mine_recycle_item_book_gold_package, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val pkg: BookPayPackageBean = dataList[position]
        // Both branches set a background, so a recycled holder never keeps the frame of the
        // package it showed before.
        if (pkg.isSelect) {
            holder.itemView.clPackage.setBackgroundResource(R.drawable.app_yellow_frame_radius_8dp)
        } else {
            holder.itemView.clPackage.setBackgroundResource(R.drawable.app_gray_frame_radius_8dp)
        }
        val resp: ProductResp.ProductBean? = pkg.resp
        // Both texts are written only when resp is non-null. For example, amount 600 and
        // gift_amount 100 give 600 plus the fixed suffix, a line break, then the fixed prefix plus
        // 100.
        if (resp != null) {
            holder.itemView.tvPackageNum.text = resp.orig_price.toString().zeroStr2()
            holder.itemView.tvOriginalPrice.text =
                "${resp.amount}书币\n再送${resp.gift_amount}"
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {}
}
