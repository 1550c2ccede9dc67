package com.evrorex.womentraditionaldress.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.evrorex.womentraditionaldress.R;

import shared.Globals;

/**
 * Shows Globals.croppedBitmap; a finger erases it to transparent where it rubs. Done hands the
 * result back in Globals.croppedBitmap with RESULT_OK.
 */
public class EraseActivity extends AppCompatActivity {

    ImageView imageView;
    Bitmap originalBitmap;
    Bitmap erasedBitmap;
    Canvas eraseCanvas;
    Paint erasePaint;
    float lastX, lastY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Erase");

        erasePaint = new Paint();
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.LTGRAY);
        setContentView(imageView);
        originalBitmap = Globals.croppedBitmap;
        resetImage();

        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch is mapped from the view into the bitmap, which the view scales to fit.
                Matrix inverse = new Matrix();
                imageView.getImageMatrix().invert(inverse);
                float[] point = {event.getX(), event.getY()};
                inverse.mapPoints(point);
                erasePaint.setStrokeWidth(inverse.mapRadius(24 * getResources().getDisplayMetrics().density));
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    eraseCanvas.drawPoint(point[0], point[1], erasePaint);
                } else {
                    eraseCanvas.drawLine(lastX, lastY, point[0], point[1], erasePaint);
                }
                lastX = point[0];
                lastY = point[1];
                imageView.invalidate();
                return true;
            }
        });
    }

    private void resetImage() {
        erasedBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        eraseCanvas = new Canvas(erasedBitmap);
        imageView.setImageBitmap(erasedBitmap);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.selection_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.done) {
            Globals.croppedBitmap = erasedBitmap;
            setResult(RESULT_OK);
            finish();
            return true;
        }
        if (item.getItemId() == R.id.reset) {
            resetImage();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
