/*
 * Binds VIP package rows from VipPackageBean: the product name and prices come from the bean's
 * resp, and the isSelect flag drives a highlighted look. Each bind sets every field in both
 * branches, so a row depends only on the bean at its position. After a selection changes, the list
 * must be rebound.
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
import com.melnelix.qingqingyidu.mine.bean.VipPackageBean
import com.melnelix.qingqingyidu.utils.setVisible
import kotlinx.android.synthetic.main.mine_recycle_item_package.view.*

/**
 * @Description VIP套餐适配器
 *
 */
class VipPackageAdapter(context: Context) :
    BaseRecyclerViewAdapter<VipPackageBean, VipPackageAdapter.ViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.mine_recycle_item_package, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val pkg = dataList[position]
        val resp: ProductResp.ProductBean? = pkg.resp
        // Name and prices are written when resp is present, and cleared without it so a recycled
        // holder shows nothing of its previous package.
        if (resp != null) {
            holder.itemView.tvPackageDate.text = resp.product_name
            holder.itemView.tvPackageNum.text = resp.price.toString()
            // The original price is appended after a fixed prefix, so orig_price 30 renders as
            // 原价¥30.
            holder.itemView.tvOriginalPrice.text = "原价¥" + resp.orig_price
        } else {
            holder.itemView.tvPackageDate.text = ""
            holder.itemView.tvPackageNum.text = ""
            holder.itemView.tvOriginalPrice.text = ""
        }
        // A selected package shows tvPreferential and the selected box icon; any other hides
        // tvPreferential and shows the default icon. Several rows look selected if more than one
        // bean has isSelect set.
        if (pkg.isSelect) {
            holder.itemView.tvPreferential.setVisible(true)
            holder.itemView.ivPayIcon.setImageResource(R.mipmap.mine_box_selected)
        } else {
            holder.itemView.tvPreferential.setVisible(false)
            holder.itemView.ivPayIcon.setImageResource(R.mipmap.mine_box_default)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {}
}
