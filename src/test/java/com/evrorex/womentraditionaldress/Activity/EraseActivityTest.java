package com.evrorex.womentraditionaldress.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrorex.womentraditionaldress.R;
import com.evrorex.womentraditionaldress.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import shared.Globals;

@RunWith(RobolectricTestRunner.class)
public class EraseActivityTest {

    /** Rubs the middle of the picture, in the view's coordinates. */
    private static EraseActivity startAndRub(Bitmap face) {
        Globals.croppedBitmap = face;
        EraseActivity erase = Robolectric.buildActivity(EraseActivity.class).setup().get();
        ImageView image = (ImageView) ((ViewGroup) erase.findViewById(android.R.id.content)).getChildAt(0);
        float[] middle = {50, 50};
        image.getImageMatrix().mapPoints(middle);
        TestSupport.trace(image, middle[0], middle[1], middle[0] + 2, middle[1]);
        return erase;
    }

    @Test
    public void rubbingErasesToTransparentAndDoneHandsTheResultBack() {
        Bitmap face = TestSupport.solid(Color.RED, 100, 100);
        EraseActivity erase = startAndRub(face);
        erase.onOptionsItemSelected(new RoboMenuItem(R.id.done));
        assertEquals(Activity.RESULT_OK, shadowOf(erase).getResultCode());
        assertTrue(erase.isFinishing());
        assertEquals(Color.TRANSPARENT, Globals.croppedBitmap.getPixel(50, 50));
        assertEquals(Color.RED, Globals.croppedBitmap.getPixel(2, 2));
        assertEquals(Color.RED, face.getPixel(50, 50));
    }

    @Test
    public void resetGivesBackThePictureItWasHanded() {
        EraseActivity erase = startAndRub(TestSupport.solid(Color.RED, 100, 100));
        erase.onOptionsItemSelected(new RoboMenuItem(R.id.reset));
        erase.onOptionsItemSelected(new RoboMenuItem(R.id.done));
        assertEquals(Color.RED, Globals.croppedBitmap.getPixel(50, 50));
    }
}
