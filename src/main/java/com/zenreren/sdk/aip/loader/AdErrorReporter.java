package com.zenreren.sdk.aip.loader;

import com.zenreren.sdk.api.AdBaseListener;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.pi.PR;
import com.zenreren.sdk.api.pi.PRRCY;

public class AdErrorReporter implements PR {
    public static final String TAG = "ADPLGDTIMPL";


    @Override
    public boolean i(Object jeInfo) {
        return false;
    }

    private void reportError(int code, String msg, Object jeInfo) {
        if( jeInfo != null && jeInfo instanceof AdBaseListener) {
            ((AdBaseListener) jeInfo).onAdError(new ErrorInfo(code, msg + ""));
        }
    }

    @Override
    public PRRCY lb(Object jeInfo, Object arg2) {
        reportError(-2, "" , arg2);
        return null;
    }

    @Override
    public PRRCY lfv(Object jeInfo, Object arg2) {
        reportError(-10, "" , arg2);
        return null;
    }

    @Override
    public PRRCY li(Object jeInfo, Object arg2) {
        reportError(-3, "" , arg2);
        return null;
    }

    @Override
    public PRRCY ln(Object jeInfo, Object arg2) {
        reportError(-5, "" , arg2);
        return null;
    }

    @Override
    public PRRCY lne(Object jeInfo, Object arg2) {
        reportError(-6, "" , arg2);
        return null;
    }

    @Override
    public PRRCY lne2(Object jeInfo, Object arg2) {
        reportError(-7, "" , arg2);
        return null;
    }

    @Override
    public PRRCY ls(Object jeInfo, Object arg2) {
        reportError(-1, "" , arg2);
        return null;
    }

    @Override
    public PRRCY lv(Object jeInfo, Object arg2) {
        reportError(-8, "" , arg2);
        return null;
    }

    @Override
    public boolean i(Object jeInfo, Object arg1) {
        return false;
    }
}
