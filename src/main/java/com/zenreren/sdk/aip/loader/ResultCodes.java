/*
 * Shares five integer result codes as interface constants, which are implicitly public, static and
 * final.
 */
package com.zenreren.sdk.aip.loader;

public interface ResultCodes {

	int RESULT_100 = 100;
	int RESULT_10001 = 10001;
	int RESULT_10004 = 10004;
	int RESULT_10005 = 10005;
	int RESULT_10006 = 10006;

}
