/*
 * Binds feedback messages as a conversation. Each row shows either the current user's message or
 * the other side's, chosen by comparing the sender id with the stored USER_ID. A time label
 * appears only where it changes from the row above. The user id is read in onCreateViewHolder,
 * which RecyclerView calls before any bind, so mUserId is set before the first comparison.
 */
package com.melnelix.qingqingyidu.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melnelix.qingqingyidu.R
import com.melnelix.qingqingyidu.base.BaseRecyclerViewAdapter
import com.melnelix.qingqingyidu.mine.api.bean.SendFeedbackResponse
import com.melnelix.qingqingyidu.utils.setVisible
import com.melnelix.qingqingyidu.utils.SharedPreferencesTool
import kotlinx.android.synthetic.main.mine_recycle_item_feedback.view.*

/**
 * @Description 我的反馈adapter
 *
 */
class FeedbackAdapter(context: Context) :
    BaseRecyclerViewAdapter<SendFeedbackResponse.FeedbackDTO, FeedbackAdapter.ViewHolder>(context) {
    // Empty until the first holder is created, then reread each time another holder is created.
    private var mUserId: String = "";
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(mContext)
            .inflate(R.layout.mine_recycle_item_feedback, parent, false)
        // Falls back to "0" when USER_ID is absent.
        mUserId = SharedPreferencesTool.getSharedPreferencesString("USER_ID") ?: "0"
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val feedback = dataList[position]
        // The comparison is on strings, so a numeric send_id 42 matches a stored "42". With no
        // stored id, only a send_id rendering as "0" counts as the user's.
        if (feedback.send_id.toString() == mUserId) {
            holder.itemView.tvMyMsg.setVisible(true)
            holder.itemView.tvSystemMsg.setVisible(false)
            holder.itemView.tvMyMsg.text = feedback.msg
        } else {
            holder.itemView.tvMyMsg.setVisible(false)
            holder.itemView.tvSystemMsg.setVisible(true)
            holder.itemView.tvSystemMsg.text = feedback.msg
        }
        // Drops the last three characters, so a 19-character timestamp keeps its first 16; a
        // create_time shorter than three characters makes substring throw.
        var time = feedback.create_time.substring(0,feedback.create_time.length-3)
        // The time is hidden when it equals the previous row's time.
        val oldTime = if (position > 0) dataList[position - 1].create_time.let { it.substring(0, it.length - 3) } else ""
        // Row 0 compares against an empty string, so its time is shown unless the trimmed time is
        // itself empty.
        if (oldTime==time){
            holder.itemView.tvTime.setVisible(false)
        }else{
            holder.itemView.tvTime.setVisible(true)
            holder.itemView.tvTime.text = time
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }
}
