/*
 * Shows the user's profile page: cached preference values fill the header first, a server call
 * through MineModel refreshes it, and EventBus events from other screens patch single fields
 * later. initView must run first, since it creates the dialog and adapter, starts the request and
 * registers for events. onCleared undoes the registration. success receives the MineModel reply by
 * response name and overwrites the cached header values with server data.
 */
package com.melnelix.qingqingyidu.mine.mvvm.view_model

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.melnelix.qingqingyidu.base.BaseRecyclerViewAdapter
import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.base.BaseViewModel
import com.melnelix.qingqingyidu.bookcase.ui.HistoryActivity
import com.melnelix.qingqingyidu.databinding.MineFragmentMineBinding
import com.melnelix.qingqingyidu.mine.adapter.MineContentAdapter
import com.melnelix.qingqingyidu.mine.api.bean.UserInfoResponse
import com.melnelix.qingqingyidu.mine.bean.MineContentBean
import com.melnelix.qingqingyidu.mine.event.BookUserInfoEvent
import app.event.NameEvent
import app.event.UrlEvent
import com.melnelix.qingqingyidu.mine.event.VipChangeEvent
import com.melnelix.qingqingyidu.mine.mvvm.model.MineModel
import com.melnelix.qingqingyidu.mine.ui.FeedbackActivity
import com.melnelix.qingqingyidu.mine.ui.MineFragment
import com.melnelix.qingqingyidu.mine.ui.SettingActivity
import com.melnelix.qingqingyidu.mine.widget.BookGoldDialog
import com.melnelix.qingqingyidu.start.event.LoginEvent
import com.melnelix.qingqingyidu.start.ui.SexSelectionActivity
import com.melnelix.qingqingyidu.utils.GlideUtil
import com.melnelix.qingqingyidu.utils.LogTool
import com.melnelix.qingqingyidu.utils.SharedPreferencesTool
import com.melnelix.qingqingyidu.utils.enterActivity
import com.melnelix.qingqingyidu.utils.eventBusRegister
import com.melnelix.qingqingyidu.utils.eventBusUnRegister
import com.melnelix.qingqingyidu.utils.setVisible
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineViewModel : BaseViewModel<MineFragmentMineBinding>() {

    /**
     * The model gets this view model so its replies come back through success.
     */
    private val mModel: MineModel = MineModel(this)

    private lateinit var mBookGoldDialog: BookGoldDialog

    private lateinit var mMineContentAdapter: MineContentAdapter

    /**
     * The VIP views change only when the cached flag is exactly 1; any other value, including the
     * default 0 when the key is absent, leaves the layout's initial VIP views as they are.
     */
    fun initView() {
        val isVip = SharedPreferencesTool.getSharedPreferencesInt("USER_IS_VIP", 0)
        if (isVip == 1) {
            val vipTime = SharedPreferencesTool.getSharedPreferencesString("USER_VIP_EXPIRE_TIME")
            mDataBinding.tvVipContent1.text = "已开通会员"
            mDataBinding.tvVipContent2.text = "到期时间: $vipTime"
            setVisible(mDataBinding.tvOpen,false)
            setVisible(mDataBinding.ivClick,true)
            setVisible(mDataBinding.ivVip,true)
        }
        val bookGold = SharedPreferencesTool.getSharedPreferencesInt("USER_BOOK_GOLD", 0)
        mDataBinding.tvBookGoldNum.text = "$bookGold"
        // Both lateinit fields are set only here, so showBookGoldDialog called before initView
        // throws UninitializedPropertyAccessException.
        mBookGoldDialog = BookGoldDialog()
        mMineContentAdapter = MineContentAdapter(mContext)
        mDataBinding.rvMineContent.adapter = mMineContentAdapter
        mDataBinding.rvMineContent.layoutManager = LinearLayoutManager(mContext)
        // The adapter gets a mutable copy of the model's list, not the model's own collection.
        mMineContentAdapter.setData(mModel.mMineContents.toMutableList())
        mMineContentAdapter.setOnItemClickListener(object :
            BaseRecyclerViewAdapter.OnItemClickListener<MineContentBean> {
            override fun onItemClick(item: MineContentBean, position: Int) {
                // Menu actions are picked by each item's displayed name, so a name not listed
                // here, or one renamed in the model, does nothing on tap.
                when (item.name) {
                    "设置" -> enterActivity(mContext, SettingActivity::class.java)
                    "充值书币" -> showBookGoldDialog()
                    "填写邀请码" -> mModel.showInvitationDialog(mContext)
                    "意见反馈" -> enterActivity(mContext, FeedbackActivity::class.java)
                    "阅读偏好" -> enterActivity(mContext, SexSelectionActivity::class.java)
                    "阅读历史" -> enterActivity(mContext, HistoryActivity::class.java)
                }
            }
        })
        // The request is issued before the cached values are drawn; when its reply reaches
        // success, the server values replace whatever setInfo showed.
        mModel.getInfo()
        setInfo()
        eventBusRegister(this)
    }

    fun showBookGoldDialog(){
        // Requires mContext to be an AppCompatActivity, otherwise the cast throws
        // ClassCastException.
        mBookGoldDialog.showDialog((mContext as AppCompatActivity).supportFragmentManager)
    }

    /**
     * Redraws the header from the cached nickname, user number and cover.
     */
    private fun setInfo() {
        val name = SharedPreferencesTool.getSharedPreferencesString("USER_NICK_NAME")
        val userNumber = SharedPreferencesTool.getSharedPreferencesString("USER_NUMBER")
        mDataBinding.tvID.text = "ID: $userNumber"
        mDataBinding.tvName.text = name
        LogTool.logD("setInfo", "ID: $userNumber")
        LogTool.logD("setInfo", name.toString())
        val cover = SharedPreferencesTool.getSharedPreferencesString("USER_COVER")
        // A null or empty cached cover skips the load, so the avatar keeps whatever image it
        // already has.
        if (!(cover.isNullOrEmpty())) {
            GlideUtil.loadImage(cover, mDataBinding.ivAvatar)
        }
    }

    /**
     * Every subscriber runs on the main thread because each one writes to bound views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(loginEvent: LoginEvent) {
        setInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadImgEvent(uploadImgEvent: UrlEvent) {
        uploadImgEvent.url.let { GlideUtil.loadImage(it, mDataBinding.ivAvatar) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModifyUserEvent(modifyUserEvent: NameEvent) {
        mDataBinding.tvName.text = modifyUserEvent.name
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipChangeEvent(vipChangeEvent: VipChangeEvent) {
        // Records in preferences that a VIP change occurred, then repeats the same view updates as
        // the VIP branch of initView, reading the expiry time from preferences again.
        SharedPreferencesTool.putSharedPreferences("USER_VIP_CHANGE", true)
        val vipTime = SharedPreferencesTool.getSharedPreferencesString("USER_VIP_EXPIRE_TIME")
        mDataBinding.tvVipContent1.text = "已开通会员"
        mDataBinding.tvVipContent2.text = "到期时间: $vipTime"
        setVisible(mDataBinding.tvOpen,false)
        setVisible(mDataBinding.ivClick,true)
        setVisible(mDataBinding.ivVip,true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBookUserInfoEvent(bookUserInfoEvent: BookUserInfoEvent) {
        // A null balance leaves the displayed book-coin count unchanged.
        bookUserInfoEvent.book_balance?.let { mDataBinding.tvBookGoldNum.text = it.toString() }
    }

    override fun onCleared() {
        super.onCleared()
        // Clears the fragment's navigationViewInit flag through its static sMineFragment
        // reference.
        MineFragment.sMineFragment.navigationViewInit = false
        // Unregistering here stops EventBus from delivering events to this view model after it is
        // cleared.
        eventBusUnRegister(this)
    }

    override fun success(json: BaseResponse) {
        super.success(json)
        when (json.responseName) {
            "getInfo" -> {
                // The response name is used to pick the branch, and the cast assumes a "getInfo"
                // reply is always a UserInfoResponse. A null data field leaves the cached header
                // untouched.
                val data: UserInfoResponse.UserInfoDTO? = (json as UserInfoResponse).data
                if (data != null) {
                    mDataBinding.tvName.text = data.nick_name
                    mDataBinding.tvID.text = "ID: ${data.user_number}"
                    val cover = data.cover
                    // Unlike setInfo, the cover is loaded here without an emptiness check.
                    GlideUtil.loadImage(cover,  mDataBinding.ivAvatar)
                    mDataBinding.tvBookGoldNum.text = data.book_balance
                }

            }
        }
    }
}
