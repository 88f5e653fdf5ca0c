/*
 * Static helpers that write error, warning and verbose lines to android.util.Log, using the
 * category's enum name as the tag.
 */
package com.belteno.alaska.debug.log;

import android.util.Log;

import java.util.Locale;

/**
 * Writes to android.util.Log with the category as the tag; messages are String.format patterns.
 */
public final class DpsLog {

    private DpsLog() {}

    public static void e(DpsLogCategory category, Throwable throwable) {
        // String.valueOf turns a null message into the text "null", so a throwable without a
        // message still logs.
        Log.e(category.name(), String.valueOf(throwable.getMessage()), throwable);
    }

    public static void e(DpsLogCategory category, Throwable throwable, String format, Object... args) {
        Log.e(category.name(), format(format, args), throwable);
    }

    public static void e(DpsLogCategory category, String format, Object... args) {
        Log.e(category.name(), format(format, args));
    }

    public static void w(DpsLogCategory category, Throwable throwable, String format, Object... args) {
        Log.w(category.name(), format(format, args), throwable);
    }

    public static void w(DpsLogCategory category, String format, Object... args) {
        Log.w(category.name(), format(format, args));
    }

    public static void v(DpsLogCategory category, String format, Object... args) {
        Log.v(category.name(), format(format, args));
    }

    private static String format(String format, Object... args) {
        // With no args the pattern is logged as it stands, so a literal '%' in it is not read as a
        // format specifier. With args, ("code %d", 404) gives "code 404".
        return args.length == 0 ? format : String.format(Locale.US, format, args);
    }
}
