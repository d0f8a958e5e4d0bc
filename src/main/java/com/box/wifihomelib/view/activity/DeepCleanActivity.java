/*
 * Hosts a deep-clean screen whose detail fragment lives in fl_deep_clean_detail. Back removes that
 * fragment if it is attached, and only otherwise leaves the screen. The close icon goes through
 * the same back path. Its visibility is set by FlagHolder events from the EventBus, which the
 * activity listens to from initView2 until onDestroy.
 */
package com.box.wifihomelib.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.box.wifihomelib.R;
import com.box.wifihomelib.base.BaseActivity;
import com.zenreren.adsdk.utils.JkLogUtils;

import app.model.FlagHolder;
import app.callback.ThrottledClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class DeepCleanActivity extends BaseActivity {


    @BindView(3288)
    public ImageView im_close;


    public static void startDeepClean(Activity context){
        Intent intent = new Intent(context, DeepCleanActivity.class);
        // The cilck_from extra is only logged in initView2.
        intent.putExtra("cilck_from",true);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_deep_clean;
    }

    @Override
    public void onBackPressed() {
        // When the detail fragment is attached, back removes it and the activity stays. In either
        // case the close icon is made visible again afterward.
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fl_deep_clean_detail);
        if (null!=fragment && fragment.isAdded()){
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        else{
            super.onBackPressed();
        }
        if (null!=im_close){
            im_close.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregister runs only when isRegistered is true, which pairs it with the register call in
        // initView2.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * MAIN thread mode delivers events on the UI thread, so the icon can be changed here. A true
     * value shows the icon, false hides it with GONE, and a null event or an unbound view is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setBackShowEvent(FlagHolder flagHolder) {
        if (null==im_close){
            return;
        }
        if (null!=flagHolder){
            if (flagHolder.value){
                im_close.setVisibility(View.VISIBLE);
            }
            else{
                im_close.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void initView2(@Nullable Bundle savedInstanceState) {
        super.initView2(savedInstanceState);
        Intent intent = getIntent();
        if (null!=intent){
           boolean cilck_from =  intent.getBooleanExtra("cilck_from",false);
           JkLogUtils.e(tag,"cilck_from="+cilck_from);
        }
        im_close.setVisibility(View.VISIBLE);
        // The throttled listener sends close taps through onBackPressed, so a tap first closes the
        // detail fragment.
        im_close.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                DeepCleanActivity.this.onBackPressed();
            }
        });

        // register runs only when isRegistered is false, so a second initView2 does not repeat it.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }
}
