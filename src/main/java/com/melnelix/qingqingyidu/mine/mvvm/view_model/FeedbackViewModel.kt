/*
 * Runs the feedback screen: it loads earlier feedback messages into a RecyclerView and sends new
 * ones through FeedbackModel, whose replies arrive in success keyed by responseName. initView must
 * run first, because it creates mFeedbackAdapter, which both reply branches use. A "getFeedback"
 * reply replaces the list, and a "sendFeedback" reply appends the returned messages and scrolls to
 * the end.
 */
package com.melnelix.qingqingyidu.mine.mvvm.view_model

import androidx.recyclerview.widget.LinearLayoutManager
import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.base.BaseViewModel
import com.melnelix.qingqingyidu.databinding.MineActivityFeedbackBinding
import com.melnelix.qingqingyidu.mine.adapter.FeedbackAdapter
import com.melnelix.qingqingyidu.mine.api.bean.FeedbackResponse
import com.melnelix.qingqingyidu.mine.api.bean.SendFeedbackResponse
import com.melnelix.qingqingyidu.mine.mvvm.model.FeedbackModel
import com.melnelix.qingqingyidu.utils.ToastUtil

class FeedbackViewModel : BaseViewModel<MineActivityFeedbackBinding>() {
    //初始化MVVM层Model
    private val mModel = FeedbackModel(this)

    /**
     * Assigned only in initView, and reading it before then throws.
     */
    private lateinit var mFeedbackAdapter: FeedbackAdapter

    /**
     * 初始化View
     *
     */
    fun initView() {
        mModel.getFeedback()
        mFeedbackAdapter = FeedbackAdapter(mContext)
        mDataBinding.rvFeedback.adapter = mFeedbackAdapter
        mDataBinding.rvFeedback.layoutManager = LinearLayoutManager(mContext)

    }

    /**
     * 发送反馈
     *
     */
    fun sendFeedbackMsg() {
        val problem = mDataBinding.etProblem.text.toString()
        if (problem.isEmpty()) {
            ToastUtil.showShort("请输入您的问题")
            return
        }
        mModel.sendFeedback(problem)

    }

    /**
     * 数据成功返回
     * @param json BaseResponse
     */
    override fun success(json: BaseResponse) {
        super.success(json)
        when (json.responseName) {
            "getFeedback" -> {
                val data = (json as FeedbackResponse).data
                val feedbackList = data?.msg_list
                // A missing or empty list leaves the adapter's current contents untouched.
                if (!feedbackList.isNullOrEmpty()) {
                    mFeedbackAdapter.setData(feedbackList.toMutableList())
                }
            }
            "sendFeedback" -> {
                val data = (json as SendFeedbackResponse).data
                if (!data.isNullOrEmpty()) {
                    mFeedbackAdapter.dataList.addAll(data.toMutableList())
                    mFeedbackAdapter.notifyDataSetChanged()
                    // Scrolls to the last index: for example, 5 existing items plus 2 returned
                    // give size 7 and position 6.
                    mDataBinding.rvFeedback.scrollToPosition(mFeedbackAdapter.dataList.size - 1)
                }
                // The input is cleared on every sendFeedback reply, even when no messages come
                // back.
                mDataBinding.etProblem.setText("")
            }
        }
    }
}
