/*
 * Opens BookGoldDialog in a bare AppCompatActivity against the Billing.start server and taps
 * recharge twice: once unpaid, then again after Billing.payNextInAlipay. The dialog's
 * package-visible fields (payAdapter, packageAdapter, payType, productId) are read once its lists
 * load. A balance change reaches the test in two ways: as IntegerEvent values collected in
 * balances and as the USER_BOOK_GOLD preference, which setUp zeroes first. The EventBus
 * registration in setUp and the unregister in tearDown keep this instance from receiving events in
 * later tests.
 */
package com.melnelix.qingqingyidu.mine.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import app.event.IntegerEvent;

import com.melnelix.qingqingyidu.mine.ui.Billing;
import com.melnelix.qingqingyidu.utils.SharedPreferencesTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.TestServer;

/** Book-gold recharge against the stand-in: unpaid, unless the test pays the order in Alipay. */
@RunWith(RobolectricTestRunner.class)
public class BookGoldDialogTest {
    private StubServer server;
    private final List<Integer> balances = new ArrayList<>();

    @Subscribe
    public void onBalance(IntegerEvent event) {
        balances.add(event.getValue());
    }

    @Before
    public void setUp() throws Exception {
        server = Billing.start();
        SharedPreferencesTool.putSharedPreferences("USER_BOOK_GOLD", 0);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        TestServer.stop(server);
    }

    @Test
    public void rechargeStaysUnpaidAndOnlyATestPaidOrderAddsCoins() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BookGoldDialog dialog = new BookGoldDialog();
        dialog.showDialog(host.getSupportFragmentManager());
        // packageAdapter is null until the dialog builds it, so it is checked before its item
        // count.
        TestServer.await("coin packages", () -> dialog.packageAdapter != null && dialog.packageAdapter.getItemCount() > 0);
        assertEquals(2, dialog.payAdapter.getItemCount());
        assertEquals(11, dialog.payType);
        assertEquals(2, dialog.packageAdapter.getItemCount());
        // Pay type 11 and product 301 come preselected, so recharge can be tapped without choosing
        // anything.
        assertEquals(301, dialog.productId);

        dialog.getDialog().findViewById(com.melnelix.qingqingyidu.R.id.tvRecharge).performClick();
        TestServer.await("the pay answer", () -> ShadowToast.getTextOfLatestToast() != null);
        // An unpaid answer leaves both the stored balance and the event list untouched.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SharedPreferencesTool.getSharedPreferencesInt("USER_BOOK_GOLD", 0));
        assertTrue(balances.isEmpty());

        Billing.payNextInAlipay();
        dialog.getDialog().findViewById(com.melnelix.qingqingyidu.R.id.tvRecharge).performClick();
        TestServer.await("the new balance", () -> !balances.isEmpty());
        // Integer.valueOf makes assertEquals compare two objects, because the list element is an
        // Integer. After the paid order, the balance of 600 is both posted and stored.
        assertEquals(Integer.valueOf(600), balances.get(0));
        assertEquals(600, SharedPreferencesTool.getSharedPreferencesInt("USER_BOOK_GOLD", 0));
    }
}
