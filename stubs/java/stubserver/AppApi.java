// Stand-in for the app's API (/api/v1/*, envelope {code, msg, data}, code 0 = success): endpoints computed from the data set and the store.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import stubserver.DataSet.Book;
import stubserver.DataSet.Chapter;
import stubserver.Http.ApiError;
import stubserver.Http.Request;
import stubserver.Store.Account;
import stubserver.Store.ShelfItem;

import static stubserver.Http.arr;
import static stubserver.Http.intParam;
import static stubserver.Http.obj;
import static stubserver.Http.str;

final class AppApi {

    static final int BAD_REQUEST = 1;
    static final int NOT_LOGGED_IN = 401;
    static final int NOT_FOUND = 404;
    private static final long SMS_VALID_SECONDS = 300;
    /** Books in one unpaged recommendation: a row of the details screen's grid. */
    private static final int PICK = 3;

    private final DataSet data;
    private final Store store;
    private final StubServer server;

    AppApi(DataSet data, Store store, StubServer server) {
        this.data = data;
        this.store = store;
        this.server = server;
    }

    private static ApiError bad(String msg) {
        return new ApiError(BAD_REQUEST, msg);
    }

    /** Answers one /api/v1 request with the envelope's data (JsonNull for none). */
    JsonElement handle(Request r) {
        String route = r.method + " " + r.path;
        switch (route) {
            case "GET /api/v1/chan/list": return channelList();
            case "GET /api/v1/chan/book": return channelBooks(r);
            case "GET /api/v1/book/cat": return categories();
            case "GET /api/v1/book/list": return r.query("category_id") != null ? bookList(r) : search(r);
            case "GET /api/v1/book/detail": return detail(r);
            case "GET /api/v1/book/recommend": return recommend(r);
            case "GET /api/v1/book/shelf": return shelf(r);
            case "POST /api/v1/book/shelf": return joinShelf(r);
            case "DELETE /api/v1/book/shelf": return deleteShelf(r);
            case "POST /api/v1/book/shelf/sync": return syncShelf(r);
            case "GET /api/v1/book/shelf/recom": return shelfRecommend(r);
            case "GET /api/v1/book/history": return history(r);
            case "POST /api/v1/book/history": return readRecord(r);
            case "POST /api/v1/book/report": return report(r);
            case "POST /api/v1/user/sms": return sms(r);
            case "POST /api/v1/user/login": return login(r);
            case "POST /api/v1/user/bind": return bind(r);
            case "GET /api/v1/user/info": return userJson(user(r));
            case "POST /api/v1/user/update": return update(r);
            case "POST /api/v1/user/logoff": return logoff(r);
            case "GET /api/v1/user/feedback": return feedbackList(r);
            case "POST /api/v1/user/feedback": return sendFeedback(r);
            case "POST /api/v1/upload/image": return upload(r);
            case "POST /api/v1/pay/xsy/notify": return payNotify(r);
            case "GET /api/v1/ad": return ads(r);
            case "GET /api/v1/agreement": return agreements();
            case "GET /api/v1/version": return version(r);
            default: throw new ApiError(NOT_FOUND, "接口不存在: " + route);
        }
    }

    // ---- helpers ----

    private Account user(Request r) {
        Account a = store.account(r.header("token"));
        if (a == null) throw new ApiError(NOT_LOGGED_IN, "请先登录");
        return a;
    }

    private Book book(String id) {
        if (id == null || id.isEmpty()) throw bad("缺少参数 book_id");
        Book b = data.book(id);
        if (b == null) throw new ApiError(NOT_FOUND, "书籍不存在: " + id);
        return b;
    }

    private static int page(Request r) {
        return intParam(r.query("p"), 1, 1, 100000, "p", BAD_REQUEST);
    }

    private static int psize(Request r, int def) {
        return intParam(r.query("psize"), def, 1, 100, "psize", BAD_REQUEST);
    }

    private Set<String> hotIds(int n) {
        Set<String> ids = new LinkedHashSet<>();
        for (Book b : data.hot(store.readCounts)) {
            if (ids.size() == n) break;
            ids.add(b.id());
        }
        return ids;
    }

    /** The fields every book list shares (channel, recommend, search and category lists). */
    private JsonObject bookJson(Book b, Set<String> hot) {
        Chapter last = b.last();
        return obj("book_id", b.id(), "book_name", b.book_name, "author_name", b.author.author_name,
                "book_brief", b.brief, "book_cover", server.coverUrl(b),
                "book_is_action", b.finished ? "1" : "0",
                "book_word_num", String.valueOf(b.wordNum), "book_level", "1", "book_typeid", String.valueOf(b.category_id),
                "category_id", String.valueOf(b.category_id), "category_name", b.category.category_name,
                "category_category", b.category.classify, "classify", b.category.classify,
                "chapter_count", String.valueOf(b.chapters.size()), "chapter_new_id", last.id, "chapter_new_name", last.name,
                "free_chapter_count", String.valueOf(b.freeCount()), "pay_type", String.valueOf(b.pay_type),
                "total_price", String.valueOf(b.totalPrice()), "word_price", String.valueOf(b.word_price),
                "file_type", "txt", "add_time", b.add_time, "update_time", b.update_time, "end_time", b.update_time,
                "chan_id", String.valueOf(b.topChannel), "tag_id", "",
                "read_num", String.valueOf(DataSet.readNum(b, store.readCounts)),
                "is_hot", hot.contains(b.id()) ? "1" : "0");
    }

    private JsonArray books(List<Book> list) {
        List<JsonElement> out = new ArrayList<>();
        Set<String> hot = hotIds(3);
        for (Book b : list) out.add(bookJson(b, hot));
        return arr(out);
    }

    /** A shelf entry's chapter_id is the app's chapter index (0 = first chapter); a history entry's is the chapter id. */
    private JsonObject shelfJson(Account a, ShelfItem item, boolean shelf) {
        Book b = data.book(item.bookId);
        Chapter c = b.chapter(item.chapterId);
        String chapterName = c == null ? "" : c.name;
        String chapterId = shelf ? String.valueOf(Math.max(0, b.chapters.indexOf(c))) : item.chapterId;
        return obj("user_id", String.valueOf(a.id), "book_id", b.id(), "chapter_id", chapterId,
                "update_time", item.updateTime, "book_name", b.book_name, "book_cover", server.coverUrl(b),
                "chapter_name", chapterName, "chapter_new_name", b.last().name, "read_chapter_name", chapterName);
    }

    private JsonArray shelfPage(Account a, Map<String, ShelfItem> list, int p, int psize) {
        List<JsonElement> out = new ArrayList<>();
        for (ShelfItem item : Http.page(new ArrayList<>(list.values()), p, psize)) out.add(shelfJson(a, item, list == a.shelf));
        return arr(out);
    }

    private JsonObject userJson(Account a) {
        return obj("id", String.valueOf(a.id), "user_id", String.valueOf(a.id), "user_number", a.userNumber(),
                "uuid", a.uuid, "phone", a.phone, "nick_name", a.nickName, "gender", String.valueOf(a.gender),
                "cover", a.cover, "book_balance", a.bookBalance, "total_book_balance", a.totalBookBalance,
                "book_currency", a.bookBalance, "is_vip", a.isVip, "vip_effective_time", a.vipEffectiveTime,
                "vip_expire_time", a.vipExpireTime, "gmt_create", String.valueOf(a.gmtCreate), "create_time", a.createTime,
                "wechat_openid", "", "wechat_unionid", "");
    }

    // ---- library ----

    private JsonElement channelList() {
        List<JsonElement> out = new ArrayList<>();
        for (DataSet.Channel c : data.catalog.channels) {
            if (c.pid == 0 && c.show == 1) out.add(channelJson(c));
        }
        return arr(out);
    }

    private static JsonObject channelJson(DataSet.Channel c) {
        return obj("chan_id", String.valueOf(c.chan_id), "chan_name", c.chan_name, "pid", String.valueOf(c.pid),
                "show", String.valueOf(c.show));
    }

    private List<Book> channelBookList(DataSet.Channel c) {
        List<Book> list = new ArrayList<>();
        for (Integer id : c.books) list.add(data.book(String.valueOf(id)));
        return list;
    }

    private JsonElement channelBooks(Request r) {
        String pid = r.query("pid");
        String chanId = r.query("chan_id");
        List<JsonElement> banners = new ArrayList<>();
        List<JsonElement> columns = new ArrayList<>();
        if (pid != null && !pid.isEmpty()) {
            DataSet.Channel top = data.channel(pid);
            if (top == null || top.pid != 0) throw new ApiError(NOT_FOUND, "频道不存在: " + pid);
            for (DataSet.Banner b : data.catalog.banners) {
                if (b.pid != top.chan_id) continue;
                banners.add(obj("book_id", String.valueOf(b.book_id), "img", server.bannerUrl(b.book_id), "title", b.title, "url", ""));
            }
            for (DataSet.Channel c : data.catalog.channels) {
                if (c.pid != top.chan_id || c.show != 1) continue;
                JsonObject column = channelJson(c);
                column.add("book", books(Http.page(channelBookList(c), 1, 6)));
                columns.add(column);
            }
        } else if (chanId != null && !chanId.isEmpty()) {
            DataSet.Channel c = data.channel(chanId);
            if (c == null || c.pid == 0) throw new ApiError(NOT_FOUND, "栏目不存在: " + chanId);
            JsonObject column = channelJson(c);
            column.add("book", books(Http.page(channelBookList(c), page(r), psize(r, 10))));
            columns.add(column);
        } else {
            throw bad("缺少参数 pid 或 chan_id");
        }
        return obj("banner", arr(banners), "chan", arr(columns));
    }

    private JsonElement categories() {
        List<JsonElement> out = new ArrayList<>();
        for (DataSet.Category c : data.catalog.categories) {
            out.add(obj("category_id", String.valueOf(c.category_id), "category_name", c.category_name));
        }
        return arr(out);
    }

    private JsonElement bookList(Request r) {
        String categoryId = r.query("category_id").trim();
        if (!categoryId.isEmpty() && data.category(categoryId) == null) throw new ApiError(NOT_FOUND, "分类不存在: " + categoryId);
        return books(Http.page(data.search(r.query("k"), categoryId), page(r), psize(r, 10)));
    }

    private JsonElement search(Request r) {
        String k = r.query("k") == null ? "" : r.query("k").trim();
        if (k.isEmpty()) throw bad("请输入搜索关键词");
        int p = page(r);
        List<Book> found = data.search(k, null);
        List<Book> recommend = new ArrayList<>();
        if (found.isEmpty()) recommend = Http.page(data.hot(store.readCounts), 1, 6);
        return obj("book", books(Http.page(found, p, psize(r, 20))), "recommend", books(recommend));
    }

    private JsonElement detail(Request r) {
        Book b = book(r.query("book_id"));
        Account a = store.account(r.header("token"));
        JsonObject o = bookJson(b, hotIds(3));
        List<JsonElement> chapters = new ArrayList<>();
        for (Chapter c : b.chapters) {
            chapters.add(obj("chapterid", c.id, "book_id", b.id(), "chapter_name", c.name, "is_free", c.free ? "1" : "0",
                    "word_num", String.valueOf(c.wordNum), "add_time", b.add_time));
        }
        o.add("chapter", arr(chapters));
        o.addProperty("in_shelf", a != null && a.shelf.containsKey(b.id()) ? "1" : "0");
        o.addProperty("book_from_id", String.valueOf(b.book_from_id));
        return o;
    }

    private JsonElement recommend(Request r) {
        String categoryId = r.query("category_id");
        String type = r.query("type");
        List<Book> list;
        if (categoryId != null && !categoryId.trim().isEmpty()) {
            if (data.category(categoryId.trim()) == null) throw new ApiError(NOT_FOUND, "分类不存在: " + categoryId);
            list = DataSet.filter(data.hot(store.readCounts), b -> String.valueOf(b.category_id).equals(categoryId.trim()));
        } else if (type != null && !type.equals("hot")) {
            throw bad("不支持的推荐类型: " + type);
        } else {
            // type=hot, or a details screen that has no category yet: the most read books
            list = data.hot(store.readCounts);
        }
        if (r.query("psize") != null) return books(Http.page(list, 1, psize(r, 6)));
        // no paging (换一换 asks again): each call picks the next PICK books, round the list
        String key = categoryId == null ? "" : categoryId.trim();
        int from = store.picks.merge(key, PICK, Integer::sum) - PICK;
        List<Book> pick = new ArrayList<>();
        for (int i = 0; i < Math.min(PICK, list.size()); i++) pick.add(list.get((from + i) % list.size()));
        return books(pick);
    }

    // ---- shelf and history ----

    private JsonElement shelf(Request r) {
        Account a = user(r);
        return shelfPage(a, a.shelf, page(r), psize(r, 10));
    }

    private JsonElement joinShelf(Request r) {
        Account a = user(r);
        Book b = book(str(r.json(BAD_REQUEST), "book_id"));
        ShelfItem item = a.shelf.get(b.id());
        if (item == null) {
            ShelfItem read = a.history.get(b.id());
            item = store.touch(a.shelf, b, read == null ? null : read.chapterId);
        }
        return shelfJson(a, item, true);
    }

    private JsonElement deleteShelf(Request r) {
        Account a = user(r);
        JsonElement list = r.json(BAD_REQUEST).get("book_list");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) throw bad("请选择要删除的书籍");
        int removed = 0;
        for (JsonElement e : list.getAsJsonArray()) {
            if (e.isJsonPrimitive() && a.shelf.remove(e.getAsString().trim()) != null) removed++;
        }
        if (removed == 0) throw new ApiError(NOT_FOUND, "书架中没有这些书籍");
        return JsonNull.INSTANCE;
    }

    private JsonElement syncShelf(Request r) {
        Account a = user(r);
        JsonElement list = r.json(BAD_REQUEST).get("book_list");
        if (list == null || !list.isJsonArray()) throw bad("缺少参数 book_list");
        // check every entry first, so a bad one changes nothing
        List<Book> booksIn = new ArrayList<>();
        List<String> chaptersIn = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            if (!e.isJsonObject()) throw bad("book_list 格式错误");
            Book b = book(str(e.getAsJsonObject(), "book_id"));
            // the app sends a chapter number (its chapter index + 1), and "0" for a book not read yet
            int n = intParam(str(e.getAsJsonObject(), "chapter_id"), 0, 0, Integer.MAX_VALUE, "chapter_id", BAD_REQUEST);
            if (n > b.chapters.size()) throw new ApiError(NOT_FOUND, "章节不存在: " + n);
            booksIn.add(b);
            chaptersIn.add(n == 0 ? null : b.chapters.get(n - 1).id);
        }
        for (int i = booksIn.size() - 1; i >= 0; i--) store.touch(a.shelf, booksIn.get(i), chaptersIn.get(i));
        return JsonNull.INSTANCE;
    }

    private JsonElement shelfRecommend(Request r) {
        Account a = store.account(r.header("token"));
        List<JsonElement> out = new ArrayList<>();
        for (Book b : data.hot(store.readCounts)) {
            if (out.size() == 3) break;
            if (a != null && a.shelf.containsKey(b.id())) continue;
            out.add(obj("book_id", b.id(), "book_name", b.book_name, "book_cover", server.coverUrl(b), "title", b.slogan));
        }
        return arr(out);
    }

    private JsonElement history(Request r) {
        Account a = user(r);
        return shelfPage(a, a.history, page(r), psize(r, 20));
    }

    private JsonElement readRecord(Request r) {
        Account a = user(r);
        JsonObject body = r.json(BAD_REQUEST);
        Book b = book(str(body, "book_id"));
        String chapterId = str(body, "chapter_id");
        if (chapterId == null || chapterId.isEmpty()) throw bad("缺少参数 chapter_id");
        if (b.chapter(chapterId) == null) throw new ApiError(NOT_FOUND, "章节不存在: " + chapterId);
        if (!a.history.containsKey(b.id())) store.readCounts.merge(b.id(), 1, Integer::sum);
        store.touch(a.history, b, chapterId);
        while (a.history.size() > Store.HISTORY_LIMIT) {
            String oldest = null;
            for (String id : a.history.keySet()) oldest = id;
            a.history.remove(oldest);
        }
        if (a.shelf.containsKey(b.id())) store.touch(a.shelf, b, chapterId);
        return JsonNull.INSTANCE;
    }

    private JsonElement report(Request r) {
        Account a = user(r);
        JsonObject body = r.json(BAD_REQUEST);
        Book b = book(str(body, "book_id"));
        String chapterId = str(body, "chapter_id");
        if (chapterId == null || b.chapter(chapterId) == null) throw new ApiError(NOT_FOUND, "章节不存在: " + chapterId);
        JsonElement types = body.get("report_type");
        if (types == null || !types.isJsonArray() || types.getAsJsonArray().size() == 0) throw bad("请选择反馈类型");
        Store.Report report = new Store.Report();
        report.bookId = b.id();
        report.chapterId = chapterId;
        report.types = new ArrayList<>();
        for (JsonElement e : types.getAsJsonArray()) {
            try {
                report.types.add(e.getAsInt());
            } catch (RuntimeException ex) {
                throw bad("反馈类型格式错误");
            }
        }
        report.createTime = Store.now();
        a.reports.add(report);
        return JsonNull.INSTANCE;
    }

    // ---- sign-in and account ----

    private static String phone(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) throw bad("请输入正确的手机号");
        return phone;
    }

    private void checkCode(String phone, String code) {
        Store.SmsCode sent = store.smsCodes.get(phone);
        if (sent == null || sent.expiresAt < Store.nowSeconds()) throw bad("请先获取验证码");
        if (code == null || !code.equals(sent.code)) throw bad("验证码错误");
        store.smsCodes.remove(phone);
    }

    private JsonElement sms(Request r) {
        String phone = phone(str(r.json(BAD_REQUEST), "phone"));
        Store.SmsCode code = new Store.SmsCode();
        code.code = Store.randomDigits(4);
        code.expiresAt = Store.nowSeconds() + SMS_VALID_SECONDS;
        store.smsCodes.put(phone, code);
        // the stand-in sends no SMS: the code is printed where the server runs
        System.out.println("[stub server] SMS code for " + phone + ": " + code.code);
        return JsonNull.INSTANCE;
    }

    private JsonElement login(Request r) {
        JsonObject body = r.json(BAD_REQUEST);
        String type = str(body, "login_type");
        String uuid = str(body, "uuid");
        Account a;
        if ("2".equals(type)) {
            String phone = phone(str(body, "phone"));
            checkCode(phone, str(body, "sms_code"));
            a = store.byPhone(phone);
            if (a == null) {
                a = store.byUuid(uuid);
                if (a == null || !a.phone.isEmpty()) a = store.create(uuid);
                a.phone = phone;
            }
        } else if ("6".equals(type)) {
            if (uuid == null || uuid.isEmpty()) throw bad("缺少参数 uuid");
            a = store.byUuid(uuid);
            if (a == null) a = store.create(uuid);
        } else {
            throw bad("不支持的登录方式: " + type);
        }
        // the app passes on the VIP fields it got from the reader SDK
        String isVip = str(body, "is_vip");
        if (isVip != null && (isVip.equals("0") || isVip.equals("1"))) a.isVip = isVip;
        String effective = str(body, "vip_effective_time");
        if (effective != null) a.vipEffectiveTime = effective;
        String expire = str(body, "vip_expire_time");
        if (expire != null) a.vipExpireTime = expire;
        long expires = Store.nowSeconds() + 30L * 86400L;
        return obj("token", a.token, "token_expire", (int) Math.min(Integer.MAX_VALUE, expires), "id", String.valueOf(a.id),
                "user_id", a.id, "user_number", a.userNumber(), "uuid", a.uuid, "phone", a.phone, "nick_name", a.nickName,
                "gender", a.gender, "cover", a.cover, "login_ip", r.exchange.getRemoteAddress().getAddress().getHostAddress(),
                "book_balance", toInt(a.bookBalance), "total_book_balance", toInt(a.totalBookBalance),
                "is_vip", toInt(a.isVip), "vip_effective_time", a.vipEffectiveTime, "vip_expire_time", a.vipExpireTime,
                "gmt_create", String.valueOf(a.gmtCreate), "create_time", a.createTime, "wechat_openid", "", "wechat_unionid", "");
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonElement bind(Request r) {
        Account a = user(r);
        JsonObject body = r.json(BAD_REQUEST);
        if (!"2".equals(str(body, "bind_type"))) throw bad("不支持的绑定方式");
        String phone = phone(str(body, "phone"));
        Account owner = store.byPhone(phone);
        if (owner != null && owner != a) throw bad("该手机号已绑定其他账号");
        checkCode(phone, str(body, "sms_code"));
        a.phone = phone;
        return JsonNull.INSTANCE;
    }

    private JsonElement update(Request r) {
        Account a = user(r);
        JsonObject body = r.json(BAD_REQUEST);
        // check everything first, so a bad field changes nothing
        String nick = str(body, "nick_name");
        if (nick != null && (nick.isEmpty() || nick.length() > 20)) throw bad("昵称长度应为1到20个字");
        String gender = str(body, "gender");
        if (gender != null && !gender.matches("[012]")) throw bad("性别参数错误");
        String isVip = str(body, "is_vip");
        if (isVip != null && !isVip.matches("[01]")) throw bad("is_vip 参数错误");
        String balance = str(body, "book_balance");
        String total = str(body, "total_book_balance");
        for (String n : new String[]{balance, total}) {
            if (n != null && !n.matches("\\d{1,9}")) throw bad("书币数量错误");
        }
        String cover = str(body, "cover");
        String effective = str(body, "vip_effective_time");
        String expire = str(body, "vip_expire_time");
        if (nick == null && gender == null && isVip == null && balance == null && total == null && cover == null
                && effective == null && expire == null) {
            throw bad("没有要修改的内容");
        }
        if (nick != null) a.nickName = nick;
        if (gender != null) a.gender = Integer.parseInt(gender);
        if (isVip != null) a.isVip = isVip;
        if (balance != null) a.bookBalance = String.valueOf(Integer.parseInt(balance));
        if (total != null) a.totalBookBalance = String.valueOf(Integer.parseInt(total));
        if (cover != null) a.cover = cover;
        if (effective != null) a.vipEffectiveTime = effective;
        if (expire != null) a.vipExpireTime = expire;
        return userJson(a);
    }

    private JsonElement logoff(Request r) {
        store.remove(user(r));
        return JsonNull.INSTANCE;
    }

    private static JsonObject feedbackJson(Store.Feedback f) {
        return obj("send_id", f.sendId, "msg", f.msg, "img", f.img, "create_time", f.createTime);
    }

    private JsonElement feedbackList(Request r) {
        Account a = user(r);
        List<JsonElement> out = new ArrayList<>();
        for (Store.Feedback f : a.feedback) out.add(feedbackJson(f));
        return obj("msg_list", arr(out), "total_pn", a.feedback.isEmpty() ? 0 : 1);
    }

    private JsonElement sendFeedback(Request r) {
        Account a = user(r);
        String msg = str(r.json(BAD_REQUEST), "msg");
        if (msg == null || msg.isEmpty()) throw bad("请输入反馈内容");
        if (msg.length() > 500) throw bad("反馈内容不能超过500字");
        Store.Feedback f = new Store.Feedback();
        f.sendId = a.id;
        f.msg = msg;
        f.createTime = Store.now();
        a.feedback.add(f);
        List<JsonElement> out = new ArrayList<>();
        out.add(feedbackJson(f));
        return arr(out);
    }

    private JsonElement upload(Request r) {
        Account a = user(r);
        Map<String, Http.Part> parts = r.multipart(BAD_REQUEST);
        Http.Part type = parts.get("file_type");
        String fileType = type == null ? "" : type.text().trim();
        if (fileType.isEmpty()) throw bad("缺少参数 file_type");
        Http.Part file = null;
        for (Http.Part p : parts.values()) if (p.fileName != null) file = p;
        if (file == null || file.bytes.length == 0) throw bad("请选择要上传的图片");
        if (file.bytes.length > 2 * 1024 * 1024) throw bad("图片不能超过2MB");
        String name = file.fileName.toLowerCase(Locale.ROOT);
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        String contentType;
        switch (ext) {
            case "jpg": case "jpeg": contentType = "image/jpeg"; break;
            case "png": contentType = "image/png"; break;
            case "gif": contentType = "image/gif"; break;
            case "webp": contentType = "image/webp"; break;
            default: throw bad("只支持 jpg、png、gif、webp 图片");
        }
        Store.Upload u = new Store.Upload();
        u.contentType = contentType;
        u.bytes = file.bytes;
        String key = a.id + "-" + Store.randomHex(6) + "." + ext;
        store.uploads.put(key, u);
        String url = server.baseUrl() + "/upload/" + key;
        if (fileType.equals("user_cover")) a.cover = url;
        return obj("url", url);
    }

    private JsonElement payNotify(Request r) {
        Account a = user(r);
        String orderId = str(r.json(BAD_REQUEST), "order_id");
        Store.Order o = orderId == null ? null : store.orders.get(orderId);
        if (o == null || o.accountId != a.id) throw new ApiError(NOT_FOUND, "查无此订单");
        if (!o.paid) throw bad("订单未支付");
        o.notified = true;
        return JsonNull.INSTANCE;
    }

    // ---- start-up configuration ----

    private JsonElement ads(Request r) {
        Account a = store.account(r.header("token"));
        List<JsonElement> out = new ArrayList<>();
        // a reader with an active VIP membership sees no ads
        if (a == null || !a.walletVip(Store.nowSeconds())) {
            String now = Store.now();
            for (DataSet.Ad ad : data.config.ads) {
                if (ad.start_time.compareTo(now) > 0 || ad.end_time.compareTo(now) < 0) continue;
                out.add(obj("ad_id", ad.ad_id, "ad_key", ad.ad_key, "ad_type", ad.ad_type, "weight", ad.weight,
                        "display_num", ad.display_num, "new_user_ignore", ad.new_user_ignore, "start_time", ad.start_time,
                        "end_time", ad.end_time, "adver_code", ad.adver_code, "ad_app_id", ad.ad_app_id, "position", ad.position));
            }
        }
        return obj("open", arr(out));
    }

    private JsonElement agreements() {
        List<JsonElement> out = new ArrayList<>();
        for (DataSet.Agreement ag : data.config.agreements) {
            out.add(obj("name", ag.name, "url", server.baseUrl() + "/page/agreement/" + ag.key + ".html"));
        }
        return arr(out);
    }

    private JsonElement version(Request r) {
        String channel = r.header("channel");
        DataSet.Version v = DataSet.find(data.config.versions, x -> x.channel.equals(channel));
        if (v == null) v = DataSet.find(data.config.versions, x -> x.channel.equals("default"));
        return obj("id", v.id, "app_id", r.header("appid"), "channel", v.channel, "version", v.version,
                "force_version", v.force_version, "is_force", v.is_force, "msg", v.msg, "create_time", v.create_time,
                "url", server.baseUrl() + v.url);
    }
}
