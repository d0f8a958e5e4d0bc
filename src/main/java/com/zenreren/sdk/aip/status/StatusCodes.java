/*
 * Shared int constants, each equal to the number in its name, for any class that uses them.
 */
package com.zenreren.sdk.aip.status;

public interface StatusCodes {
    int NUMBER_1 = 1;

    int NUMBER_2 = 2;

    int NUMBER_3 = 3;

    int NUMBER_4 = 4;

    int NUMBER_5 = 5;

    int NUMBER_6 = 6;

    int NUMBER_7 = 7;

    int NUMBER_8 = 8;

    int NUMBER_14 = 14;

    int NUMBER_NEG_1 = -1;
}
