/*
 * Shows a two-column staggered grid of thirty saree frame images, with optional banner and
 * interstitial ads, and opens CropLandscapeActivity when a frame is tapped. onCreate builds the
 * list, sizes tiles from the screen width, and, only when AppUtils.canShowAds allows it, starts
 * the interstitial load and posts the banner load until after layout. The interstitialAd and
 * closeOnAdDismiss fields are shared by the back handler, the tile click handler and the ad
 * callbacks. When an ad is held, those handlers pass control to it, and the callbacks later either
 * finish the activity or open the crop screen.
 */
package com.evrorex.womentraditionaldress.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evrorex.womentraditionaldress.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import model.FrameItem;
import utils.AppUtils;
import w0.f_2;
import w0.i_2;
import w0.j_2;
import w0.k_2;

public class FramesActivity extends AppCompatActivity {


    RecyclerView recyclerView;
    FrameAdapter adapter;
    int screenWidth, screenHeight;
    private FrameLayout adContainer;
    /**
     * Stays null until the load callback assigns it, and returns to null on load failure,
     * dismissal or failure to show; back and tap handlers check it to pick the ad path or the
     * direct path.
     */
    private h1.a_2 interstitialAd;
    /**
     * Set to true only by onBackPressed; the ad callbacks read it to choose between finish() and
     * opening the crop screen.
     */
    boolean closeOnAdDismiss;
    /**
     * Read directly by the inner adapter, so it must be assigned before the adapter is attached.
     */
    List<FrameItem> frameItems;

    /**
     * Converts the container width from pixels to dp for the adaptive banner size; for example a
     * 1080 px container at density 3.0 gives 360 dp.
     */
    private w0.g_2 computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // getWidth() returns 0 until the container has been laid out, which is why the fallback
        // below exists.
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The int cast truncates, so 1000 px at density 2.625 (about 380.95) becomes 380 dp.
        int adWidth = (int) (adWidthPixels / density);
        return w0.g_2.a(this, adWidth);
    }
    /**
     * Every one of the thirty items uses view type 2, so every tile is sized by the case 2 branch
     * of onBindViewHolder.
     */
    private List<FrameItem> buildFrameList() {
        List<FrameItem> items = new ArrayList<>();
        items.add(new FrameItem(R.drawable.saree1, 2));
        items.add(new FrameItem(R.drawable.saree2, 2));
        items.add(new FrameItem(R.drawable.saree3, 2));
        items.add(new FrameItem(R.drawable.saree4, 2));
        items.add(new FrameItem(R.drawable.saree5, 2));
        items.add(new FrameItem(R.drawable.saree6, 2));
        items.add(new FrameItem(R.drawable.saree7, 2));
        items.add(new FrameItem(R.drawable.saree8, 2));
        items.add(new FrameItem(R.drawable.saree9, 2));
        items.add(new FrameItem(R.drawable.saree10, 2));
        items.add(new FrameItem(R.drawable.saree11, 2));
        items.add(new FrameItem(R.drawable.saree12, 2));
        items.add(new FrameItem(R.drawable.saree13, 2));
        items.add(new FrameItem(R.drawable.saree14, 2));
        items.add(new FrameItem(R.drawable.saree15, 2));
        items.add(new FrameItem(R.drawable.saree16, 2));
        items.add(new FrameItem(R.drawable.saree17, 2));
        items.add(new FrameItem(R.drawable.saree18, 2));
        items.add(new FrameItem(R.drawable.saree19, 2));
        items.add(new FrameItem(R.drawable.saree20, 2));
        items.add(new FrameItem(R.drawable.saree21, 2));
        items.add(new FrameItem(R.drawable.saree22, 2));
        items.add(new FrameItem(R.drawable.saree23, 2));
        items.add(new FrameItem(R.drawable.saree24, 2));
        items.add(new FrameItem(R.drawable.saree25, 2));
        items.add(new FrameItem(R.drawable.saree26, 2));
        items.add(new FrameItem(R.drawable.saree27, 2));
        items.add(new FrameItem(R.drawable.saree28, 2));
        items.add(new FrameItem(R.drawable.saree29, 2));
        items.add(new FrameItem(R.drawable.saree30, 2));

        return items;
    }
    /**
     * Runs from the Runnable posted in onCreate, after layout, so computeAdSize can read the real
     * container width.
     */
    private void loadBannerAd() {
        // Create a new ad view.
        final i_2 adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.Admob_Banner_id));

        // Replace ad container with new ad view.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Start loading the ad in the background.
        adView.setAdSize(computeAdSize());
        f_2 adRequest = new f_2.a_2().c();
        adView.b(adRequest);

    }
    /**
     * Records the intent to close before handing off to the ad, so its dismiss or show-failure
     * callback calls finish() instead of opening the crop screen.
     */
    @Override
    public void onBackPressed() {
        if (AppUtils.canShowAds(FramesActivity.this)) {
            try {
                if(interstitialAd != null){
                    closeOnAdDismiss = true;
                    interstitialAd.e(FramesActivity.this);
                }else {
                    finish();
                }

            } catch (NullPointerException e) {
                finish();
            }
        } else {
            finish();
        }
    }
    /**
     * The item list is built before the adapter is created, because the adapter's getItemCount and
     * getItemViewType read frameItems.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frames);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        adContainer =  findViewById(R.id.ad_view_container);
        // When ads are not allowed, interstitialAd stays null, so back and tap always take the
        // direct path.
        if (AppUtils.canShowAds(FramesActivity.this)) {
            loadInterstitialAd();
            // Posting defers the banner load until after the container's layout pass, so its width
            // is known.
            adContainer.post(new Runnable() {
                @Override
                public void run() {
                    // Load the ad once we know the content width.
                    loadBannerAd();
                }
            });
        }
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // Two columns match the screenWidth/2 tile width set in onBindViewHolder.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        frameItems = buildFrameList();
        adapter = new FrameAdapter(FramesActivity.this, screenWidth, screenHeight);

        // setup adapter on recycler view
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns true without inflating a menu, so only the action bar's home arrow is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Routing the up arrow through onBackPressed gives it the same ad-then-finish behaviour as
        // the back key.
        if (item.getItemId() == android.R.id.home) {
           onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Has no item list of its own; it reads the outer frameItems and uses the passed screen width
     * to size tiles.
     */
    public class FrameAdapter extends RecyclerView.Adapter {
        private int screenWidth;
        private int screenHeight;
        private Context context;


        public FrameAdapter( Context context, int screenWidth,
                                  int screenHeight) {
            this.context = context;
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;
        }


            @Override
            public int getItemCount() {
                return frameItems.size();
            }

            /**
             * The value returned here is what onCreateViewHolder and onBindViewHolder switch on.
             */
            @Override
            public int getItemViewType(int position) {
                return frameItems.get(position).getViewType();
            }


            /**
             * Each tile registers itself as its own click listener, so a tap anywhere on the tile
             * counts as a selection.
             */
            public class FrameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

                public ImageView photoView;
                public RelativeLayout innerLayout;

                public FrameViewHolder(View itemView) {
                    super(itemView);
                    // attach listeners
                    itemView.setOnClickListener(this);
                    innerLayout = itemView.findViewById(R.id.inner_lay);
                    photoView = itemView.findViewById(R.id.country_photo);

                }

                /**
                 * Stores the selection in AppUtils static fields before any branch, so it is set
                 * whether the crop screen is opened now or later by the ad callback.
                 */
                @Override
                public void onClick(View v) {
                    AppUtils.frameSelected = true;
                    // getAdapterPosition() may return RecyclerView.NO_POSITION (-1) if the item's
                    // position is no longer known.
                    AppUtils.selectedFramePosition =getAdapterPosition();

                    if (AppUtils.canShowAds(FramesActivity.this)) {
                        try {
                            // Navigation is deferred to the ad callbacks here; with
                            // closeOnAdDismiss still false they open the crop screen rather than
                            // finishing.
                            if(interstitialAd != null) {
                                interstitialAd.e(FramesActivity.this);
                            }else {
                                Intent myIntent = new Intent(FramesActivity.this, CropLandscapeActivity.class);
                                FramesActivity.this.startActivity(myIntent);
                            }
                        } catch (NullPointerException e) {
                            Intent myIntent = new Intent(FramesActivity.this, CropLandscapeActivity.class);
                            FramesActivity.this.startActivity(myIntent);
                        }
                    } else {
                        Intent myIntent = new Intent(FramesActivity.this, CropLandscapeActivity.class);
                        FramesActivity.this.startActivity(myIntent);
                    }
                }
            }

        /**
         * Types other than 0, 1 and 2 match no case, so such a holder gets neither sizing nor an
         * image.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            switch (holder.getItemViewType()) {
                case 0:
                    FrameViewHolder oneHolder = (FrameViewHolder) holder;
                    // Widths use half of the screen width because the grid has two columns; heights
                    // vary by view type to give the staggered look. With a 1080 px screen, type 0 is
                    // 540x360, type 1 is 540x540 and type 2 is 540x810 (540 + 270).
                    oneHolder.innerLayout.getLayoutParams().width =  screenWidth/2;
                    // screenWidth, not screenHeight, drives the height so every tile keeps a fixed
                    // aspect ratio regardless of screen height.
                    oneHolder.innerLayout.getLayoutParams().height =  screenWidth/3;

                    Glide.with(context).load(frameItems.get(position).getImageResource()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(oneHolder.photoView);
                    break;
                case 1:
                    FrameViewHolder twoHolder = (FrameViewHolder) holder;
                    twoHolder.innerLayout.getLayoutParams().width =  screenWidth/2;
                    twoHolder.innerLayout.getLayoutParams().height =  screenWidth/2;

                    Glide.with(context).load(frameItems.get(position).getImageResource()).placeholder(R.mipmap.ic_launcher) .error(R.mipmap.ic_launcher).into(twoHolder.photoView);
                    break;
                case 2:
                    FrameViewHolder threeHolder = (FrameViewHolder) holder;
                    threeHolder.innerLayout.getLayoutParams().width =  screenWidth/2;
                    threeHolder.innerLayout.getLayoutParams().height =  screenWidth/2 + screenWidth/4;

                    Glide.with(context).load(frameItems.get(position).getImageResource()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(threeHolder.photoView);
                    break;
            }
        }

        /**
         * Every branch inflates the same layout, so view types differ only in the sizes set in
         * onBindViewHolder.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType ) {
                case 0:
                    View oneView = LayoutInflater.from(parent.getContext()).inflate(R.layout.frames_activity_frames_view, null);
                    return new FrameViewHolder(oneView);
                case 1:
                case 2:
                    View twoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.frames_activity_frames_view, null);
                    return new FrameViewHolder(twoView);
                default:
                    View defaultView = LayoutInflater.from(parent.getContext()).inflate(R.layout.frames_activity_frames_view, null);
                    return new FrameViewHolder(defaultView);
            }
        }



    }
    /**
     * Called only from onCreate, so once the loaded ad is cleared after showing, later taps and
     * back presses take the direct path.
     */
    public void loadInterstitialAd() {
        f_2 adRequest = new f_2.a_2().c();

        // The outcome arrives through the callback object rather than a return value, so
        // interstitialAd may still be null when the user first taps or presses back.
        h1.a_2.b(this, getString(R.string.Admob_Middle_Interstitial_id), adRequest,
                new h1.b_2() {
                    @Override
                    public void a(k_2 loadAdError) {
                        // Handle the error
                        Log.i("FramesActivity", loadAdError.c());
                        // Leaves the field null so back and tap fall through to finish() or direct
                        // navigation.
                        interstitialAd = null;

                    }

                    @Override
                    public void b(Object obj) {
                        // Forwards the loaded object to c with a cast, so the ad is stored and its
                        // callbacks are registered in one place.
                        c((h1.a_2) obj);
                    }

                    public void c(h1.a_2 ad) {
                        interstitialAd = ad;
                        Log.i("FramesActivity", "onAdLoaded");
                        // These callbacks carry out whatever the back or tap handler deferred when
                        // it handed control to the ad.
                        interstitialAd.c(new j_2() {
                            @Override
                            public void b() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                interstitialAd = null;
                                // True only if the ad was triggered from onBackPressed; a tile tap
                                // leaves it false, so the crop screen opens.
                                if(closeOnAdDismiss){
                                    finish();
                                }else {
                                    Intent myIntent = new Intent(FramesActivity.this, CropLandscapeActivity.class);
                                    startActivity(myIntent);
                                }

                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void c(w0.a_2 adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                interstitialAd = null;
                                // The deferred action still runs, as it would on dismissal.
                                if(closeOnAdDismiss){
                                    finish();
                                }else {
                                    Intent myIntent = new Intent(FramesActivity.this, CropLandscapeActivity.class);
                                    startActivity(myIntent);
                                }
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void e() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }
                });
    }
}
