/*
 * Backs the VIP purchase screen. init fills the header from stored preferences, builds a pay-type
 * list and a three-column package grid, and registers for EventBus events. Presenter results
 * arrive as events on the main thread, where handlers fill the two adapters, preselect entries,
 * and keep productId, productName, payType and autoRenew matched to the current choice. Item
 * clicks update the same fields, and buy passes them to the presenter once a phone number and a
 * product are present. A payment-success event reports the price shown on screen, and a user-info
 * event stores the refreshed VIP state.
 */
package app.mine.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.mine.adapter.PayTypeAdapter;
import app.mine.adapter.VipPackageAdapter;
import app.event.BooleanEvent;
import app.event.OrderIdEvent;
import app.event.PayTypeEvent;
import app.event.ProductListEvent;
import app.event.UserInfoEvent;
import app.mine.presenter.VipPresenter;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.ToastUtils;

import com.mivabex.xsyread.tools.PayTypeResp;
import com.mivabex.xsyread.tools.ProductResp;
import com.mivabex.xsyread.tools.UserInfoBean;
import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.base.BaseRecyclerViewAdapter;
import com.melnelix.qingqingyidu.base.BaseViewModel;
import com.melnelix.qingqingyidu.databinding.MineActivityVipBinding;
import com.melnelix.qingqingyidu.mine.bean.PayBean;
import com.melnelix.qingqingyidu.mine.bean.VipPackageBean;
import com.melnelix.qingqingyidu.mine.ui.BindPhoneActivity;
import com.melnelix.qingqingyidu.mine.ui.WebViewActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class VipViewModel extends BaseViewModel<MineActivityVipBinding> {

    public final VipPresenter presenter = new VipPresenter(this);
    public PayTypeAdapter payAdapter;
    public VipPackageAdapter packageAdapter;

    public String privacyUrl = "";
    public String userAgreementUrl = "";
    public String vipAgreementUrl = "";

    /**
     * A value of -1 means no row is selected; the click handlers use these indexes to clear the
     * previous row before marking the new one.
     */
    public int selectedPayIndex = -1;
    public int selectedPackageIndex = -1;
    /**
     * Defaults to 1 and is only ever changed to 1 or 11; it is passed to the presenter both when
     * loading packages and when paying.
     */
    public int payType = 1;
    /**
     * buy treats 0 as no package chosen; a missing product id from the server is also stored as 0.
     */
    public int productId;
    public String productName = "";
    public boolean autoRenew;

    /**
     * Must run before any event arrives, because every handler writes into the adapters created
     * here. Null preference strings become empty strings, so openAgreement only has to check for
     * empty.
     */
    public final void init() {

        AppPreferences.PreferenceStore store = AppPreferences.INSTANCE;
        String privacyAgreementUrl = store.getString("PRIVACY_AGREEMENT_URL");
        String userAgreement = store.getString("USER_AGREEMENT_URL");
        String vipAgreement = store.getString("VIP_AGREEMENT_URL");
        TextView tvName = mDataBinding.tvName;
        tvName.setText(store.getString("USER_NICK_NAME"));

        this.privacyUrl = privacyAgreementUrl != null ? privacyAgreementUrl : "";
        this.userAgreementUrl = userAgreement != null ? userAgreement : "";
        this.vipAgreementUrl = vipAgreement != null ? vipAgreement : "";

        // Only a stored USER_IS_VIP of 1 shows the expiry line and avatar. requireNonNull throws
        // NullPointerException when no cover is stored.
        if (store.getInt("USER_IS_VIP", 0) == 1) {
            TextView tvContent = mDataBinding.tvContent;
            tvContent.setText("到期时间: " + store.getString("USER_VIP_EXPIRE_TIME"));
            ImageLoader imageLoader = ImageLoader.instance;
            String cover = store.getString("USER_COVER");
            Objects.requireNonNull(cover);
            CircleImageView ivAvatar = mDataBinding.ivAvatar;
            imageLoader.load(cover, ivAvatar);
        }

        this.presenter.loadPayTypes();
        this.payAdapter = new PayTypeAdapter(getMContext());
        RecyclerView rvPayWay = mDataBinding.rvPayWay;
        Context context = getMContext();
        PayTypeAdapter payAdapter = this.payAdapter;

        AppUtils.setupLinearRecycler(rvPayWay, context, payAdapter);
        PayTypeAdapter payClickAdapter = this.payAdapter;

        // Single-selection logic: the old row is cleared and redrawn, then the tapped row is
        // marked, and packages are reloaded for the new recharge type.
        payClickAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<PayBean>() {
            @Override
            public void onItemClick(PayBean item, int index) {
                // Tapping the row that is already selected does nothing, so packages are not
                // reloaded.
                if (item.isSelect())
                    return;

                if (VipViewModel.this.selectedPayIndex != -1) {
                    VipViewModel.this.payAdapter.getData().get(VipViewModel.this.selectedPayIndex).setSelect(false);
                    VipViewModel.this.payAdapter.notifyItemChanged(VipViewModel.this.selectedPayIndex);
                }

                VipViewModel.this.selectedPayIndex = index;
                item.setSelect(true);
                VipViewModel.this.payAdapter.notifyItemChanged(index);

                PayTypeResp.PayTypeBean payTypeResp = item.getPayTypeResp();
                if (payTypeResp == null)
                    return;

                // Only recharge types 1 and 11 set payType; any other type keeps the previous
                // payType, yet packages are still loaded for that row's own recharge type.
                int rechargeType = payTypeResp.getRecharge_type();
                if (rechargeType != 1) {
                    if (rechargeType == 11)
                        VipViewModel.this.payType = 11;
                } else VipViewModel.this.payType = 1;

                VipViewModel.this.presenter.loadBuyItems(payTypeResp.getRecharge_type());
            }
        });
        this.packageAdapter = new VipPackageAdapter(getMContext());

        RecyclerView rvVipPackage = mDataBinding.rvVipPackage;

        Context packageContext = getMContext();
        VipPackageAdapter vipPackageAdapter = this.packageAdapter;

        // Packages are laid out in a grid with three columns.
        AppUtils.setupGridRecycler(rvVipPackage, packageContext, vipPackageAdapter, 3);
        VipPackageAdapter packageClickAdapter = this.packageAdapter;

        // Each package click replaces the purchase choice wholesale: productId, productName,
        // autoRenew and the total shown in tvTotalNum all come from the tapped item.
        packageClickAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<VipPackageBean>() {
            @Override
            public void onItemClick(VipPackageBean item, int index) {
                if (item.isSelect())
                    return;

                VipViewModel.this.autoRenew = false;
                if (VipViewModel.this.selectedPackageIndex != -1) {
                    VipViewModel.this.packageAdapter.getData().get(VipViewModel.this.selectedPackageIndex).setSelect(false);
                    VipViewModel.this.packageAdapter.notifyItemChanged(VipViewModel.this.selectedPackageIndex);
                }

                VipViewModel.this.selectedPackageIndex = index;
                item.setSelect(true);
                VipViewModel.this.packageAdapter.notifyItemChanged(VipViewModel.this.selectedPackageIndex);
                // A package without a product response is the auto-renew package
                if (item.getResp() == null) {
                    VipViewModel.this.autoRenew = true;
                    TextView tvTotalNum = VipViewModel.this.mDataBinding.tvTotalNum;
                    tvTotalNum.setText(item.getMoney());
                    // The auto-renew package always takes the fixed product id 172, and its price
                    // text comes directly from the item's money field rather than from a product
                    // price.
                    VipViewModel.this.productId = 172;
                    VipViewModel.this.productName = item.getName();
                } else {
                    ProductResp.ProductBean resp = item.getResp();
                    if (resp == null)
                        return;

                    VipViewModel vipViewModel = VipViewModel.this;
                    Integer productIdValue = resp.getProduct_id();
                    vipViewModel.productId = productIdValue != null ? productIdValue.intValue() : 0;

                    VipViewModel.this.productName = resp.getProduct_name();
                    VipViewModel viewModel = VipViewModel.this;
                    // An is_renew of 1 marks the product as renewing; any other value leaves
                    // autoRenew false.
                    boolean renew = true;
                    if (resp.is_renew() != 1)
                        renew = false;

                    viewModel.autoRenew = renew;
                    TextView tvTotalNum = VipViewModel.this.mDataBinding.tvTotalNum;
                    tvTotalNum.setText(String.valueOf(resp.getPrice()));
                }
            }
        });

        // Registration comes after both adapters and their listeners exist, since the handlers use
        // them; onCleared removes it again.
        AppUtils.registerEventBus(this);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        AppUtils.unregisterEventBus(this);
    }

    /**
     * Handlers run on the main thread, so they can touch the views and adapters directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onPaySuccessEvent(OrderIdEvent paySuccessEvent) {
        String orderId = paySuccessEvent.getOrderId();

        TextView tvTotalNum = mDataBinding.tvTotalNum;
        // The price sent is whatever tvTotalNum currently shows. It is set together with productId
        // by a package click or by the preselected product in the package list.
        String price = tvTotalNum.getText().toString();
        // A user-info reload is requested before the payment is reported, and its result arrives
        // later in onUserInfoEvent.
        presenter.loadUserInfo();

        this.presenter.notifyPay(price, orderId, String.valueOf(this.productId), this.productName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onUserInfoEvent(UserInfoEvent userInfoEvent) {
        UserInfoBean userInfo = userInfoEvent.getUserInfo();
        if (userInfo == null)
            return;

        UserInfoBean.UserinfoR result = userInfo.getResult();
        if (result == null)
            return;

        AppPreferences.PreferenceStore store = AppPreferences.INSTANCE;
        store.put("USER_VIP_EXPIRE_TIME", result.getVip_expire_time());

        Integer vip_effective_time = result.getVip_effective_time();
        // The effective time is widened to Long before storing; a missing value is stored as null.
        store.put("USER_VIP_EFFECTIVE_TIME", vip_effective_time != null ? Long.valueOf(vip_effective_time.intValue()) : null);

        // Read before USER_IS_VIP is overwritten, so the posted BooleanEvent tells whether the
        // user was not VIP before this refresh. For example, a stored 0 with a server value of 1
        // posts true.
        boolean isNotVip = (store.getInt("USER_IS_VIP", 0) == 0);
        store.put("USER_IS_VIP", result.is_vip());
        TextView tvContent = mDataBinding.tvContent;
        tvContent.setText("到期时间: " + result.getVip_expire_time());

        EventBus.getDefault().post(new BooleanEvent(isNotVip));
        VipPresenter vipPresenter = this.presenter;
        String vipExpireTime = result.getVip_expire_time();
        if (vipExpireTime == null)
            vipExpireTime = "";

        // String.valueOf on a null Integer yields the text "null", so a missing effective time
        // reaches modifyUserVipInfo as "null", not as an empty string.
        String vipEffectiveTime = String.valueOf(result.getVip_effective_time());
        Integer vipStatus = result.is_vip();
        vipPresenter.modifyUserVipInfo(vipEffectiveTime, vipExpireTime, vipStatus != null ? vipStatus.intValue() : 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onVipPackageEvent(ProductListEvent vipPackageEvent) {
        List<ProductResp.ProductBean> result = vipPackageEvent.getProducts();
        // A null or empty product list leaves the current grid and selection untouched.
        if (result == null)
            return;

        if (!result.isEmpty()) {
            ArrayList<VipPackageBean> packages = new ArrayList<>();
            int i = 0;

            for (ProductResp.ProductBean productBean : result) {
                int index = i++;
                VipPackageBean vipPackageBean = new VipPackageBean();
                vipPackageBean.setResp(productBean);

                // A product flagged is_select == 1 is preselected as if it were clicked: its price
                // fills tvTotalNum, and its id, name and renew flag become the current purchase
                // choice.
                if (productBean.is_select() == 1) {
                    vipPackageBean.setSelect(true);

                    TextView tvTotalNum = mDataBinding.tvTotalNum;
                    tvTotalNum.setText(String.valueOf(productBean.getPrice()));

                    selectedPackageIndex = index;
                    Integer productIdValue = productBean.getProduct_id();
                    this.productId = (productIdValue != null ? productIdValue.intValue() : 0);
                    this.productName = productBean.getProduct_name();
                    this.autoRenew = productBean.is_renew() == 1;
                }
                packages.add(vipPackageBean);
            }
            BaseRecyclerViewAdapter<VipPackageBean, ?> vipPackageBeanBaseRecyclerAdapter = this.packageAdapter;

            // Replacing the data drops any earlier selection flags, so only flags set in this loop
            // remain.
            vipPackageBeanBaseRecyclerAdapter.setData(packages);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onVipPayListEvent(PayTypeEvent vipPayListEvent) {
        PayTypeResp payTypeResp = vipPayListEvent.getPayType();
        if (payTypeResp == null)
            return;

        List<PayTypeResp.PayTypeBean> result = payTypeResp.getResult();

        // A null or empty pay-type result asks the presenter to load pay types again instead of
        // filling the list.
        if (result != null && !result.isEmpty()) {
            ArrayList<PayBean> payTypes = new ArrayList<>();
            for (PayTypeResp.PayTypeBean payTypeBean : result) {
                PayBean payBean = new PayBean();
                int rechargeType = payTypeBean.getRecharge_type();
                // Recharge types other than 1 and 11 get no row at all.
                if (rechargeType != 1) {
                    if (rechargeType != 11)
                        continue;

                    // Recharge type 11 is listed first and preselected
                    payType = 11;
                    // Inserting at position 0 keeps index 0 pointing at this row even when type 1
                    // rows came before it. For example, results [1, 11] give rows [11, 1] with
                    // selectedPayIndex 0 and payType 11.
                    selectedPayIndex = 0;
                    payBean.setSelect(true);
                    payBean.setImg(R.mipmap.pay_apple);
                    payBean.setPayTypeResp(payTypeBean);
                    payTypes.add(0, payBean);
                } else {
                    // Type 1 rows are appended in server order and start unselected.
                    payBean.setImg(R.mipmap.pay_wx);
                    payBean.setPayTypeResp(payTypeBean);
                    payTypes.add(payBean);
                }
            }
            BaseRecyclerViewAdapter<PayBean, ?> payBeanBaseRecyclerAdapter = this.payAdapter;

            payBeanBaseRecyclerAdapter.setData(payTypes);
            // Packages load for payType, which keeps its previous value (1 by default) when no
            // type 11 entry arrived.
            presenter.loadBuyItems(payType);
        } else presenter.loadPayTypes();
    }
    /**
     * n picks the document: 0 is the privacy agreement, 1 the user agreement and 2 the VIP service
     * agreement. An empty URL returns without opening anything. For any other n, WebViewActivity
     * starts with no extras.
     */
    public final void openAgreement(int n) {
        Intent agreementIntent = new Intent(getMContext(), WebViewActivity.class);
        if (n != 0) {
            if (n != 1) {
                if (n == 2) {
                    String vipPrivacyUrl = vipAgreementUrl;
                    if (vipPrivacyUrl == null || vipPrivacyUrl.length() == 0)
                        return;

                    agreementIntent.putExtra("AGREEMENT", "会员服务协议");
                    agreementIntent.putExtra("AGREEMENT_URL", this.vipAgreementUrl);
                }
            } else {
                String userPrivacyUrl = userAgreementUrl;
                if (userPrivacyUrl == null || userPrivacyUrl.length() == 0)
                    return;

                agreementIntent.putExtra("AGREEMENT", "用户协议");
                agreementIntent.putExtra("AGREEMENT_URL", this.userAgreementUrl);
            }
        } else {
            String ppUrl = privacyUrl;
            if (ppUrl == null || ppUrl.length() == 0)
                return;

            agreementIntent.putExtra("AGREEMENT", "隐私协议");
            agreementIntent.putExtra("AGREEMENT_URL", this.privacyUrl);
        }

        getMContext().startActivity(agreementIntent);
    }
    /**
     * Checks run in order. With no stored phone number, the bind-phone screen opens and a toast
     * asks the user to bind first. With productId 0, a toast asks the user to pick a package. Only
     * then does the presenter pay with the current productId, payType and autoRenew.
     */
    public final void buy() {
        CharSequence phone = AppPreferences.INSTANCE.getString("USER_PHONE");
        if (phone == null || phone.length() == 0) {
            AppUtils.startActivity(getMContext(), BindPhoneActivity.class);
            ToastUtils.instance.show("请您先绑定手机号");
            return;
        }

        if (productId == 0) {
            ToastUtils.instance.show("请选择购买的套餐");
            return;
        }

        presenter.payBuyItem(getMContext(), productId, payType, autoRenew);
    }
}
