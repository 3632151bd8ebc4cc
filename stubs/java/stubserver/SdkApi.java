// Stand-in for the reader SDK's server (form POSTs, envelope {code, message, result}, code 10000 = success): sign-in, content and unpaid billing.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

import stubserver.DataSet.Book;
import stubserver.DataSet.Chapter;
import stubserver.Http.ApiError;
import stubserver.Http.Request;
import stubserver.Store.Account;

import static stubserver.Http.arr;
import static stubserver.Http.intParam;
import static stubserver.Http.obj;

final class SdkApi {

    static final int OK = 10000;
    static final int NOT_LOGGED_IN = 10001;
    static final int BAD_REQUEST = 10002;
    static final int NOT_FOUND = 10004;
    static final int NO_ORDER = 10005;
    static final int LOW_BALANCE = 10007;
    static final int NOT_VIP = 10008;
    /** The SDK's placeholder key and iv (Ok.decode), used to seal the order payload it opens. */
    private static final String ORDER_KEY = "YOUR_DESEDE_SECRET_KEY00";
    private static final String ORDER_IV = "01234567";

    static final String[] PATHS = {"/public/sys_init", "/user/user_space", "/recharge/type_list", "/recharge/product_list",
            "/pay/buy", "/pay/order_status", "/pay/order_list", "/consume/order_list", "/book/buy", "/novel/detail",
            "/chapterefs/content"};

    private final DataSet data;
    private final Store store;
    private final StubServer server;

    SdkApi(DataSet data, Store store, StubServer server) {
        this.data = data;
        this.store = store;
        this.server = server;
    }

    /** Answers one SDK request with the envelope's result. */
    JsonElement handle(Request r) {
        if (!r.method.equals("POST")) throw new ApiError(BAD_REQUEST, "请使用 POST");
        Map<String, String> f = r.form();
        switch (r.path) {
            case "/public/sys_init": return sysInit(r);
            case "/user/user_space": return wallet(user(r));
            case "/recharge/type_list": return payTypes();
            case "/recharge/product_list": return products(f);
            case "/pay/buy": return buy(r, f);
            case "/pay/order_status": return orderStatus(r, f);
            case "/pay/order_list": return payOrders(r, f);
            case "/consume/order_list": return consumeOrders(r, f);
            case "/book/buy": return buyChapter(r, f);
            case "/novel/detail": return novelDetail(r, f);
            case "/chapterefs/content": return content(r, f);
            default: throw new ApiError(NOT_FOUND, "接口不存在: " + r.path);
        }
    }

    private Account user(Request r) {
        Account a = store.account(r.header("Token"));
        if (a == null) throw new ApiError(NOT_LOGGED_IN, "请先登录");
        return a;
    }

    private Book book(String id) {
        if (id == null || id.trim().isEmpty()) throw new ApiError(BAD_REQUEST, "缺少参数 book_id");
        Book b = data.book(id);
        if (b == null) throw new ApiError(NOT_FOUND, "书籍不存在: " + id);
        return b;
    }

    private static Chapter chapter(Book b, String id) {
        Chapter c = id == null ? null : b.chapter(id.trim());
        if (c == null) throw new ApiError(NOT_FOUND, "章节不存在: " + id);
        return c;
    }

    /** Whether the reader may read the whole chapter: free, bought, or a VIP book with an active membership. */
    private static boolean readable(Account a, Chapter c) {
        if (c.free) return true;
        if (a == null) return false;
        if (c.book.pay_type == 1 && a.walletVip(Store.nowSeconds())) return true;
        LinkedHashSet<String> bought = a.bought.get(c.book.id());
        return bought != null && bought.contains(c.id);
    }

    // ---- sign-in ----

    private JsonElement sysInit(Request r) {
        String device = r.header("Device-Id");
        if (device.isEmpty()) throw new ApiError(BAD_REQUEST, "缺少设备号");
        Account a = store.byUuid(device);
        boolean created = a == null;
        if (created) a = store.create(device);
        long now = Store.nowSeconds();
        JsonObject userInfo = obj("uid", a.id, "user_id", String.valueOf(a.id), "user_number", a.userNumber(),
                "token", a.token, "nickname", a.nickName, "sex", a.gender, "avatar", a.cover, "age", 0, "birthday", "",
                "slogan", "", "push_notify", 1, "channel_id", r.header("Channel"), "rmd_code", "", "rmd_id", "",
                "filepath", "", "sign", 0, "is_register", a.phone.isEmpty() ? 0 : 1, "gmt_create", a.gmtCreate,
                "is_vip", a.walletVip(now) ? 1 : 0, "vip_effective_time", a.walletVip(now) ? a.vipSince : 0,
                "vip_expire_time", a.walletVip(now) ? Store.time(a.vipUntil) : "");
        // no content key: chapter urls need none
        JsonObject sysConf = obj("os_key_id", "", "share_coin", 0, "coupons_rel_id", 0, "mbps_time", 0, "put_video_num", 0,
                "put_video_msg", "", "show_ad_time", 0, "skip_ad_time", 0, "total_video_num", 0, "vip_book_discount", 0);
        JsonObject login = obj("uid", a.id, "token", a.token, "is_device", 1, "is_register", created ? 1 : 0,
                "login_type", 0, "platform_type", 1);
        return obj("user_info", userInfo, "sys_conf", sysConf, "login_info", login);
    }

    private JsonElement wallet(Account a) {
        long now = Store.nowSeconds();
        return obj("k_coin", a.walletBalance, "book_balance", a.walletBalance, "total_book_balance", a.walletTotal,
                "is_vip", a.walletVip(now) ? 1 : 0, "vip_effective_time", a.walletVip(now) ? a.vipSince : 0,
                "vip_expire_time", a.walletVip(now) ? Store.time(a.vipUntil) : "");
    }

    // ---- billing (answers unpaid until a test marks an order paid) ----

    private JsonElement payTypes() {
        List<JsonElement> out = new ArrayList<>();
        for (DataSet.PayType p : data.config.pay_types) {
            if (p.status != 1) continue;
            out.add(obj("pay_channel_id", p.pay_channel_id, "channel_name", p.channel_name, "recharge_type", p.recharge_type,
                    "status", p.status, "app_id", ""));
        }
        return arr(out);
    }

    private JsonObject productJson(DataSet.Product p, int rechargeType) {
        return obj("id", p.id, "product_id", p.product_id, "product_name", p.product_name, "product_desc", p.product_desc,
                "product_type", p.product_type, "recharge_type", rechargeType, "price", p.price, "orig_price", p.orig_price,
                "amount", p.amount, "gift_amount", p.gift_amount, "is_renew", p.is_renew, "is_select", p.is_select,
                "show_type", p.show_type, "coupons_price", p.coupons_price, "app_id", "");
    }

    private JsonElement products(Map<String, String> f) {
        DataSet.PayType type = data.payType(f.get("recharge_type"));
        if (type == null) throw new ApiError(BAD_REQUEST, "不支持的支付方式: " + f.get("recharge_type"));
        int productType = intParam(f.get("product_type"), 0, 0, 99, "product_type", BAD_REQUEST);
        List<JsonElement> out = new ArrayList<>();
        for (DataSet.Product p : data.config.products) {
            if (productType != 0 && p.product_type != productType) continue;
            if (!p.recharge_types.contains(type.recharge_type)) continue;
            out.add(productJson(p, type.recharge_type));
        }
        return arr(out);
    }

    private JsonElement buy(Request r, Map<String, String> f) {
        Account a = user(r);
        DataSet.Product p = data.product(f.get("product_id"));
        if (p == null) throw new ApiError(NOT_FOUND, "商品不存在: " + f.get("product_id"));
        DataSet.PayType type = data.payType(f.get("recharge_type"));
        if (type == null || !p.recharge_types.contains(type.recharge_type)) {
            throw new ApiError(BAD_REQUEST, "该商品不支持此支付方式");
        }
        Store.Order o = store.newOrder(a, p, type.recharge_type);
        // the book the purchase was started from, kept as sent (the SDK always sends one)
        if (f.get("book_id") != null) o.bookId = f.get("book_id");
        // the order page on this server never takes a payment, so the order stays unpaid
        String page = server.baseUrl() + "/page/pay/" + o.orderId + ".html";
        JsonObject order = obj("order_id", o.orderId, "open_type", type.recharge_type == 1 ? "web" : "app",
                "pay_type", String.valueOf(type.recharge_type), "payment_url", page, "sign_url", page,
                "referer_url", server.baseUrl() + "/", "return_url", page, "appid", r.header("appid"),
                "partnerid", "", "prepayid", "", "noncestr", Store.randomHex(8),
                "timestamp", String.valueOf(Store.nowSeconds()), "sign", "", "package", "");
        return obj("order_id", o.orderId, "contents", seal(order.toString()));
    }

    private static String seal(String text) {
        try {
            Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    SecretKeyFactory.getInstance("desede").generateSecret(new DESedeKeySpec(ORDER_KEY.getBytes(StandardCharsets.UTF_8))),
                    new IvParameterSpec(ORDER_IV.getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Store.Order order(Request r, String orderId) {
        Account a = store.account(r.header("Token"));
        Store.Order o = orderId == null ? null : store.orders.get(orderId.trim());
        if (o == null || a == null || o.accountId != a.id) throw new ApiError(NO_ORDER, "查无此订单");
        return o;
    }

    private JsonElement orderStatus(Request r, Map<String, String> f) {
        Store.Order o = order(r, f.get("order_id"));
        JsonObject status = obj("order_id", o.orderId, "order_status", o.paid ? 1 : 0, "product_type", o.product.product_type,
                "product_id", o.product.product_id, "product_name", o.product.product_name, "price", o.product.price,
                "amount", o.product.amount, "recharge_type", o.rechargeType, "create_time", o.createTime);
        // an unpaid order's status is answered, with the reason in the message
        if (!o.paid) throw new ApiError(OK, "订单未支付", status);
        return status;
    }

    private JsonElement payOrders(Request r, Map<String, String> f) {
        Account a = user(r);
        List<Store.Order> paid = new ArrayList<>();
        for (Store.Order o : store.orders.values()) if (o.accountId == a.id && o.paid) paid.add(0, o);
        List<JsonElement> out = new ArrayList<>();
        for (Store.Order o : Http.page(paid, pageIndex(f), pageNum(f))) {
            out.add(obj("id", o.orderId.substring(2), "product_name", o.product.product_name, "orig_price", o.product.orig_price,
                    "user_id", a.id, "product_type", o.product.product_type, "recharge_type", o.rechargeType,
                    "price", o.product.price, "amount", o.product.amount, "gift_amount", o.product.gift_amount,
                    "create_time", o.createTime));
        }
        return arr(out);
    }

    private JsonElement consumeOrders(Request r, Map<String, String> f) {
        Account a = user(r);
        List<Store.Consume> list = new ArrayList<>(a.consumed);
        java.util.Collections.reverse(list);
        List<JsonElement> out = new ArrayList<>();
        for (Store.Consume c : Http.page(list, pageIndex(f), pageNum(f))) {
            Book b = data.book(c.bookId);
            out.add(obj("id", c.id, "asset_type", c.assetType, "price", c.price, "create_time", c.createTime,
                    "book_name", b.book_name, "chapter_name", b.chapter(c.chapterId).name, "chapter_sets", c.chapterId));
        }
        return arr(out);
    }

    private static int pageIndex(Map<String, String> f) {
        return intParam(f.get("page_index"), 1, 1, 100000, "page_index", BAD_REQUEST);
    }

    private static int pageNum(Map<String, String> f) {
        return intParam(f.get("page_num"), 10, 1, 100, "page_num", BAD_REQUEST);
    }

    private JsonElement buyChapter(Request r, Map<String, String> f) {
        Account a = user(r);
        Book b = book(f.get("book_id"));
        Chapter c = chapter(b, f.get("chapter_id"));
        int assetType = intParam(f.get("asset_type"), 1, 1, 2, "asset_type", BAD_REQUEST);
        int price = 0;
        if (!readable(a, c)) {
            if (assetType == 2) {
                if (!a.walletVip(Store.nowSeconds())) throw new ApiError(NOT_VIP, "您还不是包月会员");
            } else {
                price = c.price;
                if (a.walletBalance < price) throw new ApiError(LOW_BALANCE, "书币余额不足，请先充值");
                a.walletBalance -= price;
            }
            a.bought.computeIfAbsent(b.id(), k -> new LinkedHashSet<>()).add(c.id);
            Store.Consume consume = new Store.Consume();
            consume.id = store.nextSeq();
            consume.assetType = assetType;
            consume.price = price;
            consume.bookId = b.id();
            consume.chapterId = c.id;
            consume.createTime = Store.now();
            a.consumed.add(consume);
        }
        return obj("user_id", a.id, "user_balance", a.walletBalance, "book_balance", a.walletBalance,
                "total_balance", a.walletTotal, "total_book_balance", a.walletTotal, "today_balance", 0,
                "gmt_modified", (int) Store.nowSeconds(), "real_amount", price, "buy_chapter_status", 2);
    }

    // ---- content ----

    private JsonElement novelDetail(Request r, Map<String, String> f) {
        Book b = book(f.get("nid"));
        Account a = store.account(r.header("Token"));
        int assetType = 0;
        String sets = "";
        if (a != null && b.pay_type == 1 && a.walletVip(Store.nowSeconds())) {
            assetType = 2;
            sets = "ALL";
        } else if (a != null && a.bought.containsKey(b.id())) {
            assetType = 1;
            sets = String.join(",", a.bought.get(b.id()));
        }
        return obj("book_id", b.book_id, "book_name", b.book_name, "chapter_count", b.chapters.size(),
                "pay_type", b.pay_type, "total_price", b.totalPrice(),
                "user_book_chapter_list", obj("asset_type", assetType, "chapter_sets", sets));
    }

    private JsonElement content(Request r, Map<String, String> f) {
        Book b = book(f.get("book_id"));
        String from = f.get("book_from_id");
        if (from != null && !from.isEmpty() && !from.equals(String.valueOf(b.book_from_id))) {
            throw new ApiError(NOT_FOUND, "书源不匹配: " + from);
        }
        Chapter c = chapter(b, f.get("chapter_id"));
        Account a = store.account(r.header("Token"));
        boolean full = readable(a, c);
        String url = server.baseUrl() + "/text/" + b.id() + "/" + c.id + ".txt";
        if (full && !c.free) {
            // a paid chapter's whole text is only served with a ticket its reader was given
            String ticket = Store.randomHex(12);
            store.tickets.put(ticket, a.id + ":" + c.id);
            url += "?t=" + ticket;
        }
        return obj("content", url, "name", c.name, "price", c.price, "orig_price", c.price,
                "pay_type", b.pay_type, "pay_status", full ? 0 : 1, "user_book_balance", a == null ? 0 : a.walletBalance);
    }
}
