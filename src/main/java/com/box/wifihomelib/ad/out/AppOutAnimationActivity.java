/*
 * Shows an icon spinning for two seconds under a text describing the work, then swaps that text
 * for the result text. If the page was opened automatically, it also closes itself 1.5 s later.
 * onCreate reads the extras, sets both texts from the OutType, starts the spin and posts
 * showResult on the result view. showResult and the auto-close runnable both check isFinishing, so
 * they do nothing if the close button already ended the page.
 */
package com.box.wifihomelib.ad.out;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.box.wifihomelib.R;

/**
 * Result animation opened from the out-of-app pop-ups (JumpHelper.jumpOutAnimation, extras "type"
 * = OutType and "isAuto"): the icon turns while the type's work text shows, then the type's result
 * shows. Opened by the pop-up's own countdown (isAuto), the page then closes by itself.
 */
public class AppOutAnimationActivity extends AppCompatActivity {
    /**
     * Same length as the spin, so the result appears as the spin ends.
     */
    public static final long ANIMATION_MS = 2000;
    public static final long AUTO_CLOSE_MS = 1500;

    /**
     * Each event pairs a work-text resource with a result-text resource, and the event travels as
     * a Serializable extra.
     */
    public enum OutType {
        WIFI_CONNECTED(R.string.out_anim_wifi_connected, R.string.out_anim_wifi_connected_done),
        WIFI_DISCONNECTED(R.string.out_anim_wifi_disconnected, R.string.out_anim_wifi_disconnected_done),
        SPEED_UP(R.string.out_anim_speed_up, R.string.out_anim_speed_up_done),
        APP_INSTALL(R.string.out_anim_app_install, R.string.out_anim_app_install_done);

        public final int workText;
        public final int resultText;

        OutType(int workText, int resultText) {
            this.workText = workText;
            this.resultText = resultText;
        }
    }

    public OutType type;
    public boolean isAuto;
    public TextView titleText;
    public TextView resultText;
    public ObjectAnimator rotation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_animation);
        // With no "type" extra this is null, and both TextViews keep whatever text the layout
        // gives them.
        type = (OutType) getIntent().getSerializableExtra("type");
        isAuto = getIntent().getBooleanExtra("isAuto", false);
        titleText = findViewById(R.id.tv_out_animation_title);
        resultText = findViewById(R.id.tv_out_animation_result);
        findViewById(R.id.iv_out_close).setOnClickListener(v -> finish());
        if (type != null) {
            titleText.setText(type.workText);
            resultText.setText(type.resultText);
        }
        // Two full turns, from 0 to 720 degrees, over ANIMATION_MS.
        rotation = ObjectAnimator.ofFloat(findViewById(R.id.iv_out_animation), "rotation", 0f, 720f);
        rotation.setDuration(ANIMATION_MS);
        rotation.start();
        // This callback can still fire after the close button has finished the page, which is why
        // showResult checks isFinishing first.
        resultText.postDelayed(this::showResult, ANIMATION_MS);
    }

    private void showResult() {
        if (isFinishing()) {
            return;
        }
        // INVISIBLE rather than GONE keeps the title's space in the layout.
        titleText.setVisibility(View.INVISIBLE);
        resultText.setVisibility(View.VISIBLE);
        if (isAuto) {
            resultText.postDelayed(() -> {
                if (!isFinishing()) {
                    finish();
                }
            }, AUTO_CLOSE_MS);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the spin when the page closes within the first two seconds.
        rotation.cancel();
        super.onDestroy();
    }
}
