/*
 * Thin front for android.util.Log: each method passes tag, message and any throwable on unchanged.
 * d, debug and both print overloads go to debug level, i and info to info level, and e and error
 * to error level. No filtering happens here, so what appears depends only on the platform log.
 */
package com.fennorix.android.util;

/**
 * The app's log: passes every call on to android.util.Log under the same tag.
 */
public class Log {

    /** 调试信息 */
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    /** 调试信息, same as d */
    public static void debug(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    /** 打印信息, at debug level */
    public static void print(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    /** 打印信息 with the exception's stack trace, at debug level */
    public static void print(String tag, String msg, Throwable tr) {
        android.util.Log.d(tag, msg, tr);
    }

    /** 普通信息 */
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    /** 普通信息, same as i */
    public static void info(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    /** 错误信息 */
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    /** 错误信息 with the exception's stack trace */
    public static void e(String tag, String msg, Throwable tr) {
        android.util.Log.e(tag, msg, tr);
    }

    /** 错误信息 with the exception's stack trace, same as e */
    public static void error(String tag, String msg, Throwable tr) {
        android.util.Log.e(tag, msg, tr);
    }
}
