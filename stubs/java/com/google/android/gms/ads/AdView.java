// Stand-in for the ad SDK's AdView (not served).
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Here this is a TextView, unlike the SDK's AdView, which is a ViewGroup.
 */
public class AdView extends w0.i_2 {
    public AdView(Context context) {
        super(context);
    }
}
