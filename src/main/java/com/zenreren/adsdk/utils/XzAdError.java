/*
 * Value object for an ad error, carrying a numeric code and a message. The XzErrorCode annotation
 * lists the allowed codes so that lint can check the constructor argument; with SOURCE retention
 * it does not exist at runtime. The codes are spaced 10000 apart. The first six mark the SDK
 * source (XZ, BD, TT, KS, GDT, STT) and the rest mark the ad format: splash, banner, interaction,
 * native feed, draw feed, reward video and full screen.
 */
package com.zenreren.adsdk.utils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class XzAdError {

    @IntDef({XzErrorCode.XZ_SDK_ERROR,XzErrorCode.BD_SDK_ERROR,
            XzErrorCode.TT_SDK_ERROR, XzErrorCode.KS_SDK_ERROR,
            XzErrorCode.GDT_SDK_ERROR, XzErrorCode.STT_SDK_ERROR,
            XzErrorCode.SPLASH_AD_SDK_ERROR, XzErrorCode.BANNER_AD_SDK_ERROR,
            XzErrorCode.INTERACTION_AD_SDK_ERROR, XzErrorCode.FEED_NATIVE_AD_SDK_ERROR, XzErrorCode.FEED_DRAW_AD_SDK_ERROR, XzErrorCode.REWARD_VIDEO_AD_SDK_ERROR, XzErrorCode.FULL_SCREEN_AD_SDK_ERROR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface XzErrorCode {

        int XZ_SDK_ERROR = 10000;
        int BD_SDK_ERROR = 20000;
        int TT_SDK_ERROR = 30000;
        int KS_SDK_ERROR = 40000;
        int GDT_SDK_ERROR = 50000;
        int STT_SDK_ERROR = 60000;

        int SPLASH_AD_SDK_ERROR = 70000;
        int BANNER_AD_SDK_ERROR = 80000;
        int INTERACTION_AD_SDK_ERROR = 90000;

        int FEED_NATIVE_AD_SDK_ERROR = 100000;
        int FEED_DRAW_AD_SDK_ERROR = 110000;
        int REWARD_VIDEO_AD_SDK_ERROR = 120000;
        int FULL_SCREEN_AD_SDK_ERROR = 130000;

    }

    /**
     * These initial values are always overwritten, because the only constructor sets both fields.
     */
    public int mErrorCode = XzErrorCode.XZ_SDK_ERROR;
    public String mErrMsg = "";

    public XzAdError(@XzErrorCode int errorCode, String errMsg){
        this.mErrorCode = errorCode;
        this.mErrMsg = errMsg;
    }


    public String getErrMsg() {
        return mErrMsg;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrMsg(String errMsg) {
        mErrMsg = errMsg;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    @NonNull
    @Override
    public String toString() {
        // Example output: XzAdError{mErrorCode=70000, mErrMsg='timeout'}.
        return "XzAdError{" +
                "mErrorCode=" + mErrorCode +
                ", mErrMsg='" + mErrMsg + '\'' +
                '}';
    }
}
