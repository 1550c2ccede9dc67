/*
 * Checks CropingView.cropBitmap on a 50x50 blue bitmap. The crop is cut to the traced shape's
 * bounds and clipped to the bitmap. Pixels outside the shape are transparent, and the result is
 * null when the trace encloses no area inside the bitmap.
 */
package com.evrorex.womentraditionaldress.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.evrorex.womentraditionaldress.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CropingViewTest {

    /**
     * Builds a view over the blue bitmap and replays the points as one stroke: down, moves, then
     * up.
     */
    private static CropingView traced(float... xy) {
        CropingView view = new CropingView(RuntimeEnvironment.getApplication());
        view.setBitmap(TestSupport.solid(Color.BLUE, 50, 50));
        TestSupport.trace(view, xy);
        return view;
    }

    @Test
    public void cropIsTheTracedAreaCutToItsBoundsAndTransparentOutside() {
        // The triangle's bounds are 30x30. Crop (5, 5) maps to (15, 15), inside the shape. Crop
        // (25, 25) maps to (35, 35), beyond the edge where x + y = 50, so it is transparent.
        Bitmap crop = traced(10, 10, 40, 10, 10, 40).cropBitmap();
        assertEquals(30, crop.getWidth());
        assertEquals(30, crop.getHeight());
        assertEquals(Color.BLUE, crop.getPixel(5, 5));
        assertEquals(Color.TRANSPARENT, crop.getPixel(25, 25));
    }

    @Test
    public void traceOverTheEdgeIsCutToTheBitmap() {
        // The square from 30 to 90 is clipped to the 50-pixel bitmap, leaving 20 pixels. Crop (19,
        // 19) is bitmap pixel (49, 49).
        Bitmap crop = traced(30, 30, 90, 30, 90, 90, 30, 90).cropBitmap();
        assertEquals(20, crop.getWidth());
        assertEquals(Color.BLUE, crop.getPixel(19, 19));
    }

    @Test
    public void traceThatEnclosesNoAreaGivesNull() {
        // Collinear points enclose nothing, and the second square lies wholly outside the bitmap.
        assertNull(traced(5, 5, 20, 20, 40, 40).cropBitmap());
        assertNull(traced(60, 60, 90, 60, 90, 90).cropBitmap());
    }
}
