package stubad;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in helper shared by the closed ad-SDK stand-ins (Baidu Mobads, Kuaishou): the plain ad they answer
 * with (a line of text under a solid placeholder image), the same placeholder as an image URL, the fill rule
 * and the main-thread posting a real SDK uses for its callbacks. Nothing here reaches the network.
 */
public final class PlainAd {
    /** A 16x9 solid blue-grey PNG as a data URL (Glide loads data URLs). */
    public static final String IMAGE_URL = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAABAAAAAJCAIAAAC0SDtlAAAAFElEQVR42mOYsGQdSYhhVMOg0AAAhZAPMMFmfFIAAAAASUVORK5CYII=";
    /** How long a full-screen ad or video "plays" before it ends and closes. */
    public static final long PLAY_MS = 3000;
    /** How long a splash ad stays before it closes by itself. */
    public static final long SPLASH_MS = 5000;

    private PlainAd() {
    }

    /** A slot is filled when its id is a number, as the real ad slot ids are; any other id gets "no ad". */
    public static boolean fills(String slotId) {
        return !TextUtils.isEmpty(slotId) && TextUtils.isDigitsOnly(slotId);
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void postDelayed(Runnable r, long ms) {
        new Handler(Looper.getMainLooper()).postDelayed(r, ms);
    }

    /** The plain ad: a solid placeholder image and the text under it; a click goes to onClick (when given). */
    public static View view(Context context, String text, View.OnClickListener onClick) {
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        ImageView image = new ImageView(context);
        image.setImageDrawable(new ColorDrawable(0xFF90A4AE));
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        box.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (120 * dp)));
        TextView title = new TextView(context);
        title.setText(text);
        title.setTextColor(0xFF212121);
        title.setPadding((int) (12 * dp), (int) (8 * dp), (int) (12 * dp), (int) (8 * dp));
        box.addView(title);
        if (onClick != null) box.setOnClickListener(onClick);
        return box;
    }
}
