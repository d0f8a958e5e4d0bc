/*
 * Holds fixed version numbers as doubles and reads the running SDK version from SDKStatus as a
 * double, so callers can compare the two with plain numeric operators.
 */
package com.zenreren.sdk.aip.adapter.factory;

import com.qq.e.comm.managers.status.SDKStatus;

public class SdkVersion {

    /**
     * As doubles these compare numerically, not part by part: 4.9 is greater than 4.11, and 4.17
     * is less than 4.172.
     */
    public static final double VERSION_4_11 = 4.11;

    public static final double VERSION_4_1 = 4.1;

    public static final double VERSION_4_15 = 4.15;

    public static final double VERSION_4_9 = 4.9;

    public static final double VERSION_4_17 = 4.17;

    public static final double VERSION_4_27 = 4.27;

    public static final double VERSION_4_31 = 4.31;

    public static final double VERSION_4_33 = 4.33;

    public static final double VERSION_4_174 = 4.174;

    public static final double VERSION_4_253 = 4.253;


    public static final double VERSION_4_333 = 4.333;

    public static final double VERSION_4_291 = 4.291;

    public static final double VERSION_4_191 = 4.191;

    public static final double VERSION_4_332 = 4.332;

    public static final double VERSION_4_172 = 4.172;

    public static final double VERSION_4_132 = 4.132;

    public static final double VERSION_4_35 = 4.35;

    public static final double VERSION_4_37 = 4.37;


    public static final double VERSION_4_232 = 4.232;





    /**
     * Double.valueOf throws NumberFormatException when the reported string is not a single decimal
     * number, for example one with two dots.
     */
    public static double getSdkVersion(){

        return Double.valueOf(SDKStatus.getSDKVersion());
    }



}
