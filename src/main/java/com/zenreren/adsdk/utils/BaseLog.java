/*
 * Writes messages to Android's Log in pieces of at most 4000 characters. printDefault splits the
 * text, and printSub sends each piece at the level chosen by a numeric type.
 */
package com.zenreren.adsdk.utils;

import android.util.Log;

public class BaseLog {

    public static final int MAX_LENGTH = 4000;

    public static void printDefault(int type, String tag, String msg) {
        int index = 0;
        // msg must not be null, since its length is read directly.
        int length = msg.length();
        // Worked example: with 9000 characters, countOfSub is 2, giving the pieces 0-4000 and
        // 4000-8000, then 8000-9000 as the remainder. With exactly 8000 characters, the remainder
        // is an empty string, which is still logged.
        int countOfSub = length / MAX_LENGTH;

        if (countOfSub > 0) {
            for (int i = 0; i < countOfSub; i++) {
                String sub = msg.substring(index, index + MAX_LENGTH);
                printSub(type, tag, sub);
                index += MAX_LENGTH;
            }
            printSub(type, tag, msg.substring(index, length));
        } else {
            printSub(type, tag, msg);
        }
    }

    public static void printSub(int type, String tag, String sub) {
        // Types 1 to 6 map to verbose, debug, info, warn, error and wtf; any other value logs
        // nothing.
        switch (type) {
            case 1:
                Log.v(tag, sub);
                break;

            case 2:
                Log.d(tag, sub);
                break;

            case 3:
                Log.i(tag, sub);
                break;

            case 4:
                Log.w(tag, sub);
                break;

            case 5:
                Log.e(tag, sub);
                break;

            case 6:
                Log.wtf(tag, sub);
                break;
        }
    }
}
