/*
 * Stand-in for Tencent's MMKV (com.tencent.mmkv.MMKV), written from this app's callers (KVUtil):
 * a key-value store kept in Android SharedPreferences, because MMKV's native library can't load
 * on the JVM. A Parcelable is kept as the Base64 of a Parcel's bytes.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

public class MMKV {
    private static Context context;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static void initialize(Context c) {
        // Returns nothing here; MMKV's initialize returns its root folder path.
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public static MMKV defaultMMKV() {
        // Before initialize this fails with a NullPointerException on the null context; MMKV
        // throws IllegalStateException.
        return new MMKV(context.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
    }

    public boolean encode(String key, int value) {
        prefs.edit().putInt(key, value).apply();
        return true;
    }

    public boolean encode(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
        return true;
    }

    public boolean encode(String key, String value) {
        prefs.edit().putString(key, value).apply();
        return true;
    }

    public boolean encode(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(value, 0);
            return encode(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP));
        } finally {
            parcel.recycle();
        }
    }

    public int decodeInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public String decodeString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /** The saved value, or null when there is none or it can't be read back as tClass. */
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        String saved = prefs.getString(key, null);
        if (saved == null)
            return null;
        Parcel parcel = Parcel.obtain();
        try {
            byte[] bytes = Base64.decode(saved, Base64.NO_WRAP);
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable value = parcel.readParcelable(tClass.getClassLoader());
            return tClass.isInstance(value) ? tClass.cast(value) : null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    public void remove(String key) {
        // Returns nothing here; MMKV's remove returns the store as its editor.
        prefs.edit().remove(key).apply();
    }
}
