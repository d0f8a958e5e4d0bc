/*
 * Runs one network test at a time. Each start cancels the previous call, bumps the run counter and
 * executes the request on a new thread. The delay test times a ping until its whole body is read.
 * The download test counts the body's bytes and turns bytes and elapsed nanoseconds into bytes per
 * second. A result reaches its LiveData only if no stop or newer start happened in the meantime,
 * which the shared run counter, checked under the object lock, decides.
 */
package lib.wifi.core.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Measures the delay and the download speed against the speed-test server. Results are posted
 * from a background thread; a value of 0 or less means the measurement failed.
 */
public class SpeedTestViewModel extends ViewModel {
    /** System property with the speed-test server's base URL. */
    public static final String SERVER_PROPERTY = "wifi.speedtest.url";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8765/speedtest/";
    /** Bytes asked for in one download test. */
    public static final int DOWNLOAD_BYTES = 4 * 1024 * 1024;

    /** Delay in ms. */
    public final MutableLiveData<Long> delayData = new MutableLiveData<>();
    /** Download speed in bytes per second. */
    public final MutableLiveData<Long> downloadSpeedData = new MutableLiveData<>();

    /**
     * These timeouts bound every test: 3 s to connect, 5 s between reads, and 8 s for the whole
     * call. When one expires, execute or read throws and -1 is posted.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(3, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .callTimeout(8, TimeUnit.SECONDS)
            .build();
    private Call call;
    /** Counts the tests started; a result of an earlier one is dropped. */
    private int run;

    private static String server() {
        // The system property lets the server be changed without code changes; a trailing slash is
        // added so "ping" and "download" join the base correctly.
        String url = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        return url.endsWith("/") ? url : url + "/";
    }

    public void startDelayTest() {
        start(delayData, new Request.Builder().url(server() + "ping").build(), false);
    }

    public void startDownloadTest() {
        start(downloadSpeedData, new Request.Builder().url(server() + "download?bytes=" + DOWNLOAD_BYTES).build(), true);
    }

    /** Cancels the running test; nothing is posted for it afterwards. */
    public synchronized void stopTest() {
        // Bumping run first makes any thread still running see a stale number and drop its result.
        run++;
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    private synchronized void start(final MutableLiveData<Long> target, Request request, final boolean download) {
        // start is synchronized too, so the stop, the new run number and the new call are set
        // together before the thread starts.
        stopTest();
        final int myRun = run;
        final Call myCall = client.newCall(request);
        call = myCall;
        new Thread(() -> {
            long value;
            long begin = System.nanoTime();
            try (Response response = myCall.execute()) {
                // A non-2xx answer or a missing body is turned into an IOException, so it ends as
                // -1 just like a network error.
                if (!response.isSuccessful() || response.body() == null) throw new IOException("HTTP " + response.code());
                long bytes = 0;
                InputStream in = response.body().byteStream();
                byte[] buf = new byte[16 * 1024];
                int n;
                while ((n = in.read(buf)) > 0) bytes += n;
                // Elapsed time covers connecting, headers and the whole body, and is at least 1 ns
                // so the division below is never by zero.
                long nanos = Math.max(1, System.nanoTime() - begin);
                // Example: 4194304 bytes in 2000000000 ns gives 4194304 * 1000000000 / 2000000000
                // = 2097152 bytes per second. A ping of 35400000 ns gives 35 ms, and anything
                // under 1 ms is posted as 1.
                value = download ? bytes * 1_000_000_000L / nanos : Math.max(1, nanos / 1_000_000L);
            } catch (IOException e) {
                // A call cancelled by stopTest also lands here, but its run number is then stale,
                // so this -1 is dropped.
                value = -1;
            }
            synchronized (SpeedTestViewModel.this) {
                if (myRun != run) return;
                // Clearing call leaves a later stopTest with nothing to cancel for a finished
                // test.
                call = null;
                // postValue because this is a background thread; observers receive the value on
                // the main thread.
                target.postValue(value);
            }
        }, "speed-test").start();
    }

    @Override
    protected void onCleared() {
        // Clearing the ViewModel cancels the running test, so no thread posts for an owner that is
        // gone.
        stopTest();
    }
}
