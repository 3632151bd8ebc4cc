/*
 * Bottom-sheet recharge flow driven by events on the default EventBus: initData resets the
 * selection, registers the dialog and asks XsyReader for pay ways, whose reply is posted as
 * PayTypeEvent and built into the pay list by onPayListEvent, which then requests coin packages.
 * ProductListEvent fills the package grid and may preselect one through choose(). A successful
 * buy() posts OrderIdEvent, which refreshes the SDK user info and reports the order; the resulting
 * UserInfoEvent saves and shows the balance, reports it and closes the dialog.
 */
package com.melnelix.qingqingyidu.mine.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.event.IntegerEvent;
import app.event.OrderIdEvent;
import app.event.PayTypeEvent;
import app.event.ProductListEvent;
import app.event.UserInfoEvent;
import app.util.AppUtils;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.base.BaseRecyclerViewAdapter;
import com.melnelix.qingqingyidu.base.BaseResponse;
import com.melnelix.qingqingyidu.mine.adapter.BookGoldPackageAdapter;
import com.melnelix.qingqingyidu.mine.adapter.VipPayAdapter;
import com.melnelix.qingqingyidu.mine.api.bean.ModifyUserBookInfoRequest;
import com.melnelix.qingqingyidu.mine.api.bean.PayNotifyRequest;
import com.melnelix.qingqingyidu.mine.bean.BookPayPackageBean;
import com.melnelix.qingqingyidu.mine.bean.PayBean;
import com.melnelix.qingqingyidu.start.widget.BaseDialogFragment;
import com.melnelix.qingqingyidu.utils.SharedPreferencesTool;
import com.melnelix.qingqingyidu.utils.ToastUtil;
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitApi;
import com.mivabex.xsyread.XsyReader;
import com.mivabex.xsyread.listener.XsyReaderPayListener;
import com.mivabex.xsyread.tools.PayTypeResp;
import com.mivabex.xsyread.tools.ProductResp;
import com.mivabex.xsyread.tools.UserInfoBean;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Book-gold recharge (bottom sheet), from the mine menu and the reader's pay wall. Pay ways and
 * coin packages come from the reader SDK; a paid order refreshes the balance and posts it.
 */
public final class BookGoldDialog extends BaseDialogFragment {

    /**
     * Its data holds only the pay ways kept by onPayListEvent; selectedPayIndex points into that
     * list.
     */
    public VipPayAdapter payAdapter;
    public BookGoldPackageAdapter packageAdapter;
    public TextView tvBalance;

    /**
     * Indexes into the adapters' data; -1 means nothing is selected.
     */
    public int selectedPayIndex = -1;
    public int selectedPackageIndex = -1;
    /**
     * The recharge type sent to loadPackages and payBuyItem; initData sets it back to 1 and
     * onPayListEvent changes it to 11 when that type is offered.
     */
    public int payType = 1;
    /**
     * The value 0 means no package is chosen; buy() refuses to pay then.
     */
    public int productId;
    /**
     * productName and price keep the chosen package's values for the payment report in
     * onBookPaySuccessEvent.
     */
    public String productName = "";
    public String price = "";

    @Override
    public int getLayoutId() {
        return R.layout.mine_dialog_book_gold;
    }

    @Override
    public String getTagName() {
        return "BookGoldDialog";
    }

    @Override
    public boolean isBottomStyle() {
        return true;
    }

    @Override
    public void initListeners(View view) {
        view.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        view.findViewById(R.id.tvRecharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy();
            }
        });
    }

    @Override
    public void initViews(View view) {
        tvBalance = view.findViewById(R.id.tvBookGoldBalance);
        payAdapter = new VipPayAdapter(context);
        RecyclerView rvPayWay = view.findViewById(R.id.rvBookGoldPayWay);
        AppUtils.setupLinearRecycler(rvPayWay, context, payAdapter);
        payAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<PayBean>() {
            @Override
            public void onItemClick(PayBean item, int index) {
                // Tapping the already selected way does nothing, so its packages are not reloaded.
                if (item.isSelect())
                    return;
                if (selectedPayIndex != -1) {
                    payAdapter.getData().get(selectedPayIndex).setSelect(false);
                    payAdapter.notifyItemChanged(selectedPayIndex);
                }
                selectedPayIndex = index;
                item.setSelect(true);
                payAdapter.notifyItemChanged(index);
                PayTypeResp.PayTypeBean payTypeResp = item.getPayTypeResp();
                // A way without its SDK record stays marked but keeps the old payType and
                // packages.
                if (payTypeResp == null)
                    return;
                payType = payTypeResp.getRecharge_type();
                // The package list arrives later as ProductListEvent, whose handler clears
                // productId, so a package chosen under the previous way is dropped unless the new
                // list flags one.
                loadPackages(payType);
            }
        });

        packageAdapter = new BookGoldPackageAdapter(context);
        RecyclerView rvPackage = view.findViewById(R.id.rvBookGoldPackage);
        AppUtils.setupGridRecycler(rvPackage, context, packageAdapter, 3);
        packageAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<BookPayPackageBean>() {
            @Override
            public void onItemClick(BookPayPackageBean item, int index) {
                if (item.isSelect())
                    return;
                if (selectedPackageIndex != -1) {
                    packageAdapter.getData().get(selectedPackageIndex).setSelect(false);
                    packageAdapter.notifyItemChanged(selectedPackageIndex);
                }
                selectedPackageIndex = index;
                item.setSelect(true);
                packageAdapter.notifyItemChanged(index);
                // Copies the package's id, name and price into the fields that buy() and the
                // payment report read.
                choose(item.getResp());
            }
        });
    }

    @Override
    public void initData(View view) {
        // Shows the stored balance at once, 0 if none was stored; onUserInfoEvent updates it after
        // a payment.
        tvBalance.setText("书币余额: " + SharedPreferencesTool.getSharedPreferencesInt("USER_BOOK_GOLD", 0));
        // The same dialog may be shown again: start each showing with nothing chosen.
        selectedPayIndex = -1;
        selectedPackageIndex = -1;
        payType = 1;
        productId = 0;
        // Paired with the unregister in onDestroyView; replies arrive as events while shown.
        AppUtils.registerEventBus(this);
        // The callback only reposts the reply, so the list is built in onPayListEvent on the main
        // thread.
        XsyReader.INSTANCE.getPayTypeList(resp -> {
            EventBus.getDefault().post(new PayTypeEvent(resp));
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends event delivery for this view; a new showing registers again in initData.
        AppUtils.unregisterEventBus(this);
    }

    /**
     * Coin packages are product type 3 (type 4 is VIP).
     */
    public final void loadPackages(int rechargeType) {
        // Any non-null reply is posted, even one with a null result; onBookPayPackageEvent ignores
        // that case.
        XsyReader.INSTANCE.getBuyItems(rechargeType, 3, resp -> {
            if (resp != null) {
                EventBus.getDefault().post(new ProductListEvent(resp.getResult()));
            }
            return Unit.INSTANCE;
        });
    }

    private void choose(ProductResp.ProductBean resp) {
        if (resp == null)
            return;
        Integer productIdValue = resp.getProduct_id();
        // A missing id becomes 0, which buy() treats as no package chosen.
        productId = productIdValue != null ? productIdValue.intValue() : 0;
        productName = resp.getProduct_name();
        price = String.valueOf(resp.getPrice());
    }

    public final void buy() {
        // Example: when no product is flagged, productId stays 0 after loading, so the user sees
        // this toast until a package is tapped.
        if (productId == 0) {
            ToastUtil.showShort("请选择充值的套餐");
            return;
        }
        // The arguments are the chosen product, the current payType and product type 3; context
        // must be the hosting Activity for the cast to succeed.
        XsyReader.INSTANCE.payBuyItem((Activity) context, productId, payType, 3, false, new XsyReaderPayListener() {
            @Override
            public void onError(String message) {
                ToastUtil.showShort(message);
            }

            @Override
            public void onSuccess(String orderid) {
                // Posting routes the follow-up through onBookPaySuccessEvent, which EventBus runs
                // on the main thread whatever thread this callback uses.
                EventBus.getDefault().post(new OrderIdEvent(orderid));
            }
        });
    }

    /**
     * Any PayTypeEvent posted on the default bus while the dialog is registered lands here, not
     * only the reply to this dialog's own request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onPayListEvent(PayTypeEvent payListEvent) {
        PayTypeResp payTypeResp = payListEvent.getPayType();
        // A missing or empty list leaves the pay ways empty and no packages are requested.
        if (payTypeResp == null || payTypeResp.getResult() == null || payTypeResp.getResult().isEmpty())
            return;
        // As on the VIP screen: only recharge types 1 and 11 are shown, 11 first and preselected.
        ArrayList<PayBean> payTypes = new ArrayList<>();
        for (PayTypeResp.PayTypeBean payTypeBean : payTypeResp.getResult()) {
            PayBean payBean = new PayBean();
            int rechargeType = payTypeBean.getRecharge_type();
            // Example: types [1, 11, 5] give the list [11, 1] with 11 selected at index 0 and
            // payType 11, and type 5 is dropped; with [1] alone nothing is selected and payType
            // stays 1.
            if (rechargeType == 11) {
                payType = 11;
                selectedPayIndex = 0;
                payBean.setSelect(true);
                payBean.setImg(R.mipmap.pay_apple);
                payBean.setPayTypeResp(payTypeBean);
                // Inserting at 0 keeps this way first, matching selectedPayIndex = 0.
                payTypes.add(0, payBean);
            } else if (rechargeType == 1) {
                payBean.setImg(R.mipmap.pay_wx);
                payBean.setPayTypeResp(payTypeBean);
                payTypes.add(payBean);
            }
        }
        payAdapter.setData(payTypes);
        // Requests packages for the selected type, or for type 1 when 11 was absent.
        loadPackages(payType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onBookPayPackageEvent(ProductListEvent bookPayPackageEvent) {
        List<ProductResp.ProductBean> result = bookPayPackageEvent.getProducts();
        if (result == null)
            return;
        ArrayList<BookPayPackageBean> packages = new ArrayList<>();
        // Reset before the loop so a new list never keeps a package from the previous one.
        selectedPackageIndex = -1;
        productId = 0;
        for (ProductResp.ProductBean productBean : result) {
            BookPayPackageBean bean = new BookPayPackageBean();
            bean.setResp(productBean);
            // A product flagged is_select == 1 starts selected.
            if (productBean.is_select() == 1 && selectedPackageIndex == -1) {
                bean.setSelect(true);
                selectedPackageIndex = packages.size();
                choose(productBean);
            }
            packages.add(bean);
        }
        // If no product was flagged, productId stays 0 and buy() refuses until the user taps a
        // package.
        packageAdapter.setData(packages);
    }

    /**
     * A paid order: refresh the SDK wallet and report the payment to the app's server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onBookPaySuccessEvent(OrderIdEvent bookPaySuccessEvent) {
        XsyReader.INSTANCE.getUserInfo(bean -> {
            EventBus.getDefault().post(new UserInfoEvent(bean));
            return Unit.INSTANCE;
        });
        PayNotifyRequest request = new PayNotifyRequest();
        // The report carries price, productId and productName as choose() last set them.
        request.setAmount(price);
        request.setOrder_id(bookPaySuccessEvent.getOrderId());
        request.setProduct_id(String.valueOf(productId));
        request.setProduct_name(productName);
        // Runs on an IO thread with the reply observed on the main thread; the dialog does not act
        // on the reply.
        RetrofitApi.INSTANCE.getMINE_API().payNotify(request)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignoreReply());
    }

    /**
     * The new balance is stored, posted (reader pay wall, mine tab) and sent to the app's server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onUserInfoEvent(UserInfoEvent userInfoEvent) {
        UserInfoBean userInfo = userInfoEvent.getUserInfo();
        // Without a balance nothing is saved, shown or reported, and the dialog stays open.
        if (userInfo == null || userInfo.getResult() == null || userInfo.getResult().getBook_balance() == null)
            return;
        UserInfoBean.UserinfoR result = userInfo.getResult();
        int balance = result.getBook_balance();
        // Stored under the same key initData reads, so the next showing starts from this balance.
        SharedPreferencesTool.putSharedPreferences("USER_BOOK_GOLD", balance);
        tvBalance.setText("书币余额: " + balance);
        EventBus.getDefault().post(new IntegerEvent(balance));
        ModifyUserBookInfoRequest request = new ModifyUserBookInfoRequest();
        request.setBook_balance(String.valueOf(balance));
        request.setTotal_book_balance(String.valueOf(result.getTotal_book_balance()));
        RetrofitApi.INSTANCE.getMINE_API().modifyUserBookInfo(request)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignoreReply());
        // Closing here ends the flow after a successful payment; a failed payment only shows the
        // toast from onError and leaves the dialog open.
        dismissDialog();
    }

    /**
     * Returns a fresh observer with empty callbacks for the one-way server reports; neither
     * success nor error changes the dialog.
     */
    private static SingleObserver<BaseResponse> ignoreReply() {
        return new SingleObserver<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(BaseResponse response) {
            }

            @Override
            public void onError(Throwable e) {
            }
        };
    }
}
