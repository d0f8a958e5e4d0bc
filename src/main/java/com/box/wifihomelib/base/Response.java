/*
 * Generic holder for a result code, a message and a payload that defaults to null.
 */
package com.box.wifihomelib.base;

import androidx.annotation.Keep;

@Keep
public class Response<T> {

    public int resCode;

    public String msg;

    public T data=null;

}
