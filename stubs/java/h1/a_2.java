// Stand-in for the ad SDK's interstitial ad (not served): a plain full-screen dialog with a Close button.
package h1;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import w0.f_2;
import w0.j_2;

public class a_2 {
    private j_2 callback;

    /** Loads an interstitial and hands it to the callback's b(Object) on the main thread. */
    public static void b(Context context, String adUnitId, f_2 request, final b_2 loadCallback) {
        // Always succeeds and ignores its arguments; the SDK loads over the network and can fail.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.b(new a_2());
            }
        });
    }

    public void c(j_2 callback) {
        this.callback = callback;
    }

    public void e(Activity activity) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(close);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (callback != null) callback.b();
            }
        });
        dialog.show();
        if (callback != null) callback.e();
    }
}
