/*
 * Keeps app settings in one private SharedPreferences file, reached through the single static
 * Prefs object, with typed reads and writes. The Prefs constructor takes the Application from
 * XsyReader. That means the static field is built when AppPrefs is first loaded, and XsyReader
 * must already hold a non-null application then, or checkNotNull throws. Each put goes through one
 * long-lived Editor and commits at once, then returns the same Prefs so calls can be chained.
 */
package com.mivabex.xsyread.tools;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.mivabex.xsyread.XsyReader;

import kotlin.jvm.internal.Intrinsics;

public final class AppPrefs {
    public static final AppPrefs INSTANCE = new AppPrefs();

    /**
     * Built during class initialization; this name fixes which preference file every caller of
     * AppPrefs.prefs reads and writes.
     */
    public static final Prefs prefs = new Prefs("pzzs_prefs2");

    private AppPrefs() {
    }

    public static final class Prefs {

        private final Application context;

        private final SharedPreferences prefs;

        /**
         * Obtained once in the constructor and reused by every put, so all writes share this
         * single Editor.
         */
        private final SharedPreferences.Editor editor;


        public Prefs(String name) {
            Intrinsics.checkNotNullParameter(name, "name");
            Application application = XsyReader.INSTANCE.getApplication();
            Intrinsics.checkNotNull(application);
            this.context = application;
            SharedPreferences sharedPreferences = application.getSharedPreferences(name, Context.MODE_PRIVATE);
            this.prefs = sharedPreferences;
            this.editor = sharedPreferences.edit();
        }

        public final Application getContext() {
            return this.context;
        }

        public final SharedPreferences.Editor getEditor() {
            return this.editor;
        }

        public final int getInt(String key, int defValue) {
            Intrinsics.checkNotNullParameter(key, "key");
            return this.prefs.getInt(key, defValue);
        }

        public final SharedPreferences getPrefs() {
            return this.prefs;
        }

        public final String getString(String key) {
            Intrinsics.checkNotNullParameter(key, "key");
            // A key that was never saved comes back as an empty string, not null.
            return this.prefs.getString(key, "");
        }

        public final Prefs putInt(String key, int value) {
            Intrinsics.checkNotNullParameter(key, "key");
            this.editor.putInt(key, value);
            // commit() writes synchronously on the calling thread before returning; its boolean
            // result is not used here.
            this.editor.commit();
            return this;
        }

        public final Prefs putString(String key, String value) {
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(value, "value");
            this.editor.putString(key, value);
            this.editor.commit();
            return this;
        }


    }
}
