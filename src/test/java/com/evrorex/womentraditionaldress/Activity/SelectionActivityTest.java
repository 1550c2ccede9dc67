/*
 * Drives SelectionActivity, which takes its source image from Globals.selectedBitmap. Once an area
 * is traced and done is chosen, it writes the crop to Globals.croppedBitmap and hands off to
 * EraseActivity. The tests cover the hint layout, the done and reset menu items, and the size and
 * content of the resulting crop.
 */
package com.evrorex.womentraditionaldress.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.evrorex.womentraditionaldress.R;
import com.evrorex.womentraditionaldress.TestSupport;
import com.evrorex.womentraditionaldress.Utility.CropingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import shared.Globals;

@RunWith(RobolectricTestRunner.class)
public class SelectionActivityTest {

    private SelectionActivity start() {
        // Set before the activity is built so setup finds a 100x100 green source.
        Globals.selectedBitmap = TestSupport.solid(Color.GREEN, 100, 100);
        return Robolectric.buildActivity(SelectionActivity.class).setup().get();
    }

    @Test
    public void continueHidesTheHintAndDoneWithoutATraceAsksForOne() {
        SelectionActivity selection = start();
        View hint = selection.findViewById(R.id.hint_lay);
        assertEquals(View.VISIBLE, hint.getVisibility());
        selection.findViewById(R.id.continue_lay).performClick();
        assertEquals(View.GONE, hint.getVisibility());
        // With no trace, done shows a toast and starts nothing.
        selection.onOptionsItemSelected(new RoboMenuItem(R.id.done));
        assertEquals("Please select area to continue", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(selection).getNextStartedActivity());
    }

    @Test
    public void resetClearsTheTraceAndDoneWithATraceOpensEraseWithTheCrop() {
        SelectionActivity selection = start();
        // The cropping view is the first child of drawing_layout.
        CropingView cropView = (CropingView) ((ViewGroup) selection.findViewById(R.id.drawing_layout)).getChildAt(0);
        TestSupport.trace(cropView, 10, 40, 200, 40, 200, 200);
        selection.onOptionsItemSelected(new RoboMenuItem(R.id.reset));
        // Reset empties the traced points, so a fresh trace starts from nothing.
        assertTrue(cropView.getPoints().isEmpty());

        // A square spanning x 10 to 100 and y 40 to 130 gives bounds 90 wide. Crop pixel (45, 45)
        // maps to (55, 85), inside the square, so it stays green.
        TestSupport.trace(cropView, 10, 40, 100, 40, 100, 130, 10, 130);
        selection.onOptionsItemSelected(new RoboMenuItem(R.id.done));
        Intent erase = shadowOf(selection).getNextStartedActivity();
        assertEquals(EraseActivity.class.getName(), erase.getComponent().getClassName());
        // The forward-result flag passes EraseActivity's result to whoever started this activity,
        // which then finishes.
        assertTrue((erase.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        assertEquals(90, Globals.croppedBitmap.getWidth());
        assertEquals(Color.GREEN, Globals.croppedBitmap.getPixel(45, 45));
        assertTrue(selection.isFinishing());
    }
}
