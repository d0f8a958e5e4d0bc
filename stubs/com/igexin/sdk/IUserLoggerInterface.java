package com.igexin.sdk;

/** Stand-in for the Getui push SDK (closed): receives the SDK's debug log lines. */
public interface IUserLoggerInterface {
    void log(String message);
}
