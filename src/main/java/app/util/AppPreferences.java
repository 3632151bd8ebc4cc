/*
 * Static facade over SharedPreferencesTool. The static methods go through the shared
 * PreferenceStore, and each of its methods calls SharedPreferencesTool directly. No value is
 * cached here, so every read goes to SharedPreferencesTool.
 */
package app.util;

import com.melnelix.qingqingyidu.utils.SharedPreferencesTool;

/**
 * Other name of SharedPreferencesTool: every call goes to the one preferences file.
 */
public final class AppPreferences {

    /**
     * INSTANCE, instance and store are the same object, so callers may use any of the three names.
     */
    public static final PreferenceStore INSTANCE = new PreferenceStore();
    public static final PreferenceStore instance = INSTANCE;
    public static final PreferenceStore store = INSTANCE;

    private AppPreferences() {
    }

    public static String getString(String key) {
        return INSTANCE.getString(key);
    }

    public static int getInt(String key, int defValue) {
        return INSTANCE.getInt(key, defValue);
    }

    public static void put(String key, Object value) {
        INSTANCE.put(key, value);
    }

    /**
     * Holds no state. getString and get are the same read, and put and putString are the same
     * write.
     */
    public static final class PreferenceStore {

        public String getString(String key) {
            return SharedPreferencesTool.getSharedPreferencesString(key);
        }

        public String get(String key) {
            return SharedPreferencesTool.getSharedPreferencesString(key);
        }

        public int getInt(String key, int defValue) {
            return SharedPreferencesTool.getSharedPreferencesInt(key, defValue);
        }

        public long getLong(String key, long defValue) {
            return SharedPreferencesTool.getSharedPreferencesLong(key, defValue);
        }

        /**
         * Accepts any Object; whether a given type can be stored is decided inside
         * SharedPreferencesTool.
         */
        public void put(String key, Object value) {
            SharedPreferencesTool.putSharedPreferences(key, value);
        }

        public void putString(String key, String value) {
            SharedPreferencesTool.putSharedPreferences(key, value);
        }
    }
}
