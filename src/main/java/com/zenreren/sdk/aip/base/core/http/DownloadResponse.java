package com.zenreren.sdk.aip.base.core.http;

/**
 * The first argument of an answer callback (onResponse); its callers read nothing from it.
 */
public class DownloadResponse {
}
