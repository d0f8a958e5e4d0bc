/*
 * Base for screens driven through the ACTI callbacks rather than as an Activity subclass. ad0001
 * stores the host Activity, the other callbacks do nothing, and the helper methods forward to that
 * stored Activity, so subclasses override only the callbacks they need.
 */
package com.zenreren.sdk.aip.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.zenreren.sdk.api.pi.ACTI;

public abstract class BaseActivity2 implements ACTI {

    public Activity activity;

    /**
     * Must run before any helper below; until then activity is null and each forwarding call
     * throws.
     */
    @Override
    public void ad0001(Activity activity, Intent extra, Bundle savedInstance) {
        this.activity = activity;
    }

    @Override
    public void ad0008(Bundle savedInstance) {

    }

    @Override
    public void ad0009(Bundle savedInstance) {

    }

    @Override
    public void ad00010(Activity activity) {

    }

    @Override
    public void ad0003() {

    }

    @Override
    public void ad0004() {

    }

    @Override
    public void ad0005(Activity activity) {

    }

    @Override
    public void ad0006() {

    }

    @Override
    public void ad0007(Activity activity) {

    }

    @Override
    public void ad00011() {

    }

    @Override
    public void ad00012() {

    }

    @Override
    public void ad00014() {

    }

    @Override
    public void ad00015() {

    }

    /**
     * Both input callbacks return 2 by default; WebViewActivity2 returns 4 for the back key while
     * its skip countdown runs.
     */
    @Override
    public int ad00016(KeyEvent event) {
        return 2;
    }

    @Override
    public int ad00013(MotionEvent event) {
        return 2;
    }

    public void finish() {
        activity.finish();
    }

    public Context getContext() {
        return activity;
    }

    /**
     * Unchecked cast: a wrong target type fails with ClassCastException where the caller assigns
     * the result.
     */
    public <T> T findViewById(int id){
        return (T) activity.findViewById(id);
    }

    public Context getAppContext(){
        return this.activity.getApplicationContext();
    }

    public String getPackageName(){
        return this.activity.getPackageName();
    }

    public Window getWindow(){
        return this.activity.getWindow();
    }

    public void startActivity(Intent intent){
        this.activity.startActivity(intent);
    }

    /**
     * Always posts to the main looper, so the runnable runs later even when this is called on the
     * main thread.
     */
    public void runOnUiThread(Runnable run){
        new Handler(Looper.getMainLooper()).post(run);
    }

    public Object getSystemService(String name){
        return activity.getSystemService(name);
    }
}
