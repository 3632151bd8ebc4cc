/*
 * Writes values of each type through SharedPreferencesTool or through AppPreferences and reads
 * them back through SharedPreferencesTool's typed getters.
 */
package com.melnelix.qingqingyidu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every value type comes back as stored, and both names of the store share one file. */
@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesToolTest {

    @Test
    public void valuesRoundTrip() {
        SharedPreferencesTool.putSharedPreferences("USER_TOKEN", "abc");
        SharedPreferencesTool.putSharedPreferences("USER_IS_VIP", 1);
        SharedPreferencesTool.putSharedPreferences("USER_GMT_CREATE", 1700000000000L);
        SharedPreferencesTool.putSharedPreferences("USER_PROTOCOL_IS_AGREE", true);
        // A StringBuilder goes in and is read back below as the plain string "a,b".
        SharedPreferencesTool.putSharedPreferences("USER_SEARCH_HISTORY", new StringBuilder("a,b"));

        assertEquals("abc", SharedPreferencesTool.getSharedPreferencesString("USER_TOKEN"));
        assertEquals(1, SharedPreferencesTool.getSharedPreferencesInt("USER_IS_VIP", 0));
        assertEquals(1700000000000L, SharedPreferencesTool.getSharedPreferencesLong("USER_GMT_CREATE", 0L));
        assertTrue(SharedPreferencesTool.getSharedPreferencesBoolean("USER_PROTOCOL_IS_AGREE", false));
        assertEquals("a,b", SharedPreferencesTool.getSharedPreferencesString("USER_SEARCH_HISTORY"));
        // USER_PHONE is never written in this test, so this is what a missing key reads as.
        assertEquals("", SharedPreferencesTool.getSharedPreferencesString("USER_PHONE"));
    }

    @Test
    public void otherNameWritesTheSameStore() {
        // The two writes go through different entry points of AppPreferences: its store field and
        // its static put.
        AppPreferences.store.put("USER_GENDER", 2);
        AppPreferences.put("USER_NICK_NAME", "reader");

        // The default 1 differs from the stored 2, so passing shows the value came from the shared
        // store.
        assertEquals(2, SharedPreferencesTool.getSharedPreferencesInt("USER_GENDER", 1));
        assertEquals("reader", SharedPreferencesTool.getSharedPreferencesString("USER_NICK_NAME"));
    }
}
