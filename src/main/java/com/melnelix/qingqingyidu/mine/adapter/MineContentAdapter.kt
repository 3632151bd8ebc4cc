/*
 * Binds a list of MineContentBean menu rows. Each row gets the bean's name as text and its img as
 * an image resource, and a separator view shows under every row except the last.
 */
package com.melnelix.qingqingyidu.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melnelix.qingqingyidu.R
import com.melnelix.qingqingyidu.base.BaseRecyclerViewAdapter
import com.melnelix.qingqingyidu.mine.bean.MineContentBean
import com.melnelix.qingqingyidu.utils.setVisible
import kotlinx.android.synthetic.main.mine_recycle_item_mine_content.view.*

/**
 * @Description 个人中心列表的适配器
 *
 */
class MineContentAdapter(context: Context) :
    BaseRecyclerViewAdapter<MineContentBean, MineContentAdapter.ViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(mContext)
            .inflate(R.layout.mine_recycle_item_mine_content, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val mineContentBean = dataList[position]
        holder.itemView.tvMineContent.text = mineContentBean.name
        // img is passed as a resource id, so it must name a drawable or mipmap resource.
        holder.itemView.ivMineIcon.setImageResource(mineContentBean.img)
        // For example, with five items, position 4 gives 4 + 1 == 5 and hides viewMine. Both
        // branches set it, so a recycled holder resets correctly.
        if (dataList.size == position + 1) {
            holder.itemView.viewMine.setVisible(false)
        } else {
            holder.itemView.viewMine.setVisible(true)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {}
}
