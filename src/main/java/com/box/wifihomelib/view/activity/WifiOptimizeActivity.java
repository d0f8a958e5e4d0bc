/*
 * Runs a timed Wi-Fi optimize sequence. showStep walks the step strings, one per STEP_MILLIS on
 * the main handler, and updates the bar as it goes. The last step records a random rate in static
 * fields and posts a ToggleHolder on the bus. running guards against a second start while the
 * chain is pending, a full bar turns the button into a close button, and onDestroy clears the
 * handler so no step runs after the screen is gone.
 */
package com.box.wifihomelib.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.box.wifihomelib.R;
import com.zenreren.adsdk.utils.JkLogUtils;

import java.util.Random;

import app.model.ToggleHolder;
import app.util.BusRegistry;

/**
 * Wi-Fi optimize run: walks its steps over the connected network, then shows the rate it gained.
 * The result stays in optimized/optimizeRate for the status card (WifiStatusFragment). auto starts
 * the run at once (from the notification and the guide); otherwise the button starts it.
 */
public class WifiOptimizeActivity extends AppCompatActivity {
    public static final String TAG = "WifiOptimizeActivity";
    public static final String EXTRA_WIFI_NAME = "wifi_name";
    public static final String EXTRA_AUTO = "auto";
    public static final String EXTRA_FROM_GUIDE = "from_guide";
    /**
     * Delay between steps; with four steps the result appears after 4 × 800 = 3200 ms.
     */
    public static final long STEP_MILLIS = 800;

    /**
     * Static, so the last result outlives this activity and stays until the process ends; it is
     * set only at the end of a run.
     */
    public static boolean optimized;
    public static int optimizeRate;

    /**
     * Bound to the main looper, so the posted steps touch views on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TextView stepText;
    public TextView actionButton;
    public ProgressBar progressBar;
    public String[] steps;
    public boolean running;

    public static void start(Activity activity, String wifiName, boolean auto) {
        // Same as the four-argument start, with fromGuide set to false.
        start(activity, wifiName, auto, false);
    }

    public static void start(Activity activity, String wifiName, boolean auto, boolean fromGuide) {
        Intent intent = new Intent(activity, WifiOptimizeActivity.class);
        intent.putExtra(EXTRA_WIFI_NAME, wifiName);
        intent.putExtra(EXTRA_AUTO, auto);
        intent.putExtra(EXTRA_FROM_GUIDE, fromGuide);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_optimize);
        // fromGuide is only logged here.
        JkLogUtils.d(TAG, "from guide:" + getIntent().getBooleanExtra(EXTRA_FROM_GUIDE, false));
        ((TextView) findViewById(R.id.tv_optimize_wifi_name)).setText(getIntent().getStringExtra(EXTRA_WIFI_NAME));
        stepText = findViewById(R.id.tv_optimize_step);
        progressBar = findViewById(R.id.pb_optimize);
        actionButton = findViewById(R.id.btn_optimize);
        steps = getResources().getStringArray(R.array.wifi_optimize_steps);
        // The bar counts whole steps, so progress equals steps.length exactly when the last step
        // has been passed.
        progressBar.setMax(steps.length);
        // One button with two roles: after a finished run it closes the page; before that, it
        // starts a run unless one is already in progress.
        actionButton.setOnClickListener(v -> {
            if (optimizedHere()) {
                finish();
            } else if (!running) {
                startOptimize();
            }
        });
        // Auto mode starts the run at once; otherwise the button is needed.
        if (getIntent().getBooleanExtra(EXTRA_AUTO, false)) {
            startOptimize();
        }
    }

    private boolean optimizedHere() {
        // True only after a full run, because showStep sets the progress to steps.length at the
        // end.
        return progressBar.getProgress() == steps.length;
    }

    public void startOptimize() {
        running = true;
        actionButton.setText(R.string.wifi_optimize_running);
        showStep(0);
    }

    /**
     * Each call shows step index and schedules the next one; the call with index equal to
     * steps.length ends the run. With 3 steps, calls 0, 1 and 2 show text and call 3 computes the
     * rate.
     */
    private void showStep(int index) {
        // Stops the chain once the activity is closing, so no view is updated and no result
        // recorded after finish.
        if (isFinishing()) {
            return;
        }
        progressBar.setProgress(index);
        if (index < steps.length) {
            stepText.setText(steps[index]);
            handler.postDelayed(() -> showStep(index + 1), STEP_MILLIS);
            return;
        }
        running = false;
        // nextInt(21) gives 0 to 20, so the rate is between 10 and 30 inclusive.
        optimizeRate = 10 + new Random().nextInt(21);
        optimized = true;
        stepText.setText(getString(R.string.wifi_optimize_result, optimizeRate));
        actionButton.setText(R.string.wifi_optimize_done);
        // Posted after the static fields are set, so listeners that read them see the new result.
        BusRegistry.post(new ToggleHolder(true));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null drops every pending step, so the chain does not continue after destruction.
        handler.removeCallbacksAndMessages(null);
    }
}
