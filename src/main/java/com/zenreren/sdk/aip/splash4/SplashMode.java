/*
 * Defines three integer splash mode constants, numbered one to three.
 */
package com.zenreren.sdk.aip.splash4;

public interface SplashMode {
    int MODE_FIRST = 1;
    int MODE_SECOND = 2;
    int MODE_THIRD = 3;
}
