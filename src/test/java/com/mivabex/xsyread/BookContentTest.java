/*
 * Fetches one chapter through the reader SDK's getBookContent against a fresh stub server and
 * compares the lengths of the texts it returns.
 */
package com.mivabex.xsyread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivabex.xsyread.tools.BookChapterBean;
import com.mivabex.xsyread.tools.PrefManager;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import stubserver.TestServer;

/** A chapter the reader has not paid for comes back cut to 100 characters; a free one whole. */
@RunWith(RobolectricTestRunner.class)
public class BookContentTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // The SDK is given the test application before any call is made.
        XsyReader.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        // An empty token is stored before any request, so the cut below does not depend on a token
        // left by another test.
        PrefManager.setUserToken("");
    }

    @After
    public void tearDown() {
        TestServer.stop(server);
    }

    private String content(String chapterId) throws InterruptedException {
        AtomicReference<BookChapterBean> result = new AtomicReference<>();
        // The Kotlin callback must return Unit, hence Unit.INSTANCE; it may be posted to the main
        // looper, which await pumps.
        XsyReader.INSTANCE.getBookContent("1001", chapterId, "7", bean -> {
            result.set(bean);
            return Unit.INSTANCE;
        });
        TestServer.await("no chapter for " + chapterId, () -> result.get() != null);
        return result.get().getContent();
    }

    @Test
    public void unpaidChapterIsCutFreeChapterIsWhole() throws Exception {
        assertEquals(100, content("100103").length());
        assertTrue(content("100101").length() > 100);
    }
}
