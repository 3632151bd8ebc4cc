/*
 * Holds the SDK's global state and wraps each backend request in a callback-style call. initSdk
 * stores the app, ids and debug flag, clears the saved token, then runs a system-init request that
 * saves the returned token and key and reports the user info. Most other methods build a map of
 * string parameters, subscribe to a NetManager request and pass the response to the callback, or
 * null on error. payBuyItem stores the pay listener that payResult later posts to on the main
 * thread, so payResult does nothing until a purchase has set a listener. getBookContent decodes
 * chapter text on a worker thread before handing it back.
 */
package com.mivabex.xsyread

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.mivabex.xsyread.listener.XsyReaderInitListener
import com.mivabex.xsyread.listener.XsyReaderPayListener
import com.mivabex.xsyread.tools.BookChapterBean
import com.mivabex.xsyread.tools.BuyBookInfoResp
import com.mivabex.xsyread.tools.ChapterBuyResp
import com.mivabex.xsyread.tools.ConsumeOrderResp
import com.mivabex.xsyread.tools.ContentLocalResp
import com.mivabex.xsyread.tools.NetManager
import com.mivabex.xsyread.tools.Ok
import com.mivabex.xsyread.tools.PayHelper
import com.mivabex.xsyread.tools.PayOrderResp
import com.mivabex.xsyread.tools.PayTypeResp
import com.mivabex.xsyread.tools.PrefManager
import com.mivabex.xsyread.tools.ProductResp
import com.mivabex.xsyread.tools.BaseSubscriber
import com.mivabex.xsyread.tools.SysInitResp
import com.mivabex.xsyread.tools.UserInfoBean

object XsyReader {
    /**
     * Null until initSdk assigns it.
     */
    var application: Application? = null
    /**
     * This field and the two below are empty strings until initSdk sets them.
     */
    internal var appid = ""
    internal var channel = ""
    internal var deviceid = ""

    /**
     * Set by payBuyItem and read by payResult. Each new purchase replaces it, so a result goes to
     * the most recent caller's listener.
     */
    private var listener: XsyReaderPayListener? = null

    fun initSdk(
        app: Application,
        appid: String,
        channel: String,
        deviceid: String,
        debug: Boolean,
        listener: XsyReaderInitListener
    ) {
        this.application = app
        this.appid = appid
        this.channel = channel
        this.deviceid = deviceid

        // The token is cleared before the request, so a failed init leaves an empty token instead
        // of the previous user's.
        PrefManager.setUserToken("")

        Ok.debugMode = debug

        // If NetManager.instance() returns null, no request is made and the init listener is never
        // called.
        NetManager.instance()?.sysInit()?.subscribe(object : BaseSubscriber<SysInitResp>() {
            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                // Init failure is reported as a null user.
                listener?.complet(null)
            }

            override fun onSuccess(resp: SysInitResp?) {
                super.onSuccess(resp)
                // Stays empty when the response or any link of result.login_info.token is null.
                var token = ""
                if (resp != null) {
                    resp.result?.login_info?.token?.let {
                        token = it
                        PrefManager.setUserToken(it)
                    }

                    resp.result?.sys_conf?.os_key_id?.let {
                        Ok.oskey = it
                    }
                    // The key is blanked on the shared response object after being copied into
                    // Ok.oskey.
                    resp.result?.sys_conf?.os_key_id = ""
                }

                var userInfo = resp?.result?.user_info
                // The user info's token is overwritten with the one just saved, or with an empty
                // string if none came back.
                userInfo?.token = token
                listener?.complet(resp?.result?.user_info)
            }
        })
    }


    /**
     * Posting to the main looper means listener callbacks run on the main thread from any caller
     * thread. When completed is true, onSuccess gets orderid (empty by default); otherwise onError
     * gets msg.
     */
    internal fun payResult(msg: String, completed: Boolean, orderid: String = "") {
        Handler(Looper.getMainLooper()).post {
            if (completed)
                listener?.onSuccess(orderid)
            else
                listener?.onError(msg)
        }
    }


    /**
     * Only clears the saved token; no request is sent.
     */
    fun signOut() {
        PrefManager.setUserToken("")
    }


    /**
     * Both ints are sent as decimal strings, e.g. rechargeType 2 and products 1 become
     * recharge_type="2" and product_type="1". The callback gets null on error.
     */
    fun getBuyItems(rechargeType: Int, products: Int, callback: ((ProductResp?) -> Unit)?) {
        var params = hashMapOf<String, String>()
        params["recharge_type"] = rechargeType.toString()
        params["product_type"] = products.toString()

        NetManager.instance()?.getProductList(params)?.subscribe(object : BaseSubscriber<ProductResp>() {
            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                callback?.invoke(null)
            }

            override fun onSuccess(resp: ProductResp?) {
                super.onSuccess(resp)
                callback?.invoke(resp)
            }
        })
    }


    fun payBuyItem(
        activity: Activity,
        productId: Int,
        payType: Int, //1微信
        productNum: Int,
        isContinuous: Boolean, //是否续费
        listener: XsyReaderPayListener
    ) {
        // The listener is stored before validation so payResult can reach it later. The early
        // errors below call it directly and synchronously, not through a main-thread post.
        this.listener = listener


        // For pay type 1, a continuous purchase is refused before the install check runs. Neither
        // failure reaches PayHelper.
        if (payType == 1 && isContinuous) {
            listener.onError("微信暂时不支持连续包月")
            return
        }

        // The install check runs only for pay type 1; other pay types go straight to PayHelper.
        if (payType == 1) {
            //微信支付
            val iwxapi = WXAPIFactory.createWXAPI(activity, null)
            if (!iwxapi.isWXAppInstalled) {
                listener.onError("请安装微信")
                return
            }
        }

        // isContinuous is passed as 1 or 0; the other extra arguments are fixed.
        PayHelper.productBuy(
            activity,
            payType,
            productId,
            0,
            productNum,
            1f,
            "",
            if (isContinuous) 1 else 0,
            111
        )
    }

    /**
     * Both page values are sent as strings, and an error reaches the callback as null.
     */
    fun getPayOrderList(
        pageIndex: Int,
        pageNum: Int,
        callback: ((PayOrderResp?) -> Unit)?
    ) {
        var map = hashMapOf<String, String>()
        map["page_num"] = pageNum.toString()
        map["page_index"] = pageIndex.toString()

        NetManager.instance()?.getPayOrderList(map)?.subscribe(object : BaseSubscriber<PayOrderResp>() {
            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                callback?.invoke(null)
            }

            override fun onSuccess(resp: PayOrderResp?) {
                super.onSuccess(resp)
                callback?.invoke(resp)
            }
        })
    }


    /**
     * Same shape as getPayOrderList, but for the consume-order list.
     */
    fun getConsumelist(
        pageIndex: Int,
        pageNum: Int,
        callback: ((ConsumeOrderResp?) -> Unit)?
    ) {
        var map = hashMapOf<String, String>()
        map["page_num"] = pageNum.toString()
        map["page_index"] = pageIndex.toString()

        NetManager.instance()?.getConsumeOrderList(map)?.subscribe(object : BaseSubscriber<ConsumeOrderResp>() {
            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                callback?.invoke(null)
            }

            override fun onSuccess(resp: ConsumeOrderResp?) {
                super.onSuccess(resp)
                callback?.invoke(resp)
            }
        })
    }

    fun getUserInfo(callback: ((UserInfoBean?) -> Unit)?) {
        // The request is made with an empty string argument.
        NetManager.instance()?.userInfo("")?.subscribe(object : BaseSubscriber<UserInfoBean>() {
            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                callback?.invoke(null)
            }

            override fun onSuccess(bean: UserInfoBean?) {
                super.onSuccess(bean)
                callback?.invoke(bean)
            }
        })
    }

    fun getPayTypeList(callback: ((PayTypeResp?) -> Unit)?) {
        NetManager.instance()?.getPayList()?.subscribe(object : BaseSubscriber<PayTypeResp>() {
            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                callback?.invoke(null)
            }

            override fun onSuccess(resp: PayTypeResp?) {
                super.onSuccess(resp)
                callback?.invoke(resp)
            }
        })
    }


    fun getUserBuyInfo(bookId:Int, callback: ((BuyBookInfoResp?) -> Unit)?) {
        // The book id is passed through as an Int with no parameter map.
        NetManager.instance()?.getNovelDetail(bookId)?.subscribe(object : BaseSubscriber<BuyBookInfoResp>() {
            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                callback?.invoke(null)
            }

            override fun onSuccess(resp: BuyBookInfoResp?) {
                super.onSuccess(resp)
                callback?.invoke(resp)
            }
        })
    }



    fun getBookContent(
        bookid: String,
        chapterid: String,
        bookFromId: String,
        callback: ((BookChapterBean?) -> Unit)?
    ) {
        // NetManager takes bookFromId first, ahead of bookid and chapterid.
        NetManager.instance()?.getChapterContent(bookFromId, bookid, chapterid)
            ?.subscribe(object : BaseSubscriber<ContentLocalResp>() {
                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    callback?.invoke(null)
                }

                override fun onSuccess(resp: ContentLocalResp?) {
                    super.onSuccess(resp)
                    // A null response or result skips decoding entirely.
                    resp?.result?.let {
                        // Decode the content off the main thread, then deliver on the main thread
                        Thread {
                            // Decoding runs on this worker thread, not on the subscriber's thread.
                            var str = Ok.getStrContent(it.content)
                            if (str == null) {
                                // A failed fetch is reported as null, like a network error.
                                Handler(Looper.getMainLooper()).post { callback?.invoke(null) }
                                return@Thread
                            } else if (str.length > 100 && it.pay_status == 1) {
                                str = str.substring(0, 100)
                            }
                            // The decoded text replaces the raw content on the same result object,
                            // which is what the callback receives.
                            it.content = str

                            Handler(Looper.getMainLooper()).post {
                                callback?.invoke(it)
                            }
                        }.start()
                    } ?: run {

                        // This path calls back directly without a main-thread post, unlike the
                        // decoded path.
                        callback?.invoke(null)
                    }
                }
            })
    }

    fun buyChapter(
        bookid: String,
        chapterid: String,
        isMonthly: Boolean,
        callback: ((ChapterBuyResp?) -> Unit)?
    ) {
        var params = hashMapOf<String, String>()
        params["book_id"] = bookid
        params["chapter_id"] = chapterid
        // One chapter per call. asset_type is "2" when isMonthly is true and "1" otherwise, and
        // buy_chapter_status is always "2".
        params["chapter_number"] = "1"
        params["asset_type"] = if (isMonthly) "2" else "1"
        params["buy_chapter_status"] = "2"

        // An error reaches the callback as null; a success passes the response through unchanged.
        NetManager.instance()?.getChapterBuy(params)?.subscribe(object : BaseSubscriber<ChapterBuyResp>() {
            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                callback?.invoke(null)
            }

            override fun onSuccess(resp: ChapterBuyResp?) {
                super.onSuccess(resp)
                callback?.invoke(resp)
            }
        })
    }
}
