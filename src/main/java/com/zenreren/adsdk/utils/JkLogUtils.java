/*
 * Each level method passes a fixed level number and its arguments to print. print drops everything
 * while isOpen is false, then works out the tag and joins the message before handing both to
 * BaseLog.
 */
package com.zenreren.adsdk.utils;

/**
 * The SDK's log switch. Nothing is printed until init(true). With one argument the message goes out
 * under the default tag; with more, the first is the tag and the rest are the message.
 */
public class JkLogUtils {
    public static final String TAG = "XzAdSdk";
    public static boolean isOpen;

    public static void init(boolean open) {
        isOpen = open;
    }

    public static void d(String... args) {
        print(2, args);
    }

    public static void i(String... args) {
        print(3, args);
    }

    public static void w(String... args) {
        print(4, args);
    }

    public static void e(String... args) {
        print(5, args);
    }

    private static void print(int type, String... args) {
        if (!isOpen || args == null || args.length == 0) return;
        // A first argument that is null or empty falls back to TAG but is still skipped as message
        // text: ("", "a", "b") logs "a b" under XzAdSdk.
        String tag = args.length > 1 && args[0] != null && !args[0].isEmpty() ? args[0] : TAG;
        StringBuilder msg = new StringBuilder();
        for (int i = args.length > 1 ? 1 : 0; i < args.length; i++) {
            // Joins the parts with single spaces; a null part is appended as "null".
            if (msg.length() > 0) msg.append(' ');
            msg.append(args[i]);
        }
        BaseLog.printDefault(type, tag, msg.toString());
    }
}
