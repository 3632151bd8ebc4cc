/*
 * Binds payment-channel rows from PayBean: the channel name comes from payTypeResp, a fixed icon
 * from img, and a selected or default marker from isSelect.
 */
package com.melnelix.qingqingyidu.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melnelix.qingqingyidu.R
import com.melnelix.qingqingyidu.base.BaseRecyclerViewAdapter
import com.melnelix.qingqingyidu.mine.bean.PayBean
import kotlinx.android.synthetic.main.mine_recycle_item_pay_way.view.*

/**
 * @Description vip支付适配器
 *
 */
class VipPayAdapter(context: Context) :
    BaseRecyclerViewAdapter<PayBean, VipPayAdapter.ViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.mine_recycle_item_pay_way, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val pay = dataList[position]
        // With payTypeResp null, the safe call yields null, and the TextView then shows an empty
        // label.
        holder.itemView.tvPayContent.text = pay.payTypeResp?.channel_name
        holder.itemView.ivPayIcon.setImageResource(pay.img)
        // Both branches set ivPaySelect, so a recycled holder never keeps the previous row's
        // marker. A selection change shows on screen only after the item is rebound.
        if (pay.isSelect) {
            holder.itemView.ivPaySelect.setImageResource(R.mipmap.mine_vip_icon_selected)
        } else {
            holder.itemView.ivPaySelect.setImageResource(R.mipmap.mine_vip_icon_default)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {}
}
