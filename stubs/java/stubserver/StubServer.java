// Stand-in for the app's API and the reader SDK's server: one small HTTP server on 127.0.0.1 over a made-up data set (see README "Stand-in server").
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import stubserver.Http.ApiError;
import stubserver.Http.Request;

/**
 * Serves the app's API (/api/v1/..., envelope {code, msg, data}) and the reader SDK's server (/public/sys_init,
 * /novel/detail, /chapterefs/content, billing..., envelope {code, message, result}) from one port, plus the files
 * their answers point at: covers, banners, chapter text, uploaded avatars, agreement and order pages, the update package.
 * Point the app at it with the JVM properties qq.api.url and xsy.api.url (both = baseUrl()).
 */
public final class StubServer {

    private static final List<StubServer> RUNNING = new CopyOnWriteArrayList<>();
    private static final int PREVIEW_CHARS = 100;

    private final HttpServer http;
    private final ExecutorService executor;
    private final DataSet data;
    private final Store store = new Store();
    private final AppApi app;
    private final SdkApi sdk;
    private final Map<String, byte[]> images = new HashMap<>();

    private StubServer(int port) throws IOException {
        data = DataSet.load();
        app = new AppApi(data, store, this);
        sdk = new SdkApi(data, store, this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            RUNNING.add(s);
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start on port " + port, e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        RUNNING.remove(this);
        http.stop(0);
        executor.shutdownNow();
    }

    /** For tests only: marks an order paid and credits its reader's SDK wallet. Nothing else sets an order paid. */
    public static boolean markOrderPaid(String orderId) {
        for (StubServer s : RUNNING) {
            synchronized (s.store) {
                if (s.store.pay(orderId)) return true;
            }
        }
        return false;
    }

    /** For tests only: the SMS code last sent to a phone number (the stand-in prints it instead of sending it). */
    public String smsCode(String phone) {
        synchronized (store) {
            Store.SmsCode code = store.smsCodes.get(phone);
            return code == null ? null : code.code;
        }
    }

    /** For tests only: the chapter ids reported (报错) under an app token, oldest first. */
    public List<String> reportedChapters(String token) {
        synchronized (store) {
            List<String> ids = new ArrayList<>();
            for (Store.Report report : store.byToken.get(token).reports) ids.add(report.chapterId);
            return ids;
        }
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in server running at " + s.baseUrl());
        System.out.println("Run the app with -Dqq.api.url=" + s.baseUrl() + " -Dxsy.api.url=" + s.baseUrl());
    }

    String coverUrl(DataSet.Book b) {
        return baseUrl() + "/image/cover/" + b.id() + ".png";
    }

    String bannerUrl(int bookId) {
        return baseUrl() + "/image/banner/" + bookId + ".png";
    }

    // ---- dispatch ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            Request r = new Request(ex);
            if (r.path.startsWith("/api/v1/")) {
                answer(ex, () -> app.handle(r), 0, "msg", "data");
            } else if (Arrays.asList(SdkApi.PATHS).contains(r.path)) {
                answer(ex, () -> sdk.handle(r), SdkApi.OK, "message", "result");
            } else if (r.method.equals("GET")) {
                serveFile(ex, r);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 500);
            reply.addProperty("msg", "服务器内部错误");
            reply.addProperty("message", "服务器内部错误");
            send(ex, 500, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The two APIs' envelopes: {code, msg, data} for the app's, {code, message, result} for the SDK's. */
    private void answer(HttpExchange ex, Supplier<JsonElement> handler, int ok, String msgKey, String dataKey)
            throws IOException {
        JsonObject reply = new JsonObject();
        try {
            JsonElement data;
            synchronized (store) {
                data = handler.get();
            }
            reply.addProperty("code", ok);
            reply.addProperty(msgKey, "ok");
            reply.add(dataKey, data);
        } catch (ApiError e) {
            reply.addProperty("code", e.code);
            reply.addProperty(msgKey, e.getMessage());
            if (e.data != null) reply.add(dataKey, e.data);
        }
        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String[] parts(String path, String prefix, String suffix) {
        if (!path.startsWith(prefix) || !path.endsWith(suffix)) return null;
        return path.substring(prefix.length(), path.length() - suffix.length()).split("/");
    }

    private void serveFile(HttpExchange ex, Request r) throws IOException {
        String[] p;
        byte[] body = null;
        String type = "text/plain; charset=utf-8";
        synchronized (store) {
            if ((p = parts(r.path, "/image/cover/", ".png")) != null && p.length == 1 && data.book(p[0]) != null) {
                // Covers and banners are generated on request as a plain block in the book's
                // colour with a white six-pixel border, not stored artwork, and each key's PNG is
                // cached for as long as this server instance runs.
                body = image("cover-" + p[0], 240, 320, data.book(p[0]).color);
                type = "image/png";
            } else if ((p = parts(r.path, "/image/banner/", ".png")) != null && p.length == 1 && data.book(p[0]) != null) {
                body = image("banner-" + p[0], 720, 300, data.book(p[0]).color);
                type = "image/png";
            } else if ((p = parts(r.path, "/text/", ".txt")) != null && p.length == 2 && data.book(p[0]) != null
                    && data.book(p[0]).chapter(p[1]) != null) {
                DataSet.Chapter c = data.book(p[0]).chapter(p[1]);
                String owner = store.tickets.get(r.query("t") == null ? "" : r.query("t"));
                boolean full = c.free || (owner != null && owner.endsWith(":" + c.id));
                // Paid chapters are cut to their first 100 characters unless the request's t
                // parameter names a ticket whose value ends in ":" plus this chapter's id.
                String text = full || c.text.length() <= PREVIEW_CHARS ? c.text : c.text.substring(0, PREVIEW_CHARS);
                body = text.getBytes(StandardCharsets.UTF_8);
            } else if ((p = parts(r.path, "/upload/", "")) != null && p.length == 1 && store.uploads.containsKey(p[0])) {
                Store.Upload u = store.uploads.get(p[0]);
                body = u.bytes;
                type = u.contentType;
            } else if ((p = parts(r.path, "/page/agreement/", ".html")) != null && p.length == 1) {
                String key = p[0];
                DataSet.Agreement ag = DataSet.find(data.config.agreements, a -> a.key.equals(key));
                if (ag != null) {
                    body = html(ag.name, ag.body);
                    type = "text/html; charset=utf-8";
                }
            } else if ((p = parts(r.path, "/page/pay/", ".html")) != null && p.length == 1 && store.orders.containsKey(p[0])) {
                Store.Order o = store.orders.get(p[0]);
                // The order page only shows the product, its price and whether the order is paid;
                // this server never takes payment, and only markOrderPaid sets an order paid.
                body = html("订单 " + o.orderId, "<p>" + o.product.product_name + "，" + o.product.price + " 元</p><p>"
                        + (o.paid ? "已支付" : "未支付：本地替身服务器不收款") + "</p>");
                type = "text/html; charset=utf-8";
            } else if (DataSet.find(data.config.versions, v -> r.path.equals(v.url)) != null) {
                // Every version URL answers with the same short fixed text under the Android
                // package content type, though that text is not an installable package.
                body = "stand-in update package".getBytes(StandardCharsets.UTF_8);
                type = "application/vnd.android.package-archive";
            }
        }
        if (body == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type, body);
        }
    }

    private static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body
                + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    // ---- images: a plain PNG in the book's colour, lighter towards the bottom ----

    private byte[] image(String key, int width, int height, String color) {
        return images.computeIfAbsent(key, k -> png(width, height, Integer.parseInt(color.substring(1), 16)));
    }

    private static byte[] png(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < height; y++) {
                    z.write(0); // no filter
                    boolean frame = y < 6 || y >= height - 6;
                    int light = y * 96 / height;
                    for (int x = 0; x < width; x++) {
                        boolean edge = frame || x < 6 || x >= width - 6;
                        for (int shift = 16; shift >= 0; shift -= 8) {
                            int c = (rgb >> shift) & 0xff;
                            z.write(edge ? 0xff : Math.min(255, c + light));
                        }
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height)
                    .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] content) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(content);
        out.write(ByteBuffer.allocate(4).putInt(content.length).array());
        out.write(t);
        out.write(content);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
