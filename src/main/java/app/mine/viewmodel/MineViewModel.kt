package app.mine.viewmodel

import android.annotation.SuppressLint
import androidx.appcompat.app.AppCompatActivity
import app.base.BaseRecyclerAdapter
import app.base.BaseResponse
import app.base.BaseViewModel
import app.databinding.MineBinding
import app.event.BooleanEvent
import app.event.IntegerEvent
import app.event.NameEvent
import app.event.PhoneNumberEvent
import app.event.UrlEvent
import app.mine.adapter.MineContentAdapter
import app.mine.presenter.MinePresenter
import app.placeholder.SentinelHolder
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

class MineViewModel : BaseViewModel<MineBinding>(){

    private lateinit var mMineContentAdapter:MineContentAdapter
    private lateinit var mBookGoldDialog:BookGoldDialog
    private var customerServiceDialog:CustomerServiceDialog?=null
    private val repository = MinePresenter(this)
    @SuppressLint("SetTextI18n")
    override fun onResponse(json: BaseResponse) {
        super.onResponse(json)
        when (json.responseName) {
            "getInfo"->{
                // The cast assumes every "getInfo" response is a UserInfoResponse. If data is
                // null, the values already shown from preferences stay.
                val result=(json as UserInfoResponse).data
                if (result!=null){
                    binding.tvName.text=result.nick_name
                    binding.tvID.text="ID: ${result.user_number}"
                    ImageLoader.load(result.cover, binding.ivAvatar)
                    binding.tvBookGoldNum.text=result.book_balance
                }
            }
        }
    }
    fun initView(){
        val phoneNumber=AppPreferences.getString("USER_PHONE")
        // The login prompt is hidden whenever a phone number has been stored, e.g. by
        // BindPhoneViewModel.
        if (!phoneNumber.isNullOrEmpty()){
            AppUtils.setVisible(binding.tvLogin,false)
        }
        // Only 1 counts as VIP. Any other value, including the default 0 when unset, leaves the
        // non-VIP views as they are.
        val isVip=AppPreferences.getInt("USER_IS_VIP",0)
        if (isVip==1){
            val expireTime=AppPreferences.getString("USER_VIP_EXPIRE_TIME")
            binding.tvVipContent1.text="已开通会员"
            binding.tvVipContent2.text="到期时间: $expireTime"
            AppUtils.setVisible(binding.tvOpen,false)
            AppUtils.setVisible(binding.ivClick,true)
            AppUtils.setVisible(binding.ivVip,true)
        }
        val bookGoldNum=AppPreferences.getInt("USER_BOOK_GOLD",0)
        binding.tvBookGoldNum.text=bookGoldNum.toString()
        mBookGoldDialog=BookGoldDialog()
        mMineContentAdapter=MineContentAdapter(context)
        AppUtils.setupLinearRecycler(binding.rvMineContent,context,mMineContentAdapter)
        mMineContentAdapter.setData(repository.getMenuItems().toMutableList())
        mMineContentAdapter.setOnItemClickListener(object :BaseRecyclerAdapter.OnItemClickListener<MineContentBean>{
            override fun onItemClick(item: MineContentBean, position: Int) {
                // Items are matched by their displayed name, so these strings must equal the names
                // from getMenuItems exactly. An unmatched name does nothing.
                when(item.name){
                    "设置"->{
                        AppUtils.startActivity(context,SettingActivity::class.java)
                    }
                    "填写邀请码"->{
                        repository.showDialog(context)
                    }
                    "充值书币"->{
                        showBookGoldDialog()
                    }
                    "意见反馈"->{
                        AppUtils.startActivity(context, FeedbackActivity::class.java)
                    }
                    "联系客服"->{
                        showCustomerService()
                    }
                    "阅读偏好"->{
                        AppUtils.startActivity(context, SexSelectionActivity::class.java)
                    }
                    "阅读历史"->{
                        AppUtils.startActivity(context, HistoryActivity::class.java)
                    }
                }
            }
        })
        // refreshUserInfo shows the stored values immediately. The "getInfo" result in onResponse
        // overwrites them when it comes in.
        repository.loadUserInfo()
        refreshUserInfo()
        // Registered last, after the adapter and dialog exist, because the subscribers below write
        // to binding.
        AppUtils.registerEventBus(this)
    }

    @SuppressLint("SetTextI18n")
    fun refreshUserInfo(){
        val nickName=AppPreferences.getString("USER_NICK_NAME")
        val userNumber=AppPreferences.getString("USER_NUMBER")
        binding.tvID.text="ID: $userNumber"
        binding.tvName.text=nickName
        AppLogger.log("setInfo","ID: $userNumber")
        AppLogger.log("setInfo","$nickName")
        val userCover=AppPreferences.getString("USER_COVER")
        if (!userCover.isNullOrEmpty()) {
            ImageLoader.load(userCover,binding.ivAvatar)
        }
    }

    fun showBookGoldDialog(){
        // context must be an AppCompatActivity, or this cast throws.
        mBookGoldDialog.show((context as AppCompatActivity).supportFragmentManager)
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindPhoneEvent(bindPhoneEvent: PhoneNumberEvent){
        val event=bindPhoneEvent.phoneNumber
        AppUtils.setVisible(binding.tvLogin,false)
        // Shows "书友" plus the last four characters; a number ending in 5678 gives "书友5678". The
        // number needs at least four characters.
        binding.tvName.text="书友"+event.substring(event.length-4,event.length)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBookUserInfoEvent(bookUserInfoEvent: IntegerEvent){
        val bookUserInfo=bookUserInfoEvent.value
        // A null value keeps the balance currently shown.
        if (bookUserInfo!=null) {
            binding.tvBookGoldNum.text=bookUserInfo.toString()
        }
    }

    override fun onCleared() {
        super.onCleared()
        MineFragment.instance().setRefresh(false)
        // Unregistering stops events from reaching this cleared model's binding.
        AppUtils.unregisterEventBus(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(loginEvent: SentinelHolder){
        refreshUserInfo()
        AppUtils.setVisible(binding.tvLogin,false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModifyUserEvent(modifyUserEvent: NameEvent){
        binding.tvName.text=modifyUserEvent.name
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadImgEvent(uploadImgEvent: UrlEvent){
        ImageLoader.load(uploadImgEvent.url,binding.ivAvatar)
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipChangeEvent(vipChangeEvent: BooleanEvent){
        // The shown expiry comes from preferences, so USER_VIP_EXPIRE_TIME must be stored before
        // this event is posted.
        AppPreferences.put("USER_VIP_CHANGE",true)
        val expireTime=AppPreferences.getString("USER_VIP_EXPIRE_TIME")
        binding.tvVipContent1.text="已开通会员"
        binding.tvVipContent2.text="到期时间: $expireTime"
        AppUtils.setVisible(binding.tvOpen,false)
        AppUtils.setVisible(binding.ivClick,true)
        AppUtils.setVisible(binding.ivVip,true)
    }

    fun showCustomerService(){
        // Created once and reused on later taps.
        if (customerServiceDialog==null) {
            customerServiceDialog=CustomerServiceDialog()
        }
        customerServiceDialog?.show((context as AppCompatActivity).supportFragmentManager)
    }
}
