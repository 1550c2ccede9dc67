package utils;

import android.content.Context;

import shared.Globals;

public class AppUtils {

    /** Set by a tap on a frame of the grid: the frame's position in the list. */
    public static boolean frameSelected;
    public static int selectedFramePosition;

    /** Ads show only when the device is online. */
    public static boolean canShowAds(Context context) {
        return Globals.isOnline(context);
    }
}
