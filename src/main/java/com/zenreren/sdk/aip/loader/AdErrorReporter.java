/*
 * Implements PR so that every loading method reports an error to the listener and returns null,
 * while both i overloads return false. Each loading method passes its own negative code to
 * reportError. reportError wraps the code and an empty message in an ErrorInfo and delivers it
 * through onAdError.
 */
package com.zenreren.sdk.aip.loader;

import com.zenreren.sdk.api.AdBaseListener;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.pi.PR;
import com.zenreren.sdk.api.pi.PRRCY;

public class AdErrorReporter implements PR {
    public static final String TAG = "ADPLGDTIMPL";


    @Override
    public boolean i(Object context) {
        return false;
    }

    private void reportError(int code, String msg, Object listener) {
        // A null listener, or a listener that is not an AdBaseListener, is ignored and nothing is
        // reported.
        if( listener != null && listener instanceof AdBaseListener) {
            ((AdBaseListener) listener).onAdError(new ErrorInfo(code, msg + ""));
        }
    }

    @Override
    public PRRCY lb(Object form, Object listener) {
        // The codes differ per method: ls -1, lb -2, li -3, ln -5, lne -6, lne2 -7, lv -8, lfv
        // -10.
        reportError(-2, "" , listener);
        return null;
    }

    @Override
    public PRRCY lfv(Object form, Object listener) {
        reportError(-10, "" , listener);
        return null;
    }

    @Override
    public PRRCY li(Object form, Object listener) {
        reportError(-3, "" , listener);
        return null;
    }

    @Override
    public PRRCY ln(Object form, Object listener) {
        reportError(-5, "" , listener);
        return null;
    }

    @Override
    public PRRCY lne(Object form, Object listener) {
        reportError(-6, "" , listener);
        return null;
    }

    @Override
    public PRRCY lne2(Object form, Object listener) {
        reportError(-7, "" , listener);
        return null;
    }

    @Override
    public PRRCY ls(Object form, Object listener) {
        reportError(-1, "" , listener);
        return null;
    }

    @Override
    public PRRCY lv(Object form, Object listener) {
        reportError(-8, "" , listener);
        return null;
    }

    @Override
    public boolean i(Object context, Object config) {
        return false;
    }
}
