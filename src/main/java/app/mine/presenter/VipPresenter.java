/*
 * Handles membership purchase through two channels. Reading user info, pay types and buy items,
 * and the payment itself, go through the XsyReader SDK. These report back by posting
 * UserInfoEvent, PayTypeEvent, ProductListEvent or OrderIdEvent on the default EventBus, so
 * subscribers must be registered to see them. notifyPay and modifyUserVipInfo go through Retrofit
 * and report through the shared callback. They use the same io-thread request, main-thread
 * delivery, response naming and code-0 routing as the other presenters.
 */
package app.mine.presenter;

import android.app.Activity;
import android.content.Context;

import com.melnelix.qingqingyidu.base.BaseResponse;
import com.melnelix.qingqingyidu.base.IBaseNetworkCallback;
import app.event.OrderIdEvent;
import app.event.PayTypeEvent;
import app.event.UserInfoEvent;
import app.event.ProductListEvent;
import app.util.ToastUtils;
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitApi;

import com.mivabex.xsyread.XsyReader;
import com.mivabex.xsyread.listener.XsyReaderPayListener;
import com.mivabex.xsyread.tools.ProductResp;
import com.melnelix.qingqingyidu.mine.api.bean.ModifyUserVipInfoRequest;
import com.melnelix.qingqingyidu.mine.api.bean.PayNotifyRequest;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public final class VipPresenter {
    public IBaseNetworkCallback callback;

    public VipPresenter(IBaseNetworkCallback networkCallback) {
        this.callback = networkCallback;
    }

    public final IBaseNetworkCallback getCallback() {
        return this.callback;
    }

    public final void loadUserInfo() {
        // The SDK callback is a Kotlin function type, so the lambda must return Unit.INSTANCE. The
        // bean is posted as received, even if it is null.
        XsyReader.INSTANCE.getUserInfo(bean -> {
            EventBus.getDefault().post(new UserInfoEvent(bean));
            return Unit.INSTANCE;
        });
    }

    public final void loadPayTypes() {
        XsyReader.INSTANCE.getPayTypeList(resp -> {
            EventBus.getDefault().post(new PayTypeEvent(resp));
            return Unit.INSTANCE;
        });
    }

    public final void loadBuyItems(int itemType) {
        // The item type comes from the caller, and 4 is a fixed argument. A null response posts
        // nothing, so listeners get no event at all rather than an empty list.
        XsyReader.INSTANCE.getBuyItems(itemType, 4, resp -> {
            if (resp != null) {
                List<ProductResp.ProductBean> result = resp.getResult();
                EventBus.getDefault().post(new ProductListEvent(result));
            }
            return Unit.INSTANCE;
        });
    }

    public final void payBuyItem(Context context, int itemId, int payType, boolean enabled) {
        // The context is cast to Activity, so passing any other Context throws ClassCastException.
        // The 3 is a fixed SDK argument, and enabled is passed straight through.
        XsyReader.INSTANCE.payBuyItem((Activity) context, itemId, payType, 3, enabled, new XsyReaderPayListener() {
            @Override
            public void onError(String message) {
                // SDK payment errors are only shown as a toast; no event is posted and the
                // callback is not told.
                ToastUtils.Companion.showToast(message);
            }

            @Override
            public void onSuccess(String orderid) {
                // On success the order id is posted, and subscribers read it from OrderIdEvent.
                EventBus.getDefault().post(new OrderIdEvent(orderid));
            }
        });
    }

    /**
     * Reports a payment through the mine API, passing all four string fields through unchanged.
     */
    public final void notifyPay(String amount, String order_id, String product_id, String product_name) {
        PayNotifyRequest payNotifyRequest = new PayNotifyRequest();
        payNotifyRequest.setAmount(amount);
        payNotifyRequest.setOrder_id(order_id);
        payNotifyRequest.setProduct_id(product_id);
        payNotifyRequest.setProduct_name(product_name);
        RetrofitApi.INSTANCE.getMINE_API().payNotify(payNotifyRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                response.setResponseName("payNotify");
                if (response.getCode() == 0) {
                    VipPresenter.this.getCallback().success(response);
                } else {
                    VipPresenter.this.getCallback().error(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                VipPresenter.this.getCallback().failure(e);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                VipPresenter.this.getCallback().untie(disposable);
            }
        });
    }

    /**
     * Sends the new VIP state; the two times are strings sent as given, and isVip is an int flag.
     */
    public final void modifyUserVipInfo(String vip_effective_time, String vip_expire_time, int isVip) {
        ModifyUserVipInfoRequest modifyUserVipInfoRequest = new ModifyUserVipInfoRequest();
        modifyUserVipInfoRequest.set_vip(isVip);
        modifyUserVipInfoRequest.setVip_effective_time(vip_effective_time);
        modifyUserVipInfoRequest.setVip_expire_time(vip_expire_time);
        RetrofitApi.INSTANCE.getMINE_API().modifyUserVipInfo(modifyUserVipInfoRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Tagged so the callback can tell this reply apart from payNotify, which shares
                // the same callback.
                response.setResponseName("modifyUserVipInfo");
                if (response.getCode() == 0) {
                    VipPresenter.this.getCallback().success(response);
                } else {
                    VipPresenter.this.getCallback().error(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                VipPresenter.this.getCallback().failure(e);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                VipPresenter.this.getCallback().untie(disposable);
            }
        });
    }
}
