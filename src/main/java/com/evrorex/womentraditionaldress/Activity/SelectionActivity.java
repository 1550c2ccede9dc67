/*
 * Lets the user pick an area of the picture held in Globals.selectedBitmap. onCreate redraws it
 * onto a screen-sized bitmap, hands that to a CropingView added to the drawing layout, and shows a
 * hint panel until Continue is tapped. Done calls the view's cropBitmap, stores the result in
 * Globals.croppedBitmap and opens EraseActivity, then finishes this screen. Reset calls the view's
 * reset, and Up behaves like Back.
 */
package com.evrorex.womentraditionaldress.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evrorex.womentraditionaldress.R;
import com.evrorex.womentraditionaldress.Utility.CropingView;

import shared.Globals;

public class SelectionActivity extends AppCompatActivity {

    int screenWidth,screenHeight;

    CropingView cropView;
    Bitmap croppedBitmap;
    Bitmap sourceBitmap;

    RelativeLayout drawingLayout;
    RelativeLayout hintLayout,hintTopLayout,continueLayout;
    Menu menu;
    MenuItem doneItem;

    /**
     * Scales the source to the full screen width and centres it vertically within the top three
     * quarters of the screen. For example, a 1080×1920 screen and a 1080×1080 source give scale 1,
     * maxHeight 1440 and top (1440 − 1080) / 2 = 180. A taller source gives a negative top and is
     * cut off at both ends.
     */
    private Bitmap fitBitmapToScreen(Bitmap source){

        Bitmap bitmapPage=null;
        try {

            bitmapPage = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
            float sourceWidth = source.getWidth();
            float sourceHeight = source.getHeight();

            Canvas canvas = new Canvas(bitmapPage);

            // sourceWidth is a float, so this is float division and the scale keeps its fraction.
            float scale = screenWidth / sourceWidth;
            float maxHeight = screenHeight-screenHeight/4;
            float spareHeight = maxHeight-(sourceHeight*scale);

            float top = spareHeight / 2;
            Matrix transformMatrix = new Matrix();
            transformMatrix.postTranslate(0, top);
            // preScale applies the scale before the translation, so top is in screen pixels and is
            // not scaled again.
            transformMatrix.preScale(scale, scale);

            Paint paint = new Paint();
            paint.setFilterBitmap(true);

            canvas.drawBitmap(source, transformMatrix, paint);

            return bitmapPage;
        }catch (NullPointerException e){
            // On a NullPointerException the source is returned unchanged.
            return source;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Select Photo Area");
        getSupportActionBar().setElevation(0f);

        DisplayMetrics displayMetrics=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth=displayMetrics.widthPixels;
        screenHeight=displayMetrics.heightPixels;

        if (Globals.selectedBitmap==null){
            finish();
        }else {
            sourceBitmap= Globals.selectedBitmap;
        }

        drawingLayout= findViewById(R.id.drawing_layout);

        sourceBitmap = fitBitmapToScreen(Globals.selectedBitmap);

        cropView = new CropingView(this);
        cropView.setBitmap(sourceBitmap);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        drawingLayout.addView(cropView,params);

        hintLayout = findViewById(R.id.hint_lay);
        hintLayout.getLayoutParams().width=screenWidth-screenWidth/10;
        hintLayout.getLayoutParams().height=screenWidth-screenWidth/10;
        hintLayout.setVisibility(View.VISIBLE);
        // Setting a listener makes the panel clickable, so taps on it are consumed by the panel
        // itself.
        hintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        hintTopLayout = findViewById(R.id.hint_top_lay);
        hintTopLayout.getLayoutParams().width=screenWidth;
        hintTopLayout.getLayoutParams().height=screenWidth/6;

        continueLayout = findViewById(R.id.continue_lay);
        continueLayout.getLayoutParams().width=screenWidth/3;
        continueLayout.getLayoutParams().height=screenWidth/6;

        // Continue only hides the hint panel; the crop view underneath was already set up.
        continueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintLayout.setVisibility(View.GONE);
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu1) {
        super.onCreateOptionsMenu(menu1);

        getMenuInflater().inflate(R.menu.selection_menu, menu1);
        menu=menu1;

        doneItem =menu.findItem(R.id.done);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.done) {

            // With no points, only a toast is shown and the screen stays open.
            if (cropView.getPoints().isEmpty()) Toast.makeText(getApplicationContext(),"Please select area to continue",Toast.LENGTH_SHORT).show();
            else {
                croppedBitmap = cropView.cropBitmap();
                // A null crop leaves the user on this screen with no message.
                if (croppedBitmap != null) {
                    Globals.croppedBitmap =croppedBitmap;
                    Intent intent = new Intent(SelectionActivity.this, EraseActivity.class);
                    // FLAG_ACTIVITY_FORWARD_RESULT passes this activity's result target to
                    // EraseActivity, so the caller receives EraseActivity's result after this
                    // screen finishes.
                    intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(intent);
                    finish();

                }
            }

            return true;
        }

        // There is no return here, so execution goes on to the super call at the end.
        if (id == R.id.reset) {
            cropView.reset();

        }

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
