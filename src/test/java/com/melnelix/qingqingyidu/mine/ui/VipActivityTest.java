/*
 * Drives VipActivity under Robolectric against the billing server from Billing.start. Before each
 * test, setUp stores a bound phone and a VIP flag of 0, then registers for BooleanEvent posts.
 * Each test opens the activity and waits with TestServer.await until the adapters fill from the
 * server. It then clicks pay types, packages or the buy button and reads the outcome from the
 * latest toast, the next started activity, preferences and the collected VIP events. paidOrders
 * asks XsyReader for the server's order list, so the server side of a purchase is checked too. The
 * register in setUp and the unregister in tearDown must pair, because every test shares the
 * default EventBus.
 */
package com.melnelix.qingqingyidu.mine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;

import androidx.recyclerview.widget.RecyclerView;

import app.event.BooleanEvent;
import app.mine.adapter.PayTypeAdapter;
import app.mine.adapter.VipPackageAdapter;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.utils.SharedPreferencesTool;
import com.mivabex.xsyread.XsyReader;
import com.mivabex.xsyread.tools.PayHelper;
import com.mivabex.xsyread.tools.PayOrderResp;
import com.mivabex.xsyread.tools.WebPayHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.TestServer;

/** VIP purchase against the stand-in: billing answers unpaid unless the test pays the order in Alipay. */
@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {
    private StubServer server;
    /**
     * Flags of every BooleanEvent posted since setUp. An empty list means the activity announced
     * no VIP change.
     */
    private final List<Boolean> vipEvents = new ArrayList<>();

    @Subscribe
    public void onVipChange(BooleanEvent event) {
        vipEvents.add(event.getFlag());
    }

    @Before
    public void setUp() throws Exception {
        // This server answers every pay request as unpaid until Billing.payNextInAlipay is called,
        // so the first buy in a test never makes the user VIP.
        server = Billing.start();
        // A non-empty phone lets a buy go on to ordering instead of opening BindPhoneActivity;
        // buyWithoutBoundPhoneOpensBindPhone clears it to take that other branch. The VIP flag of
        // 0 is the baseline the purchase test asserts against.
        SharedPreferencesTool.putSharedPreferences("USER_PHONE", "13800000000");
        SharedPreferencesTool.putSharedPreferences("USER_IS_VIP", 0);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // The null check is needed because buyWithNoPackageChosenIsRefused stops the server itself
        // and nulls the field, so it is not stopped twice.
        if (server != null) TestServer.stop(server);
    }

    /**
     * setup() runs create, start and resume. The wait ends once the package list holds at least
     * one row, which means the pay-type and package answers have arrived. Callers need this before
     * clicking buy, because a buy with no package chosen is refused.
     */
    private VipActivity openLoaded() throws InterruptedException {
        VipActivity activity = Robolectric.buildActivity(VipActivity.class).setup().get();
        RecyclerView packages = activity.findViewById(R.id.rvVipPackage);
        TestServer.await("VIP packages", () -> packages.getAdapter().getItemCount() > 0);
        return activity;
    }

    /**
     * Waits for any toast and returns its text. This is only meaningful for the first toast of a
     * test: once a toast exists, the condition is true at once. That is why the second purchase in
     * buyStaysUnpaidAndOnlyATestPaidOrderMakesVip clicks directly and waits for the VIP event
     * instead.
     */
    private String buy(VipActivity activity) throws InterruptedException {
        activity.findViewById(R.id.tvBuy).performClick();
        TestServer.await("the pay answer", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void showsPayTypesAndPackagesOfTheChosenType() throws Exception {
        VipActivity activity = openLoaded();
        PayTypeAdapter pay = (PayTypeAdapter) ((RecyclerView) activity.findViewById(R.id.rvPayWay)).getAdapter();
        VipPackageAdapter packages = (VipPackageAdapter) ((RecyclerView) activity.findViewById(R.id.rvVipPackage)).getAdapter();
        // Two pay types arrive, and type 11 is first and preselected, so its packages are the ones
        // listed.
        assertEquals(2, pay.getItemCount());
        assertEquals(11, pay.getData().get(0).getPayTypeResp().getRecharge_type());
        assertTrue(pay.getData().get(0).isSelect());
        // type 11 sells all three VIP products; the one flagged is_select is chosen with its price
        assertEquals(3, packages.getItemCount());
        assertEquals("月卡会员", packages.getData().get(0).getResp().getProduct_name());
        // The total shows the chosen package's price as a float string, for example 15 becomes
        // "15.0".
        assertEquals("15.0", ((android.widget.TextView) activity.findViewById(R.id.tvTotalNum)).getText().toString());
    }

    @Test
    public void buyWithoutBoundPhoneOpensBindPhone() {
        SharedPreferencesTool.putSharedPreferences("USER_PHONE", "");
        // The activity is opened without waiting for packages, which shows that the phone check
        // runs on the click before any package is needed.
        VipActivity activity = Robolectric.buildActivity(VipActivity.class).setup().get();
        activity.findViewById(R.id.tvBuy).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void buyWithNoPackageChosenIsRefused() {
        // the server is gone, so no package arrives and none is chosen
        TestServer.stop(server);
        server = null;
        VipActivity activity = Robolectric.buildActivity(VipActivity.class).setup().get();
        activity.findViewById(R.id.tvBuy).performClick();
        // There is no server answer to wait for, so idling the main looper is enough to let the
        // refusal toast appear.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择购买的套餐", ShadowToast.getTextOfLatestToast());
        // No activity is started: the refusal stops the buy before both the bind-phone step and
        // the pay step.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void buyStaysUnpaidAndOnlyATestPaidOrderMakesVip() throws Exception {
        VipActivity activity = openLoaded();
        // Alipay (the stand-in) answers cancelled: the order exists, unpaid, and nothing changes
        assertEquals("支付失败", buy(activity));
        // A non-empty order id shows the order was created on the server even though it was not
        // paid.
        assertTrue(PayHelper.INSTANCE.getOrder_id().length() > 0);
        assertEquals(0, SharedPreferencesTool.getSharedPreferencesInt("USER_IS_VIP", 0));
        assertTrue(vipEvents.isEmpty());
        assertEquals(0, paidOrders());

        // paid in Alipay: the app asks for the order's status, then for the reader's
        Billing.payNextInAlipay();
        // 700 ms of wall clock is more than the 600 ms per-click window noted in the other tests,
        // so the second tvBuy click is let through instead of dropped.
        TestServer.passWallClock(700);
        activity.findViewById(R.id.tvBuy).performClick();
        TestServer.await("the VIP change", () -> !vipEvents.isEmpty());
        assertEquals(1, SharedPreferencesTool.getSharedPreferencesInt("USER_IS_VIP", 0));
        assertTrue(vipEvents.get(0));
        // After the status calls, tvContent shows an expiry date that starts with a four-digit
        // year.
        assertTrue(((android.widget.TextView) activity.findViewById(R.id.tvContent)).getText().toString().matches("到期时间: \\d{4}-.*"));
        assertEquals(1, paidOrders());
    }

    @Test
    public void unpaidWeChatOrderSaysSoAfterThePayPage() throws Exception {
        // WeChat is installed (signed as the WeChat SDK checks), so the SDK opens its web pay page
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                .getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        // Installing it in Robolectric's package manager makes the SDK see the app as present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        VipActivity activity = openLoaded();
        RecyclerView payTypes = activity.findViewById(R.id.rvPayWay);
        RecyclerView packages = activity.findViewById(R.id.rvVipPackage);
        // Row 1 is the second pay type. Its package list has two rows, and that count is what the
        // wait uses to tell the lists apart.
        TestServer.row(payTypes, 1).performClick();
        TestServer.await("WeChat's packages", () -> packages.getAdapter().getItemCount() == 2);
        activity.findViewById(R.id.tvBuy).performClick();
        TestServer.await("the pay page", () -> shadowOf(activity).peekNextStartedActivity() != null);
        // back from the pay page unpaid: the SDK asks for the order's status
        WebPayHelper payPage = Robolectric.buildActivity(WebPayHelper.class, shadowOf(activity).getNextStartedActivity())
                .setup().pause().resume().get();
        TestServer.await("the not-paid message", () -> ShadowToast.showedToast("订单未支付"));
        // an image of the pay page that fails to load leaves the page shown
        shadowOf(payPage.ww_website).getWebViewClient().onReceivedError(payPage.ww_website, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("logo.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        }, null);
        assertEquals(View.VISIBLE, payPage.ww_website.getVisibility());
    }

    @Test
    public void switchingToWeChatAfterMonthlyRenewalBuysThePreselectedPackage() throws Exception {
        VipActivity activity = openLoaded();
        RecyclerView packages = activity.findViewById(R.id.rvVipPackage);
        VipPackageAdapter adapter = (VipPackageAdapter) packages.getAdapter();
        // A linear search for the monthly-renewal product in type 11's list. If that product is
        // absent, the search runs off the end and throws.
        int renewal = 0;
        while (!"连续包月".equals(adapter.getData().get(renewal).getResp().getProduct_name())) renewal++;
        TestServer.row(packages, renewal).performClick();
        TestServer.row(activity.findViewById(R.id.rvPayWay), 1).performClick();
        // The wait ends when no renewal package is left, meaning the other pay type's list has
        // replaced type 11's.
        TestServer.await("WeChat packages", () -> adapter.getData().stream().noneMatch(p -> p.getResp().is_renew() == 1));
        activity.findViewById(R.id.tvBuy).performClick();
        // No app package is installed in this test, so the buy gets past package selection and
        // stops at the install check. That shows a package was still chosen after the switch.
        TestServer.await("the WeChat check", () -> ShadowToast.showedToast("请安装微信"));
    }

    /**
     * The callback may run on another thread; AtomicReference hands its result to the waiting test
     * thread. The Kotlin lambda must return Unit.INSTANCE. Asking for page 1 with size 10 counts
     * at most ten orders.
     */
    private int paidOrders() throws InterruptedException {
        AtomicReference<PayOrderResp> orders = new AtomicReference<>();
        XsyReader.INSTANCE.getPayOrderList(1, 10, resp -> {
            orders.set(resp);
            return Unit.INSTANCE;
        });
        TestServer.await("the order list", () -> orders.get() != null);
        return orders.get().getResult().size();
    }
}
