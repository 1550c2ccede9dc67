// Stand-in for the ad SDK's ad size (not served).
package w0;

import android.content.Context;

public class g_2 {
    private final int widthDp;

    private g_2(int widthDp) {
        this.widthDp = widthDp;
    }

    /** The anchored adaptive size for a width in dp. */
    public static g_2 a(Context context, int widthDp) {
        return new g_2(widthDp);
    }

    /** The banner's height in pixels: 50 dp, or 90 dp on wide screens. */
    int a(Context context) {
        // Fixed at 50 or 90 dp; the SDK derives the adaptive height from the screen.
        return (int) ((widthDp >= 728 ? 90 : 50) * context.getResources().getDisplayMetrics().density);
    }
}
