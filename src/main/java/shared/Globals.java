package shared;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

import model.AppItem;

/** State shared between the screens. */
public class Globals {

    /** Package names of the apps installed on the device, filled by HomeActivity. */
    public static ArrayList<String> installedPackages = new ArrayList<>();

    /** The promoted apps that are not installed, filled by MoreAppsFragment and read by the exit dialog. */
    public static List<AppItem> moreApps = new ArrayList<>();

    /** The photo picked for a suit, and the area of it that was traced and erased. */
    public static Bitmap selectedBitmap;
    public static Bitmap croppedBitmap;

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
