package com.evrorex.womentraditionaldress;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.Socket;

/** Waits, the network switch and the promoted-apps feed server, shared by the tests and the start. */
public final class TestSupport {

    /** Lets background work (the feed, Glide) finish and runs what it posted to the main thread. */
    public static void settle() throws InterruptedException {
        // 15 rounds of 60 ms is about 0.9 s. Each round runs whatever background threads have
        // posted so far, and work that takes longer is not waited for.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(60);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A finger's stroke through the given x, y pairs. */
    public static void trace(View view, float... xy) {
        for (int i = 0; i < xy.length; i += 2) {
            // The first pair is DOWN, the last is UP and the rest are MOVE; with three pairs that
            // gives DOWN, MOVE, UP. A single pair sends only DOWN, and an odd count runs past the
            // end of the array.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xy[i], xy[i + 1], 0));
        }
    }

    public static Bitmap solid(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    public static void goOffline() {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network the app counts as offline. This lasts until Robolectric resets
        // its shadows after the test.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Serves stubs/moreapps as the README does, and waits until it answers. */
    public static Process startFeedServer() throws Exception {
        // Needs python3 on the PATH, and must run from the project root because the served folder
        // is a relative path.
        Process server = new ProcessBuilder("python3", "-m", "http.server", "8765", "-d", "stubs/moreapps")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // Waits up to 100 × 100 ms, about 10 s; a successful connection means the server is
        // listening.
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket("localhost", 8765)) {
                return server;
            } catch (IOException notYet) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("the feed server did not start");
    }
}
