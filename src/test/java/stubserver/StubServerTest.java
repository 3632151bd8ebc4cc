/*
 * Calls the app's Retrofit interfaces and the reader SDK against a stub server started fresh for
 * each test, and checks what the server keeps per token: shelves, reading positions, paid orders.
 * Retrofit calls return RxJava Singles whose blockingGet waits on the test thread, while the SDK
 * answers through callbacks that TestServer.await waits for. Which account a Retrofit call acts
 * for follows the USER_TOKEN stored at the time of the call.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.api.ApiService;

import com.melnelix.qingqingyidu.bookcase.api.BookcaseApi;
import com.melnelix.qingqingyidu.bookcase.api.bean.SearchResultResponse;
import com.melnelix.qingqingyidu.bookcase.page.room.BookcaseBean;
import com.melnelix.qingqingyidu.library.api.LibraryApi;
import com.melnelix.qingqingyidu.library.api.bean.BookDetailsResponse;
import com.melnelix.qingqingyidu.library.api.bean.ChannelListResponse;
import com.melnelix.qingqingyidu.library.api.bean.JoinBookRequest;
import com.melnelix.qingqingyidu.start.api.StartApi;
import com.melnelix.qingqingyidu.start.api.bean.LoginRequest;
import com.melnelix.qingqingyidu.start.api.bean.SyncBookcaseRequest;
import com.melnelix.qingqingyidu.start.api.bean.VerificationCodeRequest;
import com.melnelix.qingqingyidu.start.bean.SyncBookBean;
import com.melnelix.qingqingyidu.utils.SharedPreferencesTool;
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitOkHttpClient;
import com.mivabex.xsyread.XsyReader;
import com.mivabex.xsyread.listener.XsyReaderPayListener;
import com.mivabex.xsyread.tools.BookChapterBean;
import com.mivabex.xsyread.tools.ChapterBuyResp;
import com.mivabex.xsyread.tools.PayHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own clients (its Retrofit set-up and the reader SDK) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest {
    private StubServer server;
    private StartApi start;
    private LibraryApi library;
    private BookcaseApi bookcase;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Created after TestServer.start rebuilds the Retrofit, so these reach this test's server
        // rather than the previous one.
        start = RetrofitOkHttpClient.INSTANCE.getRetrofit().create(StartApi.class);
        library = RetrofitOkHttpClient.INSTANCE.getRetrofit().create(LibraryApi.class);
        bookcase = RetrofitOkHttpClient.INSTANCE.getRetrofit().create(BookcaseApi.class);
    }

    @After
    public void tearDown() {
        TestServer.stop(server);
    }

    private String loginByUuid(String uuid) {
        LoginRequest request = new LoginRequest();
        request.setLogin_type("6");
        request.setUuid(uuid);
        // blockingGet waits for the reply on this thread; the new account's token is returned.
        return start.login(request).blockingGet().getData().getToken();
    }

    private static String ids(List<String> list) {
        // Joins ids with spaces, so an empty list gives the empty string.
        return String.join(" ", list);
    }

    private List<String> shelf() {
        List<String> out = new ArrayList<>();
        // Only the first page of ten is read, enough for the few books these tests put on a shelf.
        bookcase.getBookcase(1, 10).blockingGet().getData().forEach(b -> out.add(b.getBook_id()));
        return out;
    }

    @Test
    public void phoneLoginThenShelfIsKeptPerToken() {
        VerificationCodeRequest sms = new VerificationCodeRequest();
        sms.setPhone("13800001111");
        assertEquals(0, start.getVerificationCode(sms).blockingGet().getCode());
        LoginRequest login = new LoginRequest();
        login.setLogin_type("2");
        login.setPhone("13800001111");
        // No SMS is sent; the code is read from the server's record for that phone.
        login.setSms_code(server.smsCode("13800001111"));
        String a = start.login(login).blockingGet().getData().getToken();
        String b = loginByUuid("device-b");

        SharedPreferencesTool.putSharedPreferences("USER_TOKEN", a);
        for (String id : new String[]{"1006", "1003"}) {
            JoinBookRequest join = new JoinBookRequest();
            join.setBook_id(id);
            assertEquals(0, library.joinBook(join).blockingGet().getCode());
        }
        // 1006 was joined first yet is listed second; the assertion fixes the order the server
        // answers in.
        assertEquals("1003 1006", ids(shelf()));
        assertEquals("1", library.getBookDetail("1003").blockingGet().getData().getIn_shelf());
        // Switching to account b shows that the shelf and the in_shelf flag are kept per token.
        SharedPreferencesTool.putSharedPreferences("USER_TOKEN", b);
        assertEquals("", ids(shelf()));
        assertEquals("0", library.getBookDetail("1003").blockingGet().getData().getIn_shelf());
    }

    @Test
    public void shelfSyncKeepsTheAppsChapterIndex() {
        SharedPreferencesTool.putSharedPreferences("USER_TOKEN", loginByUuid("device-sync"));
        // the app sends its stored chapter index 1 as "2", and "0" for a book not read yet
        SyncBookBean read = new SyncBookBean();
        read.setBook_id("1003");
        read.setChapter_id("2");
        SyncBookBean unread = new SyncBookBean();
        unread.setBook_id("1006");
        unread.setChapter_id("0");
        SyncBookcaseRequest sync = new SyncBookcaseRequest();
        sync.setBook_list(Arrays.asList(read, unread));
        // syncBookcase lives on ApiService, another interface made from the same Retrofit, so it
        // reaches the same server with the same token.
        ApiService api = RetrofitOkHttpClient.INSTANCE.getRetrofit().create(ApiService.class);
        assertEquals(0, api.syncBookcase(sync).blockingGet().getCode());

        List<BookcaseBean> list = bookcase.getBookcase(1, 10).blockingGet().getData();
        // The stored position is one less than what was sent, except at the bottom: "2" comes back
        // as "1", but "0" stays "0" rather than -1.
        assertEquals("1003:1 1006:0", list.get(0).getBook_id() + ":" + list.get(0).getChapter_id() + " "
                + list.get(1).getBook_id() + ":" + list.get(1).getChapter_id());
        // a shelf book opens at that index of the detail's chapter list
        int index = Integer.parseInt(list.get(0).getChapter_id());
        // With index 1, the detail's second chapter must be the one the shelf names as read.
        assertEquals(library.getBookDetail("1003").blockingGet().getData().getChapter().get(index).getChapter_name(),
                list.get(0).getRead_chapter_name());
    }

    @Test
    public void columnPagesFollowTheChannelsBookList() {
        List<String> page = new ArrayList<>();
        // Only the second argument changes between the two calls: "2" gives three ids in the
        // channel's order, "5" gives none, so a page past the end comes back empty.
        ChannelListResponse r = library.getColumnList("12", "2", "3").blockingGet();
        r.getData().getChan().get(0).getBook().forEach(book -> page.add(book.getBook_id()));
        assertEquals("1007 1011 1008", ids(page));
        assertTrue(library.getColumnList("12", "5", "3").blockingGet().getData().getChan().get(0).getBook().isEmpty());
    }

    @Test
    public void searchMatchesAuthorsAndFallsBackToHotBooks() {
        List<String> found = new ArrayList<>();
        // The query names an author; that author's books come back, 1005 then 1011.
        SearchResultResponse.SearchResultDTO byAuthor = bookcase.getSearchList("陆沉", 20, 1).blockingGet().getData();
        byAuthor.getBook().forEach(book -> found.add(book.getBook_id()));
        assertEquals("1005 1011", ids(found));
        SearchResultResponse.SearchResultDTO none = bookcase.getSearchList("zzz", 20, 1).blockingGet().getData();
        // With no match the book list is empty, yet the recommend list is still filled, 1003
        // first.
        assertTrue(none.getBook().isEmpty());
        assertEquals("1003", none.getRecommend().get(0).getBook_id());
    }

    @Test
    public void unknownBookAnswersAnErrorCodeWithMessage() {
        BookDetailsResponse r = library.getBookDetail("9999").blockingGet();
        assertNotEquals(0, r.getCode());
        assertEquals("书籍不存在: 9999", r.getMsg());
    }

    @Test
    public void billingStaysUnpaidUntilTheTestMarksTheOrderPaid() throws Exception {
        AtomicReference<Object> signedIn = new AtomicReference<>();
        // A null info is stored as "none", so the wait ends even when the callback gets null
        // instead of running out its ten seconds.
        XsyReader.INSTANCE.initSdk(RuntimeEnvironment.getApplication(), "app", "channel", "device-pay", false,
                info -> signedIn.set(info == null ? "none" : info));
        TestServer.await("SDK sign-in", () -> signedIn.get() != null);

        AtomicReference<String> payError = new AtomicReference<>();
        // payBuyItem needs an activity; a plain one built through its lifecycle serves.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XsyReader.INSTANCE.payBuyItem(activity, 301, 11, 3, false, new XsyReaderPayListener() {
            @Override
            public void onSuccess(String orderId) {
                payError.set("paid " + orderId);
            }

            @Override
            public void onError(String msg) {
                payError.set(msg);
            }
        });
        TestServer.await("pay result", () -> payError.get() != null);
        // The server leaves the new order unpaid, so the SDK reports failure, yet the order id
        // stays in PayHelper for the steps below.
        assertEquals("支付失败", payError.get());
        String orderId = PayHelper.INSTANCE.getOrder_id();

        AtomicReference<ChapterBuyResp> buy = new AtomicReference<>();
        XsyReader.INSTANCE.buyChapter("1003", "100303", false, r -> { buy.set(r); return Unit.INSTANCE; });
        TestServer.await("chapter buy", () -> buy.get() != null);
        // 10007 while the order is unpaid; once it is marked paid, the same request gives 10000.
        assertEquals(10007, (int) buy.get().getCode());

        // The test marks the order paid itself; the call must return true.
        assertTrue(StubServer.markOrderPaid(orderId));
        // Cleared so the next wait ends only on the new reply.
        buy.set(null);
        XsyReader.INSTANCE.buyChapter("1003", "100303", false, r -> { buy.set(r); return Unit.INSTANCE; });
        TestServer.await("chapter buy", () -> buy.get() != null);
        assertEquals(10000, (int) buy.get().getCode());
        assertEquals(600 - 7, (int) buy.get().getResult().getBook_balance());

        AtomicReference<BookChapterBean> chapter = new AtomicReference<>();
        XsyReader.INSTANCE.getBookContent("1003", "100303", "7", c -> { chapter.set(c); return Unit.INSTANCE; });
        TestServer.await("chapter text", () -> chapter.get() != null);
        // Bought now: pay_status 0 and the whole text, longer than the 100 characters an unpaid
        // chapter is cut to.
        assertEquals(0, chapter.get().getPay_status());
        assertTrue(chapter.get().getContent().startsWith("第一道关") && chapter.get().getContent().length() > 100);
    }
}
