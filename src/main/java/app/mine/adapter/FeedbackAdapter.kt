/*
 * Shows a feedback conversation as a chat list. Each item shows its message in either tvMyMsg or
 * tvSystemMsg, chosen by comparing the sender id with the user id stored in preferences. Each item
 * also has a time label, which is hidden when it matches the previous item's label. The user id is
 * read in onCreateViewHolder, which runs before any holder it creates is bound.
 */
package app.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseRecyclerAdapter
import app.util.AppPreferences
import app.util.AppUtils
import com.melnelix.qingqingyidu.R
import com.melnelix.qingqingyidu.mine.api.bean.SendFeedbackResponse

class FeedbackAdapter(context: Context) : BaseRecyclerAdapter<SendFeedbackResponse.FeedbackDTO, FeedbackAdapter.FeedbackViewHolder>(context) {

    class FeedbackViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Holds the id stored under USER_MY_SERVER_ID as a string. It stays empty until
     * onCreateViewHolder fills it, and falls back to "0" when nothing is stored.
     */
    private var userId = ""

    override fun onBindViewHolder(holder: FeedbackViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val feedbackData = dataList[position]

        // A message counts as the user's own only when send_id equals userId as a number; with the
        // "0" fallback, only messages whose send_id is 0 land in tvMyMsg.
        if (feedbackData.send_id == userId.toInt()) {
            AppUtils.setVisible(holder.itemView.findViewById<TextView>(R.id.tvMyMsg), true)
            AppUtils.setVisible(holder.itemView.findViewById<TextView>(R.id.tvSystemMsg), false)
            holder.itemView.findViewById<TextView>(R.id.tvMyMsg).text = feedbackData.msg
        } else {
            AppUtils.setVisible(holder.itemView.findViewById<TextView>(R.id.tvMyMsg), false)
            AppUtils.setVisible(holder.itemView.findViewById<TextView>(R.id.tvSystemMsg), true)
            holder.itemView.findViewById<TextView>(R.id.tvSystemMsg).text = feedbackData.msg
        }

        // The time label is only shown when it differs from the previous item's
        val currentTime = feedbackData.create_time.substring(0, feedbackData.create_time.length - 3)
        // The first item has no item before it to compare with, so its label is always shown.
        if (position > 0) {
            val prevTime = dataList[position - 1].create_time.substring(0, dataList[position - 1].create_time.length - 3)
            if (prevTime == currentTime) {
                AppUtils.setVisible(holder.itemView.findViewById(R.id.tvTime), false)
            } else {
                AppUtils.setVisible(holder.itemView.findViewById(R.id.tvTime), true)
                holder.itemView.findViewById<TextView>(R.id.tvTime).text = currentTime
            }
        } else {
            AppUtils.setVisible(holder.itemView.findViewById(R.id.tvTime), true)
            holder.itemView.findViewById<TextView>(R.id.tvTime).text = currentTime
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbackViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.feedback_item, parent, false)
        // Because userId is a single field, every later bind uses the value read at the most
        // recent holder creation.
        userId = AppPreferences.getString("USER_MY_SERVER_ID") ?: "0"
        return FeedbackViewHolder(itemView)
    }
}
