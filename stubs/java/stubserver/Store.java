// Stand-in for the app's API and the reader SDK's server: what earlier calls stored (accounts by token, shelf, history, feedback, uploads, orders), in memory.
package stubserver;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/** All mutable server state. Callers hold the store's lock (synchronized on it) while they use it. */
final class Store {

    static final int HISTORY_LIMIT = 50;
    private static final AtomicLong ORDER_SEQ = new AtomicLong(System.currentTimeMillis() % 1000000L * 1000L);
    private static final SecureRandom RANDOM = new SecureRandom();

    /** One reader: the app's account and the SDK's wallet share a device uuid. */
    static final class Account {
        int id;
        String token;
        String uuid = "";
        String phone = "";
        String nickName;
        int gender;
        String cover = "";
        long gmtCreate;
        String createTime;
        // the app server's copy of the reader's VIP and coin fields, written by /api/v1/user/update and login
        String isVip = "0";
        String vipEffectiveTime = "";
        String vipExpireTime = "";
        String bookBalance = "0";
        String totalBookBalance = "0";
        // the SDK's wallet: only a paid order (StubServer.markOrderPaid) adds to it, only /book/buy spends it
        int walletBalance;
        int walletTotal;
        long vipSince;
        long vipUntil;
        final Map<String, LinkedHashSet<String>> bought = new HashMap<>();
        final List<Consume> consumed = new ArrayList<>();
        // reading
        final LinkedHashMap<String, ShelfItem> shelf = new LinkedHashMap<>();
        final LinkedHashMap<String, ShelfItem> history = new LinkedHashMap<>();
        final List<Feedback> feedback = new ArrayList<>();
        final List<Report> reports = new ArrayList<>();

        String userNumber() {
            return String.valueOf(80000000 + id);
        }

        boolean walletVip(long nowSeconds) {
            return vipUntil > nowSeconds;
        }
    }

    static final class ShelfItem {
        String bookId;
        String chapterId;
        long seq;
        String updateTime;
    }

    static final class Feedback {
        int sendId;
        String msg;
        String img = "";
        String createTime;
    }

    static final class Report {
        String bookId;
        String chapterId;
        List<Integer> types;
        String createTime;
    }

    static final class Consume {
        long id;
        int assetType;
        int price;
        String bookId;
        String chapterId;
        String createTime;
    }

    static final class Order {
        String orderId;
        int accountId;
        DataSet.Product product;
        int rechargeType;
        String bookId = "";
        boolean paid;
        boolean notified;
        String createTime;
    }

    static final class Upload {
        String contentType;
        byte[] bytes;
    }

    static final class SmsCode {
        String code;
        long expiresAt;
    }

    private int nextAccountId = 10001;
    private long seq;
    final Map<String, Account> byToken = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Upload> uploads = new HashMap<>();
    final Map<String, SmsCode> smsCodes = new HashMap<>();
    final Map<String, Integer> readCounts = new HashMap<>();
    /** Unpaged recommendations: where the next pick of each category ("" = all books) starts. */
    final Map<String, Integer> picks = new HashMap<>();
    /** Content tickets: a ticket lets its holder fetch the full text of one paid chapter. */
    final Map<String, String> tickets = new HashMap<>();

    long nextSeq() {
        return ++seq;
    }

    static long nowSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    static String time(long seconds) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        return f.format(new Date(seconds * 1000L));
    }

    static String now() {
        return time(nowSeconds());
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format(Locale.ROOT, "%02x", x));
        return sb.toString();
    }

    static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    Account account(String token) {
        return token == null || token.isEmpty() ? null : byToken.get(token);
    }

    Account byUuid(String uuid) {
        if (uuid == null || uuid.isEmpty()) return null;
        for (Account a : byToken.values()) if (uuid.equals(a.uuid)) return a;
        return null;
    }

    Account byPhone(String phone) {
        if (phone == null || phone.isEmpty()) return null;
        for (Account a : byToken.values()) if (phone.equals(a.phone)) return a;
        return null;
    }

    Account byId(int id) {
        for (Account a : byToken.values()) if (a.id == id) return a;
        return null;
    }

    Account create(String uuid) {
        Account a = new Account();
        a.id = nextAccountId++;
        a.token = randomHex(16);
        a.uuid = uuid == null ? "" : uuid;
        a.nickName = "书友" + a.id;
        a.gmtCreate = nowSeconds();
        a.createTime = time(a.gmtCreate);
        byToken.put(a.token, a);
        return a;
    }

    void remove(Account a) {
        byToken.remove(a.token);
        tickets.values().removeIf(v -> v.startsWith(a.id + ":"));
    }

    Order newOrder(Account a, DataSet.Product p, int rechargeType) {
        Order o = new Order();
        o.orderId = "SO" + ORDER_SEQ.incrementAndGet();
        o.accountId = a.id;
        o.product = p;
        o.rechargeType = rechargeType;
        o.createTime = now();
        orders.put(o.orderId, o);
        return o;
    }

    /** Marks an order paid and credits the wallet of its reader; false when the order is unknown. */
    boolean pay(String orderId) {
        Order o = orders.get(orderId);
        if (o == null) return false;
        if (o.paid) return true;
        o.paid = true;
        Account a = byId(o.accountId);
        if (a == null) return true;
        if (o.product.product_type == 4) {
            long now = nowSeconds();
            if (!a.walletVip(now)) {
                a.vipSince = now;
                a.vipUntil = now;
            }
            a.vipUntil += o.product.vip_days * 86400L;
        } else {
            int coins = o.product.amount + o.product.gift_amount;
            a.walletBalance += coins;
            a.walletTotal += coins;
        }
        return true;
    }

    /** Puts a book first in a reading list, keeping its place in the book unless a chapter is given. */
    ShelfItem touch(Map<String, ShelfItem> list, DataSet.Book book, String chapterId) {
        ShelfItem item = list.remove(book.id());
        if (item == null) {
            item = new ShelfItem();
            item.bookId = book.id();
            item.chapterId = book.chapters.get(0).id;
        }
        if (chapterId != null) item.chapterId = chapterId;
        item.seq = nextSeq();
        item.updateTime = now();
        // newest first: rebuild with the touched item at the front
        LinkedHashMap<String, ShelfItem> copy = new LinkedHashMap<>(list);
        list.clear();
        list.put(item.bookId, item);
        list.putAll(copy);
        return item;
    }
}
