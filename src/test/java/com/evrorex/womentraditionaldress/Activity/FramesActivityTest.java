package com.evrorex.womentraditionaldress.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evrorex.womentraditionaldress.R;
import com.evrorex.womentraditionaldress.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class FramesActivityTest {

    private FramesActivity start() {
        FramesActivity frames = Robolectric.buildActivity(FramesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return frames;
    }

    private static void tapSuit(FramesActivity frames, int position) {
        RecyclerView grid = frames.findViewById(R.id.recycler_view);
        assertEquals(30, grid.getAdapter().getItemCount());
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Closes the stand-in interstitial with its Close button. */
    private static void closeInterstitial() {
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        content.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String nextStarted(FramesActivity frames) {
        return shadowOf(frames).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tapStoresTheSuitAndOpensTheCropScreenWhenTheInterstitialCloses() {
        FramesActivity frames = start();
        tapSuit(frames, 3);
        assertEquals(3, AppUtils.selectedFramePosition);
        assertTrue(AppUtils.frameSelected);
        assertNull(shadowOf(frames).getNextStartedActivity());
        closeInterstitial();
        assertEquals(CropLandscapeActivity.class.getName(), nextStarted(frames));
        assertFalse(frames.isFinishing());
    }

    @Test
    public void tapOfflineOpensTheCropScreenAtOnce() {
        TestSupport.goOffline();
        FramesActivity frames = start();
        tapSuit(frames, 1);
        assertEquals(1, AppUtils.selectedFramePosition);
        assertEquals(CropLandscapeActivity.class.getName(), nextStarted(frames));
    }

    @Test
    public void upShowsTheInterstitialThenFinishesWhenItCloses() {
        FramesActivity frames = start();
        frames.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertFalse(frames.isFinishing());
        closeInterstitial();
        assertTrue(frames.isFinishing());
        assertNull(shadowOf(frames).getNextStartedActivity());
    }
}
