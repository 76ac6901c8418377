/*
 * Static typed getters and setters over a single private SharedPreferences file. Every setter uses
 * commit, so it writes synchronously and returns whether the write succeeded. Missing keys read as
 * "", false or 0. Reading a key with a different type from the one stored throws
 * ClassCastException, so each key should keep one type.
 */
package com.quaralio.food_recipe.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionStore {
    /**
     * Name of the preferences file that all methods share.
     */
    private static final String KEY = "SessionStore";

    public static boolean setString(String key, String value, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public static String getString(String key, Context context) {
        return context.getSharedPreferences(KEY, Context.MODE_PRIVATE).getString(key, "");
    }

    public static boolean setBoolean(String key, boolean value, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static boolean getBoolean(String key, Context context) {
        return context.getSharedPreferences(KEY, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static boolean setLong(String key, long value, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static long getLong(String key, Context context) {
        return context.getSharedPreferences(KEY, Context.MODE_PRIVATE).getLong(key, 0);
    }

    public static boolean setInt(String key, int value, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static int getInt(String key, Context context) {
        return context.getSharedPreferences(KEY, Context.MODE_PRIVATE).getInt(key, 0);
    }

    /**
     * Removes every key in this file at once, whatever its type. The result of commit is ignored.
     */
    public static void clear(Context context){
        SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }
}
