/*
 * Runs an in-app purchase from order creation to the final result. productBuy stores the purchase
 * details, asks NetManager to create an order, decodes the returned contents into an OrderBean and
 * records its order_id, then routes to a web payment, to Alipay's one-off PayTask, or, when
 * isContinu is 1, to Alipay's OpenAuthTask deduct flow. After Alipay succeeds, getOrderStatus
 * queries the order, reports through XsyReader.payResult and clears order_id. All state lives in
 * this object, so one payment runs at a time.
 */
package com.mivabex.xsyread.tools

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.text.TextUtils

import com.alipay.sdk.app.OpenAuthTask
import com.alipay.sdk.app.PayTask
import com.mivabex.xsyread.XsyReader

import java.util.HashMap

@SuppressLint("StaticFieldLeak")
object PayHelper {
    /**
     * Set by productBuy and read by both Alipay paths; the activity stays referenced here until
     * the next productBuy replaces it, hence the lint suppression above.
     */
    private var activity: Activity? = null
    private var payType:Int=0
    private var payProductType:Int=0
    private var payMoney=0f
    private var product_id=0
    private var productName=""
    private var couponsId=0
    private var book_id=0
    private var isContinu=0
    /**
     * True after productBuy took the web route and false after the Alipay or WeChat branch; left
     * unchanged when open_type is missing.
     */
    var isWeb=false
    /**
     * Id of the last created order; an empty value makes getOrderStatus return at once, and its
     * onFinish empties the id again after each query.
     */
    var order_id=""

    fun payAliPay(data_11:OrderBean?) {
        val sign_url = data_11?.sign_url?:return
        // payV2 blocks until the user leaves Alipay, so it runs on its own thread, and the result
        // is reported from that thread rather than the main one.
        val c = Thread(Runnable {
            val alipay = PayTask(activity)

            val result = alipay.payV2(sign_url, true)
            val payResult = PayResult(result)

            // Only a resultStatus of "9000" leads to the order query; any other value, or none,
            // reports 支付失败.
            if (TextUtils.equals(payResult.resultStatus, "9000")) {
                // Called on the worker thread; it only subscribes, and NetManager moves the
                // request to io and its callbacks to the main thread.
                getOrderStatus()
            }else{
                XsyReader.payResult("支付失败",false)
            }
        })
        c.start()
    }
    fun payAliPaySec(data_11: OrderBean?) {
        val sign_params = data_11?.sign_url?:return
        val c = Thread(Runnable {
            var callback:OpenAuthTask.Callback=OpenAuthTask.Callback { code, msg, data ->
                when(code){
                    9000->{
                        data.toString()
                        if (order_id.length>0) isWebPay=true
                        // Handler() must be built on a looper thread, hence runOnUiThread; with no
                        // stored activity, no status query happens.
                        activity?.runOnUiThread{
                            Handler().postDelayed({ getOrderStatus() }, 1000 )
                        }
                    }
                    else->{
                        XsyReader.payResult("打开支付宝失败",false)
                    }
                }
            }
            val a = OpenAuthTask(activity)
            a.execute(
                "YOUR_APP_SCHEME",
                OpenAuthTask.BizType.Deduct,
                mapOf("sign_params" to sign_params),
                callback,true
            )
        })
        c.start()
    }
    /**
     * Reports nothing when no order id is recorded or when NetManager returns no Observable.
     */
    internal fun getOrderStatus() {
        LogUtils.log(order_id)
        if (order_id=="") return
        val a=NetManager.instance()
        a?.let {
            it.getOrderStatus(order_id)?.subscribe(
                object : BaseSubscriber<OrderStatusResp>(){
                    override fun onSuccess(data_13: OrderStatusResp?) {
                        super.onSuccess(data_13)
                        if (FunUtils.isSuccess(data_13?.code)) {
                            LogUtils.log(data_13?.result)

                            // With a success code, membership orders (4) count as paid only when
                            // order_status is 1, coin orders (3) are reported paid without
                            // checking the status, and other types report nothing; e.g. type 4,
                            // status 0 and message 查无此订单 report 交易已取消.
                            if (data_13?.result?.product_type == 4) {
                            if (data_13.result?.order_status == 1) {
                                XsyReader.payResult("ok",true, order_id)
                            } else if (data_13.message == "查无此订单") {
                                XsyReader.payResult("交易已取消",false)
                            } else {
                                XsyReader.payResult(data_13.message?:"",false)
                            }
                            }else if (data_13?.result?.product_type == 3) {
                                XsyReader.payResult("ok",true, order_id)
                            }

                        } else {
                            // With a failing code, two known messages map to fixed texts, e.g.
                            // 没有此订单！ reports 已取消; any other message is passed on, and a missing
                            // one as an empty string.
                            if (data_13?.message == "查无此订单") {
                                XsyReader.payResult("查无此订单",false)
                            } else if (data_13?.message == "没有此订单！") {
                                XsyReader.payResult("已取消",false)
                            } else {
                                XsyReader.payResult(data_13?.message?:"",false)
                            }
                            if (data_13?.result?.product_type == 4) {
                                XsyReader.payResult(data_13.message?:"",false)
                            }
                        }
                    }

                    override fun onFinish(isSuc: Boolean, data: OrderStatusResp?, throwable: Throwable?) {
                        super.onFinish(isSuc, data, throwable)
                        // Runs after onSuccess or onError, so each order is queried once; a repeat
                        // call returns early until productBuy records a new order.
                        order_id=""
                    }
                }
            )
        }
    }
    internal fun productBuy(activity_a: Activity,
                   payType_a:Int,
                   product_id_a:Int,
                   coupons_id_a:Int=0,
                   payProductType_a:Int,
                   payMoney_a:Float,
                   productName_a:String,
                   isContinu_a:Int,
                   book_id_a:Int=0
    ) {
        // Overwrites the fields before the request, so any payment still in progress loses its
        // activity and details.
        activity=activity_a
        payType=payType_a
        payProductType=payProductType_a
        payMoney=payMoney_a
        product_id=product_id_a
        productName=productName_a
        couponsId=coupons_id_a
        book_id=book_id_a
        isContinu=isContinu_a

        val params = HashMap<String, String>()
        params["product_id"] = product_id_a.toString()
        params["recharge_type"] = payType_a.toString()
        // Zero means no coupon or no book; e.g. product 12 with payType 2 and neither coupon nor
        // book sends only product_id=12 and recharge_type=2.
        if (coupons_id_a!=0){
            params["coupons_id"] = coupons_id_a.toString()
        }
        if (book_id_a!=0){
            params["book_id"] = book_id_a.toString()
        }

        val a=NetManager.instance()
        a?.let {
            it.productBuy(params)?.subscribe(
                object : BaseSubscriber<BuyResp>(){
                    override fun onSuccess(data: BuyResp?) {
                        super.onSuccess(data)
                        if (FunUtils.isSuccess(data?.code)) {
                            data?.result?.contents?.let { contents ->
                                val code_pay= Ok.decode(contents, "YOUR_DESEDE_SECRET_KEY00")

                                // fromJson returns null on bad JSON, and then, as with missing
                                // contents or a missing open_type, nothing is routed or reported.
                                val data_11= XsyUtils.fromJson<OrderBean>(code_pay, OrderBean::class.java)

                                if (data_11?.order_id != null) {
                                    order_id = data_11.order_id!!
                                }
                                data_11?.open_type?.let {
                                    if (it=="web"){
                                        isWeb=true
                                        WebPayHelper.invokeOrder(activity_a, data_11.payment_url?:"", data_11.pay_type?:"", data_11.referer_url?:"", data_11.return_url?:"","")
                                    }else{
                                        isWeb=false
                                        // payType 1 stops here with an error result; every other
                                        // type goes to Alipay.
                                        if (payType_a == 1) {
                                            XsyReader.payResult("微信支付有误，请联系开发者",false)
                                        } else {
                                            if (isContinu_a==1){
                                                payAliPaySec(data_11)
                                            }else{
                                                payAliPay(data_11)
                                            }
                                        }
                                    }
                                }
                            }

                        } else {
                            data?.message?.let { XsyReader.payResult(it,false) }
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        super.onError(throwable)
                        XsyReader.payResult("请稍后",false)
                    }
                }
            )
        }


    }
    /**
     * Copies resultStatus, result and memo from the map that payV2 returns; other keys are
     * ignored, and a null map leaves all three null.
     */
    class PayResult (rawResult: Map<String, String>?) {
        var resultStatus: String? = null
        var result: String? = null
        var memo: String? = null
        init {
            rawResult?.let {
                val keys = it.keys
                for (key in keys){
                    when {
                        TextUtils.equals(key, "resultStatus") -> {
                            resultStatus = it[key]
                        }
                        TextUtils.equals(key, "result") -> {
                            result = it[key]
                        }
                        TextUtils.equals(key, "memo") -> {
                            memo = it[key]
                        }
                    }
                }
            }
        }
    }
    /**
     * Set to true only in payAliPaySec's success branch, and only when an order id is recorded.
     */
    var isWebPay=false
}
