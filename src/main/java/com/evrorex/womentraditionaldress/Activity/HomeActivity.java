/*
 * Builds the app's main tabbed screen. onCreate asks for storage write permission if it is
 * missing, sets the static activity and context, measures the screen and stores the installed
 * non-system packages in Globals. It then links a three-page pager to a tab strip and, when
 * online, posts the banner load until the ad container has been laid out. The screen size measured
 * there sets every size in the exit dialog that onBackPressed builds while online, and one pulse
 * animation is shared by that dialog's four icons. The pause, resume and destroy callbacks call
 * into the banner view once it exists.
 */
package com.evrorex.womentraditionaldress.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evrorex.womentraditionaldress.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import fragments.AlbumFragment;
import fragments.MoreAppsFragment;
import fragments.SuitsFragment;

import shared.Globals;

import java.util.ArrayList;
import java.util.List;

import w0.f_2;
import w0.g_2;

/**
 * Main screen that hosts three tabs in a pager, an adaptive banner ad and an exit dialog showing
 * four promoted apps. Other code reaches it through the static activity and appContext fields,
 * which are set in onCreate; appContext holds the application context, and activity is cleared
 * when this activity is destroyed.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate; onResume null-checks it and moves it back to the first page.
     */
    ViewPager pager;
public static Activity activity;
public static Context appContext;
    /**
     * Pixel sizes read once in onCreate; every width and height set in the exit dialog is derived
     * from them.
     */
    int screenWidth,screenHeight;
    /**
     * Appended unchanged as the last entry of getNonSystemPackages. This class never assigns it,
     * so whatever other code stored there, null included, ends up in that list.
     */
    public static String extraPackage ;
    /**
     * Checked and requested at startup, and requested again from the rationale dialog after a
     * denial.
     */
    String  storagePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Stays null until loadBannerAd runs, which happens only when online and after layout, so
     * every lifecycle callback checks it first.
     */
    private AdView adView;
    private FrameLayout adContainer;
    /**
     * Built once in onCreate and started on all four exit-dialog icons, so they pulse in step.
     */
    private Animation pulseAnimation;

    /**
     * Before API 23, permissions are granted at install time, so true is returned without asking;
     * from 23 on, the runtime grant state decides.
     */
    private boolean hasStoragePermission(){
        if(Build.VERSION.SDK_INT>= 23){
            return ContextCompat.checkSelfPermission(HomeActivity.this, storagePermission) == PackageManager.PERMISSION_GRANTED;

        }else return true;
    }


    /**
     * Converts the container's pixel width to dp and passes it with this activity to g_2.a. For
     * example, a 1080 px container at density 2.625 gives 411.43, which is truncated to 411 dp.
     */
    private g_2 computeAdSize() {
        // Get a display object to access its metrics.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // The display density converts pixels into dp.
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();

        // A width of 0 means the container has not been measured yet, so the full display width is
        // used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The int cast truncates rather than rounds, so the requested width never exceeds the
        // available space.
        int adWidth = (int) (adWidthPixels / density);

        return g_2.a(this, adWidth);
    }

    /**
     * Creates a new fragment for positions 0, 1 and 2, in tab order. Any other position returns
     * null, so a new tab needs a matching case here.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {

        int count;
        /**
         * onCreate passes the tab count (3), which keeps the page count equal to the number of
         * tabs.
         */
        public TabPagerAdapter(FragmentManager fm, int count){
            super(fm);
            this.count=count;
        }

        @Override
        public androidx.fragment.app.Fragment getItem(int i) {

            switch (i){

                case 0:
                    return new SuitsFragment();

                case 1:
                    return new MoreAppsFragment();

                case 2:
                    return new AlbumFragment();

            }

            return null;
        }

        @Override
        public int getCount() {
            return count;
        }
    }

    /**
     * Reads appContext, so it only works after onCreate has assigned it. It keeps each installed
     * package without the system flag, then adds extraPackage at the end even if that package is
     * already in the list.
     */
    public static ArrayList<String> getNonSystemPackages() {
        ArrayList<String> packages = new ArrayList<>();
        List<PackageInfo> packageInfos = appContext.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo packageInfo = packageInfos.get(i);
            if (!isSystemPackage(packageInfo)) {
                packages.add(packageInfo.packageName);
            }
        }
        packages.add(extraPackage);

        return packages;
    }

    /**
     * Packages installed as system images are excluded. Updated system apps still carry
     * FLAG_SYSTEM, so they are excluded too.
     */
    private static boolean isSystemPackage(PackageInfo info) {
        return ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);

    }

    /**
     * Creates a new ad view on each call. Clearing the container first keeps only one ad view in
     * it. The size is computed after the view is added, from the container's measured width.
     */
    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.Admob_Banner_id));

        // Replace ad container with new ad view.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        g_2 adSize = computeAdSize();
        adView.setAdSize(adSize);

        // The request is built and then passed to the ad view's b method.
        f_2 adRequest = new f_2.a_2().c();

        adView.b(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // The permission request is asynchronous, so onCreate carries on straight away; the answer
        // arrives in onRequestPermissionsResult.
        if (!hasStoragePermission()) requestStoragePermission();

        // These must be set before getNonSystemPackages runs below, because that static method
        // reads appContext.
        activity=HomeActivity.this;
        appContext=getApplicationContext();

        DisplayMetrics displayMetrics=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth=displayMetrics.widthPixels;
        screenHeight=displayMetrics.heightPixels;

        Globals.installedPackages= getNonSystemPackages();

        final TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Suits"));
        tabLayout.addTab(tabLayout.newTab().setText("More Apps [AD]"));
        tabLayout.addTab(tabLayout.newTab().setText("Album"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Scales from 1 to 0.9 about the view's centre. With REVERSE and INFINITE, one
        // shrink-and-grow cycle takes 2 × 300 = 600 ms.
        pulseAnimation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        pulseAnimation.setDuration(300);  // animation duration in milliseconds
        pulseAnimation.setInterpolator(new LinearInterpolator());  // Use linear interpolator for a pulsing effect
        pulseAnimation.setRepeatCount(Animation.INFINITE);  // Repeat indefinitely
        pulseAnimation.setRepeatMode(Animation.REVERSE);

        pager= findViewById(R.id.pager);
        final TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        pager.setAdapter(tabPagerAdapter);
        // The listeners sync both ways: swiping the pager selects the tab, and tapping a tab moves
        // the pager.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Must be assigned before the posted runnable runs, because loadBannerAd and computeAdSize
        // both use it.
        adContainer = findViewById(R.id.ad_view_container);

        // When offline, no banner is requested and adView stays null for the whole life of the
        // activity.
        if (Globals.isOnline(HomeActivity.this)) {
            // Since we're loading the banner based on the adContainerView size, we need to wait until this
            // view is laid out before we can get the width.
            adContainer.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            loadBannerAd();
                        }
                    });

        }


    }

    /**
     * When online, Back shows the promo dialog instead of leaving; when offline it finishes at
     * once.
     */
    @Override
    public void onBackPressed() {

        if (Globals.isOnline(HomeActivity.this)){
            final Dialog exitDialog= new Dialog(this);
            exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable, so Back or an outside tap does nothing; only the cancel area or the
            // exit area closes the dialog.
            exitDialog.setCancelable(false);
            exitDialog.setContentView(R.layout.exit_layout);

            RelativeLayout holdingLay = exitDialog.findViewById(R.id.main_hold_lay);
            // On a 1080×1920 screen the panel is 1080 − 108 = 972 px wide and 1920 − 480 = 1440 px
            // high. The icons are each 360 px square, and the apps area is 972 × 960 px.
            holdingLay.getLayoutParams().width=screenWidth-screenWidth/10;
            holdingLay.getLayoutParams().height=screenHeight-screenHeight/4;

            RelativeLayout moreAppsTitle = exitDialog.findViewById(R.id.moreapps_title_lay);
            moreAppsTitle.getLayoutParams().width=screenWidth-screenWidth/10;
            moreAppsTitle.getLayoutParams().height=screenWidth/7;
            RelativeLayout cancelLay = exitDialog.findViewById(R.id.cancel_lay);
            cancelLay.getLayoutParams().width=screenWidth/7;
            cancelLay.getLayoutParams().height= screenWidth/7;

            cancelLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                }
            });

            RelativeLayout appsLayout = exitDialog.findViewById(R.id.apps_layout);
            appsLayout.getLayoutParams().width = screenWidth-screenWidth/10;
            appsLayout.getLayoutParams().height= screenHeight/2;

            ImageView icon1 = exitDialog.findViewById(R.id.icon1);
            icon1.getLayoutParams().width=screenWidth/3;
            icon1.getLayoutParams().height = screenWidth/3;

            ImageView icon2 = exitDialog.findViewById(R.id.icon2);
            icon2.getLayoutParams().width=screenWidth/3;
            icon2.getLayoutParams().height = screenWidth/3;

            ImageView icon3 = exitDialog.findViewById(R.id.icon3);
            icon3.getLayoutParams().width=screenWidth/3;
            icon3.getLayoutParams().height = screenWidth/3;

            ImageView icon4 = exitDialog.findViewById(R.id.icon4);
            icon4.getLayoutParams().width=screenWidth/3;
            icon4.getLayoutParams().height = screenWidth/3;

            TextView title1 = exitDialog.findViewById(R.id.title1);
            TextView title2 = exitDialog.findViewById(R.id.title2);
            TextView title3 = exitDialog.findViewById(R.id.title3);
            TextView title4 = exitDialog.findViewById(R.id.title4);

            // Icons, titles, animation and click handlers are set only when there are at least
            // four entries; with fewer, the views keep what the layout gives them.
            if (Globals.moreApps!=null && Globals.moreApps.size()>=4){

                Glide.with(getApplicationContext())
                        .load(Globals.moreApps.get(0).getIconUrl().trim())
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(icon1);
                icon1.startAnimation(pulseAnimation);


                // Concatenating with an empty string makes the title a String; a null title is
                // shown as the text null.
                title1.setText(Globals.moreApps.get(0).getTitle()+"");

                icon1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Globals.moreApps is read at click time, not when the dialog is built, so
                        // any change to the list in between affects which link opens.
                        openUrl(Globals.moreApps.get(0).getLink());
                    }
                });

                Glide.with(getApplicationContext())
                        .load(Globals.moreApps.get(1).getIconUrl().trim())
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(icon2);
                icon2.startAnimation(pulseAnimation);


                title2.setText(Globals.moreApps.get(1).getTitle()+"");

                icon2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openUrl(Globals.moreApps.get(1).getLink());
                    }
                });

                Glide.with(getApplicationContext())
                        .load(Globals.moreApps.get(2).getIconUrl().trim())
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(icon3);
                icon3.startAnimation(pulseAnimation);


                title3.setText(Globals.moreApps.get(2).getTitle()+"");

                icon3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openUrl(Globals.moreApps.get(2).getLink());
                    }
                });

                Glide.with(getApplicationContext())
                        .load(Globals.moreApps.get(3).getIconUrl().trim())
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(icon4);
                icon4.startAnimation(pulseAnimation);


                title4.setText(Globals.moreApps.get(3).getTitle()+"");

                icon4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openUrl(Globals.moreApps.get(3).getLink());
                    }
                });

            }

            RelativeLayout exitLay = exitDialog.findViewById(R.id.exit_layout);
            exitLay.getLayoutParams().width=screenWidth-screenWidth/10;
            exitLay.getLayoutParams().height= screenWidth/4;

            RelativeLayout exitInLay = exitDialog.findViewById(R.id.exit_inner_lay);
            exitInLay.getLayoutParams().width=screenWidth/2;
            exitInLay.getLayoutParams().height= screenWidth/6;
            exitInLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before finishing so it does not outlive its window.
                    exitDialog.dismiss();
                    finish();

                }
            });

            exitDialog.show();
        }else finish();
    }

    /**
     * Request code 1 must match the check in onRequestPermissionsResult.
     */
    private void requestStoragePermission(){
        ActivityCompat.requestPermissions(this,
                new String[]{storagePermission},
                1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Opens this app's store listing with a VIEW intent.
        if (id == R.id.like) {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW);
            rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.evrorex.womentraditionaldress"));
            startActivity(rateIntent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // The banner view's c method is called before super.onPause.
        if (adView != null) {
            adView.c();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {

        super.onResume();

        if(pager!=null){
            // Every resume shows the first tab again, including returning from other activities.
            pager.setCurrentItem(0);
        }
        if (adView != null) {
            adView.d();
        }
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {

        if (adView != null) {
            adView.a();
        }
        // Clears the static only if it still points to this instance, so a newer HomeActivity's
        // reference is kept.
        if (activity == this) activity = null;
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // On denial, if the system says a rationale should be shown, a dialog whose OK asks again
        // is displayed. If not, as after the user has chosen not to be asked again, nothing more
        // happens.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (shouldShowRequestPermissionRationale(storagePermission)) {
                        showConfirmDialog("You need to allow access to the permission", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (Build.VERSION.SDK_INT >= 23) {
                                    requestPermissions(new String[]{storagePermission},
                                            1);
                                }
                            }
                        });
                        return;
                    }
                }
            }
        }
    }
    /**
     * The dialog is not cancelable; Cancel has no listener and only closes it.
     */
    private void showConfirmDialog(String message, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(HomeActivity.this)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton("OK", onClickListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    private void openUrl(String url){

        // Whitespace around the link is trimmed first. startActivity throws
        // ActivityNotFoundException if no app can handle the URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
        startActivity(intent);
    }

}
