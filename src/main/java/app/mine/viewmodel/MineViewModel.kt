/*
 * Backs the mine screen. It shows user details cached in AppPreferences, fills a menu list whose
 * taps open other screens or dialogs, and updates the header from a MinePresenter user-info
 * request and from EventBus events. initView must run first, because it creates the lateinit
 * adapter and gold dialog, starts the request and registers this object with EventBus; onCleared
 * unregisters it. Presenter results reach success keyed by responseName. Events for phone binding,
 * login, name, avatar, VIP state and book-gold balance each update their own views on the main
 * thread.
 */
package app.mine.viewmodel

import android.annotation.SuppressLint
import androidx.appcompat.app.AppCompatActivity
import com.melnelix.qingqingyidu.base.BaseRecyclerViewAdapter
import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.base.BaseViewModel
import com.melnelix.qingqingyidu.databinding.MineFragmentMineBinding
import app.event.BooleanEvent
import app.event.IntegerEvent
import app.event.NameEvent
import app.event.PhoneNumberEvent
import app.event.UrlEvent
import app.mine.adapter.MineContentAdapter
import app.mine.presenter.MinePresenter
import com.melnelix.qingqingyidu.start.event.LoginEvent
import app.util.AppLogger
import app.util.AppPreferences
import app.util.AppUtils
import app.util.ImageLoader
import com.melnelix.qingqingyidu.bookcase.ui.HistoryActivity
import com.melnelix.qingqingyidu.mine.api.bean.UserInfoResponse
import com.melnelix.qingqingyidu.mine.bean.MineContentBean
import com.melnelix.qingqingyidu.mine.ui.FeedbackActivity
import com.melnelix.qingqingyidu.mine.ui.MineFragment
import com.melnelix.qingqingyidu.mine.ui.SettingActivity
import com.melnelix.qingqingyidu.mine.widget.BookGoldDialog
import com.melnelix.qingqingyidu.mine.widget.CustomerServiceDialog
import com.melnelix.qingqingyidu.start.ui.SexSelectionActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineViewModel : BaseViewModel<MineFragmentMineBinding>(){

    /**
     * Set in initView; reading either of these two fields before initView runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mMineContentAdapter:MineContentAdapter
    private lateinit var mBookGoldDialog:BookGoldDialog
    /**
     * Created on first use in showCustomerService and reused after that.
     */
    private var customerServiceDialog:CustomerServiceDialog?=null
    private val repository = MinePresenter(this)
    @SuppressLint("SetTextI18n")
    override fun success(json: BaseResponse) {
        super.success(json)
        when (json.responseName) {
            "getInfo"->{
                // The cast assumes every "getInfo" response is a UserInfoResponse. When data is
                // null, the cached values set by refreshUserInfo stay on screen.
                val result=(json as UserInfoResponse).data
                if (result!=null){
                    mDataBinding.tvName.text=result.nick_name
                    mDataBinding.tvID.text="ID: ${result.user_number}"
                    ImageLoader.load(result.cover, mDataBinding.ivAvatar)
                    // Replaces the USER_BOOK_GOLD count that initView displayed with the balance
                    // from the response.
                    mDataBinding.tvBookGoldNum.text=result.book_balance
                }
            }
        }
    }
    fun initView(){
        val phoneNumber=AppPreferences.getString("USER_PHONE")
        // A stored phone number hides the login prompt; with none, tvLogin keeps its layout
        // visibility.
        if (!phoneNumber.isNullOrEmpty()){
            AppUtils.setVisible(mDataBinding.tvLogin,false)
        }
        val isVip=AppPreferences.getInt("USER_IS_VIP",0)
        // Only the value 1 switches the card to the member state; any other value, including the
        // default 0, leaves the layout unchanged.
        if (isVip==1){
            val expireTime=AppPreferences.getString("USER_VIP_EXPIRE_TIME")
            mDataBinding.tvVipContent1.text="已开通会员"
            mDataBinding.tvVipContent2.text="到期时间: $expireTime"
            AppUtils.setVisible(mDataBinding.tvOpen,false)
            AppUtils.setVisible(mDataBinding.ivClick,true)
            AppUtils.setVisible(mDataBinding.ivVip,true)
        }
        val bookGoldNum=AppPreferences.getInt("USER_BOOK_GOLD",0)
        mDataBinding.tvBookGoldNum.text=bookGoldNum.toString()
        mBookGoldDialog=BookGoldDialog()
        mMineContentAdapter=MineContentAdapter(mContext)
        AppUtils.setupLinearRecycler(mDataBinding.rvMineContent,mContext,mMineContentAdapter)
        // Taps are routed by each item's name, so the strings in the when below must match the
        // presenter's names exactly. A name with no match does nothing.
        mMineContentAdapter.setData(repository.getMenuItems().toMutableList())
        mMineContentAdapter.setOnItemClickListener(object :BaseRecyclerViewAdapter.OnItemClickListener<MineContentBean>{
            override fun onItemClick(item: MineContentBean, position: Int) {
                when(item.name){
                    "设置"->{
                        AppUtils.startActivity(mContext,SettingActivity::class.java)
                    }
                    "填写邀请码"->{
                        repository.showDialog(mContext)
                    }
                    "充值书币"->{
                        showBookGoldDialog()
                    }
                    "意见反馈"->{
                        AppUtils.startActivity(mContext, FeedbackActivity::class.java)
                    }
                    "联系客服"->{
                        showCustomerService()
                    }
                    "阅读偏好"->{
                        AppUtils.startActivity(mContext, SexSelectionActivity::class.java)
                    }
                    "阅读历史"->{
                        AppUtils.startActivity(mContext, HistoryActivity::class.java)
                    }
                }
            }
        })
        // The reply arrives later through success, so refreshUserInfo first fills the header from
        // cached preferences, and the network values overwrite them when they arrive.
        repository.loadUserInfo()
        refreshUserInfo()
        // Registration comes last, after every view and field that the event handlers touch has
        // been set up.
        AppUtils.registerEventBus(this)
    }

    @SuppressLint("SetTextI18n")
    fun refreshUserInfo(){
        val nickName=AppPreferences.getString("USER_NICK_NAME")
        val userNumber=AppPreferences.getString("USER_NUMBER")
        mDataBinding.tvID.text="ID: $userNumber"
        mDataBinding.tvName.text=nickName
        AppLogger.log("setInfo","ID: $userNumber")
        AppLogger.log("setInfo","$nickName")
        val userCover=AppPreferences.getString("USER_COVER")
        // When no cover is stored, the current avatar is left as it is.
        if (!userCover.isNullOrEmpty()) {
            ImageLoader.load(userCover,mDataBinding.ivAvatar)
        }
    }

    fun showBookGoldDialog(){
        // Requires mContext to be an AppCompatActivity for the fragment manager cast. The same
        // dialog instance is shown on every call.
        mBookGoldDialog.showDialog((mContext as AppCompatActivity).supportFragmentManager)
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindPhoneEvent(bindPhoneEvent: PhoneNumberEvent){
        val event=bindPhoneEvent.phoneNumber
        AppUtils.setVisible(mDataBinding.tvLogin,false)
        // Shows "书友" followed by the last four characters, so a number ending in 1234 becomes
        // 书友1234. The number must have at least four characters, or substring throws.
        mDataBinding.tvName.text="书友"+event.substring(event.length-4,event.length)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBookUserInfoEvent(bookUserInfoEvent: IntegerEvent){
        val bookUserInfo=bookUserInfoEvent.value
        // A null value leaves the displayed balance unchanged.
        if (bookUserInfo!=null) {
            mDataBinding.tvBookGoldNum.text=bookUserInfo.toString()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Clears the fragment's refresh flag through its shared instance before unregistering from
        // EventBus.
        MineFragment.instance().setRefresh(false)
        AppUtils.unregisterEventBus(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(loginEvent: LoginEvent){
        refreshUserInfo()
        AppUtils.setVisible(mDataBinding.tvLogin,false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModifyUserEvent(modifyUserEvent: NameEvent){
        mDataBinding.tvName.text=modifyUserEvent.name
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadImgEvent(uploadImgEvent: UrlEvent){
        ImageLoader.load(uploadImgEvent.url,mDataBinding.ivAvatar)
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipChangeEvent(vipChangeEvent: BooleanEvent){
        // Records the change in preferences and reads the expiry stored at that moment, so the
        // expiry must be saved before the event is posted for the label to be current. The views
        // set below match the isVip branch of initView.
        AppPreferences.put("USER_VIP_CHANGE",true)
        val expireTime=AppPreferences.getString("USER_VIP_EXPIRE_TIME")
        mDataBinding.tvVipContent1.text="已开通会员"
        mDataBinding.tvVipContent2.text="到期时间: $expireTime"
        AppUtils.setVisible(mDataBinding.tvOpen,false)
        AppUtils.setVisible(mDataBinding.ivClick,true)
        AppUtils.setVisible(mDataBinding.ivVip,true)
    }

    fun showCustomerService(){
        if (customerServiceDialog==null) {
            customerServiceDialog=CustomerServiceDialog()
        }
        customerServiceDialog?.showDialog((mContext as AppCompatActivity).supportFragmentManager)
    }
}
