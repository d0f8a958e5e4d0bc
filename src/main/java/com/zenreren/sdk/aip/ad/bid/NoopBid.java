/*
 * Declares an empty class with no fields or methods.
 */
package com.zenreren.sdk.aip.ad.bid;

public class NoopBid {
}
