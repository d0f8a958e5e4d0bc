/*
 * Helpers that drive a news feed list the way a finger would and then read back what it shows.
 * pull is just drag followed by release, so a test that needs to check the list while the finger
 * is still down calls the two halves itself. Both halves build synthetic touch events at x = 50.
 * drag lets the main looper run between moves, while release and scrollToEnd end with
 * AdTestSupport.idle(2000). titles only sees rows that are currently attached to the list.
 */
package ui.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.box.wifihomelib.R;

import app.ads.AdTestSupport;

import java.util.ArrayList;
import java.util.List;

/** Test support for the news feeds: finger gestures on a list and the titles it shows. */
final class Feeds {
    private Feeds() {
    }

    /** Drags the list down by 400 px from its top and lets go. */
    static void pull(View list) {
        drag(list);
        release(list);
    }

    /** Drags the list down by 400 px from its top, keeping the finger down. */
    static void drag(View list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        // There are twenty moves, at y = 30, 50 … 410, in 20 px steps. The last one ends 400 px
        // below the down point at y = 10.
        for (int y = 30; y <= 410; y += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
            // Runs whatever each move posted to the main thread before the next move is
            // dispatched.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Lifts the finger, then calls AdTestSupport.idle(2000), the same wait scrollToEnd uses,
     * before the test reads the list.
     */
    static void release(View list) {
        long t = SystemClock.uptimeMillis();
        // y = 410 matches the last move in drag. If drag's end point changes, this coordinate must
        // change with it.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 410, 0));
        AdTestSupport.idle(2000);
    }

    /** Scrolls the list to its last row, which asks for the next page. */
    static void scrollToEnd(RecyclerView list) {
        // RecyclerView stops scrolling at its last row, so 100000 px reaches the end of any list
        // shorter than that.
        list.scrollBy(0, 100000);
        AdTestSupport.idle(2000);
    }

    /** Titles of the news rows on screen, top to bottom. */
    static List<String> titles(ViewGroup list) {
        List<String> titles = new ArrayList<>();
        // getChildCount counts only attached rows, so rows scrolled off screen are not included.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.awy);
            // Rows that have no view with id awy are skipped rather than failing the lookup.
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }
}
