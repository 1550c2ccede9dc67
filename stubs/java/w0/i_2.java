// Stand-in for the ad SDK's banner view (not served): loading shows a plain labelled "Ad" banner.
package w0;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class i_2 extends TextView {
    private String adUnitId;
    private g_2 adSize;

    public i_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(g_2 adSize) {
        this.adSize = adSize;
    }

    /** Loads the request: the stand-in shows its banner at once. */
    public void b(f_2 request) {
        // Shows at once without a network, whereas the SDK loads asynchronously.
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(255, 224, 130));
        setContentDescription(adUnitId);
        setMinHeight(adSize.a(getContext()));
    }

    /** Destroy. */
    public void a() {
        setText(null);
    }

    /** Pause. */
    public void c() {
    }

    /** Resume. */
    public void d() {
    }
}
