package com.evrorex.womentraditionaldress;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;


import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android would, with Robolectric as the host: the manifest's launcher activity
 * is started and left to settle, then a PNG screenshot of its window is written and its path
 * printed. Not a test (surefire skips the name); the README's start command runs it.
 */
public class Start {

    public static void main(String[] args) {
        // Launch runs under JUnit so the Robolectric runner can build the Android environment;
        // main cannot do that by itself.
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            Context context = RuntimeEnvironment.getApplication();
            // This is null if the manifest names no launcher activity, and the next line then
            // fails.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            TestSupport.settle();
            // A second pass gives about 1.8 s in all, so work started by the first pass's posted
            // tasks can also finish.
            TestSupport.settle();
            View window = activity.getWindow().getDecorView();
            // The decor view is laid out by setup(); a width or height of 0 would make
            // createBitmap throw.
            Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(screenshot));
            // The path is relative to the working directory, so this must run from the project
            // root.
            File file = new File("target/screenshot.png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(file)) {
                screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot of " + launcher.getSimpleName() + ": " + file);
        }
    }
}
