/*
 * Exercises HomeActivity under Robolectric: the tab and pager link, the storage permission
 * rationale, the banner, the back-press exit dialog, the suits, more-apps and album pages, and the
 * rate menu item. A local HTTP process serving the promoted-apps feed runs once for the whole
 * class. Most tests launch through start(), which resets the shared promoted list and waits for
 * background work, so feed results are in place before any assertion. Offline cases call
 * TestSupport.goOffline before launching. Started activities are read back from the Robolectric
 * shadows.
 */
package com.evrorex.womentraditionaldress.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evrorex.womentraditionaldress.R;
import com.evrorex.womentraditionaldress.TestSupport;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import fragments.AlbumFragment;
import fragments.MoreAppsFragment;
import fragments.SuitsFragment;
import shared.Globals;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static Process feedServer;

    @BeforeClass
    public static void serveFeed() throws Exception {
        // startFeedServer blocks until port 8765 accepts a connection, or throws after 100 tries
        // 100 ms apart, which fails the whole class.
        feedServer = TestSupport.startFeedServer();
    }

    @AfterClass
    public static void stopFeed() {
        feedServer.destroy();
    }

    private HomeActivity start() throws InterruptedException {
        // Reset before each launch so the list counted afterwards holds only what this launch
        // loads.
        Globals.moreApps = new ArrayList<>();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // settle sleeps 60 ms and idles the main looper 15 times, about 0.9 s in all, so the feed
        // fetch and image loading can post their results.
        TestSupport.settle();
        return home;
    }

    @Test
    public void tabsAndPagerMoveEachOtherAndResumeReturnsToSuits() throws Exception {
        // Built through the controller rather than start() because the test needs pause and
        // resume.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        TabLayout tabs = controller.get().findViewById(R.id.tab_layout);
        ViewPager pager = controller.get().findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Selecting a tab moves the pager, and moving the pager selects the tab, so the link works
        // both ways.
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());
        // Pausing and resuming puts the pager back on page 0 whichever page was showing.
        controller.pause().resume();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void storageDenialThatMayBeAskedAgainShowsRationaleWhoseOkAsksAgain() throws Exception {
        HomeActivity home = start();
        // Setup alone triggers the storage permission request, so the last recorded request is the
        // first one.
        ShadowActivity.PermissionsRequest first = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, first.requestedPermissions[0]);
        // With the rationale allowed, the denial counts as one that may be asked again, so a
        // rationale dialog appears instead of the activity giving up.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(first.requestedPermissions[0], true);
        home.onRequestPermissionsResult(1, first.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the OK click posted, including the renewed request.
        shadowOf(Looper.getMainLooper()).idle();
        // A different request object proves a second request was made.
        assertNotSame(first, shadowOf(home).getLastRequestedPermission());
    }

    @Test
    public void bannerLoadsWhenOnline() throws Exception {
        FrameLayout container = start().findViewById(R.id.ad_view_container);
        // AdView extends a TextView whose load method sets its text to "Ad", so this text shows a
        // load ran.
        assertEquals("Ad", ((AdView) container.getChildAt(0)).getText());
    }

    @Test
    public void backOnlineShowsExitDialogWithTheFirstFourUninstalledApps() throws Exception {
        HomeActivity home = start();
        // The feed has six apps; this app's own package is installed, so five are promoted.
        assertEquals(5, Globals.moreApps.size());
        // Online with promoted apps, back shows the exit dialog instead of finishing.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("Men Suit Photo", ((TextView) exit.findViewById(R.id.title1)).getText().toString());
        assertEquals("Turban Photo Editor", ((TextView) exit.findViewById(R.id.title4)).getText().toString());
        // The icons carry a running scale animation.
        assertTrue(exit.findViewById(R.id.icon2).getAnimation() instanceof ScaleAnimation);
        // Each icon opens its app's store page as a VIEW intent; icon2 maps to the second promoted
        // app.
        exit.findViewById(R.id.icon2).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.kidscostume", opened.getDataString());
        // Cancel only dismisses; the activity keeps running.
        exit.findViewById(R.id.cancel_lay).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        // A second back press builds a fresh dialog, and its inner exit layout finishes the
        // activity.
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_inner_lay).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void backOfflineFinishesAtOnce() throws Exception {
        // With no active network the feed is not loaded, so there is no dialog and back finishes
        // at once.
        TestSupport.goOffline();
        HomeActivity home = start();
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * Returns the root view of the first attached fragment of the given class. It throws when the
     * pager has not created that page yet, since ViewPager keeps only nearby pages, which is why
     * the album test selects its tab first.
     */
    private static View page(HomeActivity home, Class<?> tab) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError(tab + " is not shown");
    }

    @Test
    public void suitsTabOpensTheFrames() throws Exception {
        HomeActivity home = start();
        ((ViewGroup) page(home, SuitsFragment.class)).getChildAt(0).performClick();
        assertEquals(FramesActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreAppsTabListsTheUninstalledAppsAndOpensTheirLinks() throws Exception {
        ViewGroup list = (ViewGroup) ((ViewGroup) page(start(), MoreAppsFragment.class)).getChildAt(0);
        // One extra child comes ahead of the rows, then one row per promoted app, so the first app
        // row is at index 1.
        assertEquals(1 + 5, list.getChildCount());
        ViewGroup first = (ViewGroup) list.getChildAt(1);
        assertEquals("Men Suit Photo", ((TextView) first.getChildAt(1)).getText().toString());
        first.performClick();
        // This click starts its activity through the application, so the intent is read from the
        // application's shadow, not the activity's.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.mensuit",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void moreAppsTabOfflineShowsAMessage() throws Exception {
        TestSupport.goOffline();
        ViewGroup list = (ViewGroup) ((ViewGroup) page(start(), MoreAppsFragment.class)).getChildAt(0);
        // Offline, the list holds only the message child, and the promoted list stays as start()
        // reset it.
        assertEquals(1, list.getChildCount());
        assertEquals("Connect to the internet to see more apps.", ((TextView) list.getChildAt(0)).getText().toString());
        assertTrue(Globals.moreApps.isEmpty());
    }

    /**
     * Writes a 20x20 magenta PNG and stamps its modified time, which is what the album sorts on.
     */
    private static void savePhoto(File folder, String name, long time) throws Exception {
        File photo = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            TestSupport.solid(Color.MAGENTA, 20, 20).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        photo.setLastModified(time);
    }

    @Test
    public void albumShowsThePhotosNewestFirstWithThoseSavedSinceItOpened() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        tabs.getTabAt(2).select();
        // Lets the pager create the album page after the tab switch.
        shadowOf(Looper.getMainLooper()).idle();
        // With no photos saved, the album's second child, its empty-state view, is visible. Child
        // 0 is the grid.
        assertEquals(View.VISIBLE, ((ViewGroup) page(home, AlbumFragment.class)).getChildAt(1).getVisibility());

        File folder = home.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Written first but stamped later, 2000000 ms against 1000000 ms, so it must come first in
        // the grid.
        savePhoto(folder, "suit_2.png", 2000000);
        savePhoto(folder, "suit_1.png", 1000000);
        // A non-image file that must be left out: three files on disk, two grid items.
        new File(folder, "notes.txt").createNewFile();
        // Resume makes the album reload, but it also returns the pager to page 0, so the album tab
        // is selected again.
        controller.pause().resume();
        tabs.getTabAt(2).select();
        // Gives image decoding time to fill the grid cells, so the drawable check below finds one.
        TestSupport.settle();
        ViewGroup album = (ViewGroup) page(home, AlbumFragment.class);
        GridView grid = (GridView) album.getChildAt(0);
        assertEquals(2, grid.getCount());
        assertEquals("suit_2.png", ((File) grid.getItemAtPosition(0)).getName());
        // Once photos exist, the empty-state view is gone.
        assertEquals(View.GONE, album.getChildAt(1).getVisibility());
        assertNotNull(((ImageView) grid.getChildAt(1)).getDrawable());
    }

    @Test
    public void rateOpensTheStorePage() throws Exception {
        HomeActivity home = start();
        // The like item opens the store page for the app's own package.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.like));
        assertEquals("https://play.google.com/store/apps/details?id=com.evrorex.womentraditionaldress",
                shadowOf(home).getNextStartedActivity().getDataString());
    }
}
