// Shared by the ad SDK stand-ins (no registry here serves those SDKs): their ads fill on the main looper.
package standin;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class StandIn {

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Fills the banner, on the main looper, with a plain ad: a box of the colour saying "Test ad",
     * widthDp (0: full width) by heightDp, then runs loaded.
     */
    public static void fillBanner(FrameLayout banner, int color, int widthDp, int heightDp, Runnable loaded) {
        post(() -> {
            float density = banner.getResources().getDisplayMetrics().density;
            TextView ad = new TextView(banner.getContext());
            ad.setText("Test ad");
            ad.setGravity(Gravity.CENTER);
            ad.setTextColor(Color.WHITE);
            ad.setBackgroundColor(color);
            banner.removeAllViews();
            banner.addView(ad, new FrameLayout.LayoutParams(widthDp == 0 ? -1 : Math.round(widthDp * density),
                    Math.round(heightDp * density), Gravity.CENTER));
            loaded.run();
        });
    }
}
