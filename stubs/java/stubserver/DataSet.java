// Stand-in for the app's API and the reader SDK's server: the made-up catalogue (stubs/resources/stubserver/*.json) and the queries over it.
package stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The catalogue and server configuration, read once from the JSON files beside this class. */
final class DataSet {

    static final class Channel {
        int chan_id;
        String chan_name;
        int pid;
        int show;
        List<Integer> books = new ArrayList<>();
    }

    static final class Banner {
        int pid;
        int book_id;
        String title;
    }

    static final class Category {
        int category_id;
        String category_name;
        String classify;
    }

    static final class Author {
        int author_id;
        String author_name;
    }

    static final class Chapter {
        String name;
        boolean free;
        String text;
        // filled in after loading
        String id;
        Book book;
        int wordNum;
        int price;
    }

    static final class Book {
        int book_id;
        String book_name;
        int author_id;
        int category_id;
        int book_from_id;
        int pay_type;
        int word_price;
        boolean finished;
        int read_num;
        String color;
        String add_time;
        String update_time;
        String brief;
        String slogan;
        List<Chapter> chapters = new ArrayList<>();
        // filled in after loading
        Author author;
        Category category;
        int topChannel;
        int wordNum;

        String id() {
            return String.valueOf(book_id);
        }

        Chapter chapter(String chapterId) {
            for (Chapter c : chapters) {
                if (c.id.equals(chapterId)) return c;
            }
            return null;
        }

        Chapter last() {
            return chapters.get(chapters.size() - 1);
        }

        int freeCount() {
            int n = 0;
            for (Chapter c : chapters) if (c.free) n++;
            return n;
        }

        int totalPrice() {
            int sum = 0;
            for (Chapter c : chapters) sum += c.price;
            return sum;
        }
    }

    static final class Catalog {
        List<Channel> channels;
        List<Banner> banners;
        List<Category> categories;
        List<Author> authors;
        List<Book> books;
    }

    static final class Ad {
        String ad_id, ad_key, ad_type, weight, display_num, new_user_ignore, start_time, end_time, adver_code, ad_app_id, position;
    }

    static final class Agreement {
        String key, name, body;
    }

    static final class Version {
        String id, channel, version, force_version, is_force, msg, create_time, url;
    }

    static final class PayType {
        int pay_channel_id;
        String channel_name;
        int recharge_type;
        int status;
    }

    static final class Product {
        int id, product_id, product_type, amount, gift_amount, vip_days, is_renew, is_select;
        List<Integer> recharge_types = new ArrayList<>();
        float price, orig_price;
        String product_name, product_desc, show_type, coupons_price;
    }

    static final class Config {
        List<Ad> ads;
        List<Agreement> agreements;
        List<Version> versions;
        List<PayType> pay_types;
        List<Product> products;
    }

    final Catalog catalog;
    final Config config;
    final Map<String, Book> books = new LinkedHashMap<>();

    private DataSet(Catalog catalog, Config config) {
        this.catalog = catalog;
        this.config = config;
        for (Book b : catalog.books) {
            b.author = find(catalog.authors, a -> a.author_id == b.author_id);
            b.category = find(catalog.categories, c -> c.category_id == b.category_id);
            if (b.author == null || b.category == null || b.chapters.isEmpty()) {
                throw new IllegalStateException("bad book in data set: " + b.book_id);
            }
            int n = 0;
            for (Chapter c : b.chapters) {
                n++;
                c.id = String.format(Locale.ROOT, "%d%02d", b.book_id, n);
                c.book = b;
                c.wordNum = c.text.replaceAll("\\s", "").length();
                // word_price is the price in coins per thousand characters
                c.price = c.free ? 0 : Math.max(1, (c.wordNum * b.word_price + 999) / 1000);
                b.wordNum += c.wordNum;
            }
            for (Channel ch : catalog.channels) {
                if (ch.books.contains(b.book_id)) {
                    b.topChannel = ch.pid;
                    break;
                }
            }
            books.put(b.id(), b);
        }
    }

    static DataSet load() {
        Gson gson = new Gson();
        return new DataSet(gson.fromJson(read("catalog.json"), Catalog.class), gson.fromJson(read("config.json"), Config.class));
    }

    private static String read(String name) {
        try (InputStream in = DataSet.class.getResourceAsStream("/stubserver/" + name)) {
            if (in == null) throw new IllegalStateException("missing resource /stubserver/" + name);
            return new String(Http.readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    interface Test<T> {
        boolean test(T t);
    }

    static <T> T find(List<T> list, Test<T> test) {
        for (T t : list) if (test.test(t)) return t;
        return null;
    }

    static <T> List<T> filter(List<T> list, Test<T> test) {
        List<T> out = new ArrayList<>();
        for (T t : list) if (test.test(t)) out.add(t);
        return out;
    }

    Book book(String id) {
        return id == null ? null : books.get(id.trim());
    }

    Channel channel(String id) {
        return find(catalog.channels, c -> String.valueOf(c.chan_id).equals(id));
    }

    Category category(String id) {
        return find(catalog.categories, c -> String.valueOf(c.category_id).equals(id));
    }

    /** Books by current read count, most read first; readCounts holds the reads recorded since start. */
    List<Book> hot(Map<String, Integer> readCounts) {
        List<Book> list = new ArrayList<>(books.values());
        list.sort(Comparator.comparingInt((Book b) -> readNum(b, readCounts)).reversed());
        return list;
    }

    static int readNum(Book b, Map<String, Integer> readCounts) {
        return b.read_num + readCounts.getOrDefault(b.id(), 0);
    }

    /** Case-insensitive match of the keyword in the book name or the author name. */
    List<Book> search(String keyword, String categoryId) {
        String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        List<Book> out = new ArrayList<>();
        for (Book b : books.values()) {
            if (categoryId != null && !categoryId.isEmpty() && !String.valueOf(b.category_id).equals(categoryId)) continue;
            if (k.isEmpty() || b.book_name.toLowerCase(Locale.ROOT).contains(k)
                    || b.author.author_name.toLowerCase(Locale.ROOT).contains(k)) {
                out.add(b);
            }
        }
        return out;
    }

    Product product(String productId) {
        return find(config.products, p -> String.valueOf(p.product_id).equals(productId));
    }

    PayType payType(String rechargeType) {
        return find(config.pay_types, p -> p.status == 1 && String.valueOf(p.recharge_type).equals(rechargeType));
    }
}
