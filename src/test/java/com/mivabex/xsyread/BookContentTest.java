package com.mivabex.xsyread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mivabex.xsyread.tools.BookChapterBean;
import com.mivabex.xsyread.tools.NeMa;
import com.mivabex.xsyread.tools.PrefManager;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A chapter the reader has not paid for comes back cut to 100 characters; a free one whole. */
@RunWith(RobolectricTestRunner.class)
public class BookContentTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty("xsy.api.url", server.baseUrl());
        // NeMa keeps the base url it was first built with
        Field instance = NeMa.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        XsyReader.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        PrefManager.setUserToken("");
    }

    @After
    public void tearDown() {
        System.clearProperty("xsy.api.url");
        server.stop();
    }

    private String content(String chapterId) throws InterruptedException {
        AtomicReference<BookChapterBean> result = new AtomicReference<>();
        XsyReader.INSTANCE.getBookContent("1001", chapterId, "7", bean -> {
            result.set(bean);
            return Unit.INSTANCE;
        });
        long end = System.currentTimeMillis() + 10_000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no chapter for " + chapterId, result.get());
        return result.get().getContent();
    }

    @Test
    public void unpaidChapterIsCutFreeChapterIsWhole() throws Exception {
        assertEquals(100, content("100103").length());
        assertTrue(content("100101").length() > 100);
    }
}
