package com.evrorex.womentraditionaldress.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.evrorex.womentraditionaldress.R;
import com.evrorex.womentraditionaldress.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import shared.Globals;
import utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class CropLandscapeActivityTest {

    @Test
    public void pickedPhotoGoesThroughSelectionAndTheDraggedFaceIsSavedWithTheSuit() throws Exception {
        AppUtils.selectedFramePosition = 4;
        CropLandscapeActivity crop = Robolectric.buildActivity(CropLandscapeActivity.class).setup().get();

        crop.onOptionsItemSelected(new RoboMenuItem(R.id.pick));
        ShadowActivity.IntentForResult pick = shadowOf(crop).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        TestSupport.solid(Color.BLUE, 40, 30).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://gallery/photo1");
        shadowOf(crop.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(crop).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(40, Globals.selectedBitmap.getWidth());

        ShadowActivity.IntentForResult select = shadowOf(crop).getNextStartedActivityForResult();
        assertEquals(SelectionActivity.class.getName(), select.intent.getComponent().getClassName());
        Globals.croppedBitmap = TestSupport.solid(Color.RED, 30, 30);
        shadowOf(crop).receiveResult(select.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup suitLayout = crop.findViewById(R.id.suit_layout);
        View face = suitLayout.getChildAt(1);
        float startX = face.getX();
        TestSupport.trace(face, 5, 5, 25, 45);
        assertEquals(startX + 20, face.getX(), 0.5f);

        crop.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        assertEquals("Saved to the album", ShadowToast.getTextOfLatestToast());
        File[] saved = crop.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        Bitmap album = BitmapFactory.decodeStream(new FileInputStream(saved[saved.length - 1]));
        assertEquals(Color.RED, album.getPixel((int) face.getX() + face.getWidth() / 2, (int) face.getY() + face.getHeight() / 2));
        Bitmap suit = BitmapFactory.decodeResource(crop.getResources(), R.drawable.saree5);
        assertEquals(suit.getPixel(60, 178), album.getPixel(album.getWidth() / 2, album.getHeight() - 3));
    }

    @Test
    public void saveBeforeThereIsAFaceAsksForAPhoto() {
        CropLandscapeActivity crop = Robolectric.buildActivity(CropLandscapeActivity.class).setup().get();
        crop.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        assertEquals("Pick a photo first", ShadowToast.getTextOfLatestToast());
        assertEquals(0, crop.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles().length);
    }
}
