/*
 * @Keep stops code shrinking from renaming the fields, whose names must match the reply's keys for
 * reflection-based JSON parsing.
 */
package com.box.wifihomelib.entity;

import androidx.annotation.Keep;

/** Reply data of the register call: the user id the server gives this device and when it was made. */
@Keep
public class RegisterEntity {
    public String userId;
    public String registerTime;
}
