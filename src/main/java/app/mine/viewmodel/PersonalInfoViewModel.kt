/*
 * Runs the personal profile screen. loadUserInfo asks the presenter for the profile. Replies come
 * back into success, which branches on responseName to fill the nickname, gender, phone and avatar
 * rows. The dialogs and the image picker send edits back through the same presenter. nickName and
 * gender are cached from the getInfo reply so every modify request can carry both values, and
 * isEditingNickname decides which row the modify reply refreshes. EventBus registration starts in
 * loadUserInfo and ends in onCleared, so the phone-number event only arrives in between.
 */
package app.mine.viewmodel

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.base.BaseViewModel
import com.melnelix.qingqingyidu.databinding.MineActivityPersonalInformationBinding
import app.event.NameEvent
import app.event.PhoneNumberEvent
import app.event.UrlEvent
import app.imageloader.GlideImageLoader
import app.mine.presenter.ProfilePresenter
import app.util.AppPreferences
import app.util.AppUtils
import app.util.ImageLoader
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.melnelix.qingqingyidu.mine.api.bean.ModifyUserInfoResponse
import com.melnelix.qingqingyidu.mine.api.bean.UploadImgResponse
import com.melnelix.qingqingyidu.mine.api.bean.UserInfoResponse
import com.melnelix.qingqingyidu.mine.widget.GenderDialog
import com.melnelix.qingqingyidu.mine.widget.ModifyDialog
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PersonalInfoViewModel() : BaseViewModel<MineActivityPersonalInformationBinding>() {

    /**
     * Built with this view model, and its results are handled in success by responseName.
     */
    private val presenter = ProfilePresenter(this)
    private var genderDialog: GenderDialog? = null
    private var modifyDialog: ModifyDialog? = null
    /**
     * Set to true by showModifyNameDialog and false by showGenderDialog, so the last dialog opened
     * decides what the modifyUserInfo branch updates.
     */
    private var isEditingNickname = false

    /**
     * Holds "" and 0 until getInfo succeeds, and a dialog opened before then sends those defaults
     * as the unchanged field.
     */
    private var nickName: String = ""
    private var gender: Int = 0
    private val TAG = "PersonalInformationViewModel"

    override fun success(json: BaseResponse) {
        super.success(json)
        when (json.responseName) {
            "getInfo" -> {
                //用户信息获取成功
                val mData = (json as UserInfoResponse).data
                if (mData != null) {
                    mDataBinding.tvInfoContent1.text = mData.nick_name
                    // Any code other than "0", "1" or "2" leaves the gender row's previous text in
                    // place.
                    when (mData.gender) {
                        "0" -> mDataBinding.tvInfoContent2.text = "未设置"
                        "1" -> mDataBinding.tvInfoContent2.text = "男"
                        "2" -> mDataBinding.tvInfoContent2.text = "女"
                    }
                    nickName = mData.nick_name
                    // "2" becomes 2, while a non-numeric gender string throws
                    // NumberFormatException here.
                    gender = mData.gender.toInt()
                    if (mData.phone.isNullOrEmpty()) {
                        mDataBinding.tvInfoContent3.text = "未绑定"
                    } else {
                        mDataBinding.tvInfoContent3.text = mData.phone
                    }
                }
            }

            "modifyUserInfo" -> {
                //修改信息成功
                val mData = (json as ModifyUserInfoResponse).data
                if (mData != null) {
                    // Only the edited row is refreshed. In the gender case only "1" is tested, so
                    // any other reply value shows the second label.
                    if (isEditingNickname) {
                        mDataBinding.tvInfoContent1.text = mData.nick_name
                        // Other EventBus subscribers receive the new nickname.
                        EventBus.getDefault().post(NameEvent(mData.nick_name))
                    } else {
                        if (mData.gender == "1") {
                            mDataBinding.tvInfoContent2.text = "男"
                        } else {
                            mDataBinding.tvInfoContent2.text = "女"
                        }
                    }
                }
            }

            "uploadImg" -> {
                //更换头像成功
                val mData = (json as UploadImgResponse).data
                // When the data or its url is null or empty, nothing is stored, shown or posted.
                if (!mData?.url.isNullOrEmpty()) {
                    // Storing the URL lets the next loadUserInfo show the avatar from preferences
                    // before the network reply.
                    AppPreferences.store.put("USER_COVER", mData?.url ?: "")
                    ImageLoader.loadImage(mData?.url ?: "", mDataBinding.ivAvatar)
                    EventBus.getDefault().post(UrlEvent(mData?.url ?: ""))
                }
            }
        }
    }


    /**
     * Runs on the main thread because it writes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindPhoneEvent(bindPhoneEvent: PhoneNumberEvent) {
        //绑定手机号信息更新
        val phoneNumber = bindPhoneEvent.phoneNumber
        mDataBinding.tvInfoContent3.text = phoneNumber
        // The phone number must have at least four characters, or substring throws. For example,
        // "12345678901" gives "8901".
        val endFourDigits = phoneNumber.substring(phoneNumber.length - 4, phoneNumber.length)
        mDataBinding.tvInfoContent1.text = "书友$endFourDigits"
    }

    override fun onCleared() {
        super.onCleared()
        // Undoes the registration made in loadUserInfo.
        AppUtils.unregisterEventBus(this)
    }

    /**
     * The request is sent first, then the cached avatar is drawn while the reply is pending, then
     * the event subscription starts.
     */
    fun loadUserInfo() {
        presenter.loadUserInfo()
        val userCover = AppPreferences.store.get("USER_COVER")
        if (!userCover.isNullOrEmpty()) {
            ImageLoader.loadImage(userCover, mDataBinding.ivAvatar)// 初始化加载头像
        }
        AppUtils.registerEventBus(this)
    }

    fun openImagePicker() {
        // 打开图片选择器
        val selectionModel = PictureSelector.create(mContext as Activity).openGallery(PictureMimeType.ofImage())
        selectionModel.maxSelectNum(1)
        selectionModel.isCompress(true)
        selectionModel.imageEngine(GlideImageLoader.getInstance())
        // forResult takes this value as the request code for the selection result.
        selectionModel.forResult(188)
    }

    fun handleSelectedMedia(data: Intent?) {
        // The loop uploads each returned item, but maxSelectNum(1) limits it to one. The
        // compressed path is used, which matches isCompress(true) in openImagePicker.
        val localMedias = PictureSelector.obtainMultipleResult(data)
        for (media in localMedias) {
            Log.i(TAG, "是否压缩:" + media.isCompressed)
            Log.i(TAG, "压缩:" + media.compressPath)
            Log.i(TAG, "原图:" + media.path)
            Log.i(TAG, "绝对路径:" + media.realPath)
            Log.i(TAG, "是否裁剪:" + media.isCut)
            Log.i(TAG, "裁剪:" + media.cutPath)
            Log.i(TAG, "是否开启原图:" + media.isOriginal)
            Log.i(TAG, "原图路径:" + media.originalPath)
            Log.i(TAG, "Android Q 特有Path:" + media.androidQToPath)
            Log.i(TAG, "宽高: " + media.width + "x" + media.height)
            Log.i(TAG, "Size: " + media.size)
            val file = File(media.compressPath)
            presenter.uploadAvatar(file)
        }
    }

    fun showGenderDialog() {
        isEditingNickname = false
        // The dialog and its listener are created once and reused on every later call.
        if (genderDialog == null) {
            genderDialog = GenderDialog()
            genderDialog?.setListener(object : GenderDialog.OnGenderSelectListener {
                override fun onGenderSelected(selectedGender: Int) {
                    gender = selectedGender
                    // The new gender is sent with the cached nickname.
                    presenter.modifyUserInfo(nickName, gender)
                }
            })
        }
        genderDialog?.showDialog((mContext as AppCompatActivity).supportFragmentManager)
    }

    fun showModifyNameDialog() {
        isEditingNickname = true
        if (modifyDialog == null) {
            modifyDialog = ModifyDialog()
            modifyDialog?.setListener(object : ModifyDialog.OnNameConfirmListener {
                override fun onNameConfirmed(name: String) {
                    nickName = name
                    // The new name is sent with the cached gender.
                    presenter.modifyUserInfo(nickName, gender)
                }
            })
        }
        // Pre-fills the dialog with the current cached name every time it opens.
        modifyDialog?.setName(nickName)
        modifyDialog?.showDialog((mContext as AppCompatActivity).supportFragmentManager)
    }
}
