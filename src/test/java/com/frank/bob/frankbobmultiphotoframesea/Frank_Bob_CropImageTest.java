/*
 * Robolectric tests of the crop screen: it starts with no intent, takes its photo from
 * Frank_Bob_Util1 and shows it in rotateBmp turned by EXIF and fitted to the screen. Its rotate
 * button turns it clockwise, crop done leaves the result in Frank_Bob_Util1.bmp1, and a photo that
 * can't be opened closes the screen.
 */
package com.frank.bob.frankbobmultiphotoframesea;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.frank.bob.frankbobmultiphotoframesea.Frank_Bob_SelectionTest.idle;
import static com.frank.bob.frankbobmultiphotoframesea.Frank_Bob_SelectionTest.start;
import static com.frank.bob.frankbobmultiphotoframesea.Frank_Bob_SelectionTest.writeJpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Frank_Bob_CropImageTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static Frank_Bob_CropImage cropScreenFor(File photo) {
        // The screen gets no intent, so these static fields are the only way the photo reaches it
        // and must be set before start.
        Frank_Bob_Util1.selectedImageUri = Uri.fromFile(photo);
        Frank_Bob_Util1.check = true;
        return start(Frank_Bob_CropImage.class, null);
    }

    @Test
    public void photoIsTurnedByItsExifAndFitsTheScreen() throws IOException {
        File turned = writeJpeg(folder.newFile("turned.jpg"), 200, 100, Color.GREEN);
        ExifInterface exif = new ExifInterface(turned.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Bitmap shown = cropScreenFor(turned).rotateBmp;
        // EXIF asks for a turn of 90, so the stored 200 x 100 photo is shown 100 wide and 200
        // high.
        assertEquals(100, shown.getWidth());
        assertEquals(200, shown.getHeight());

        Frank_Bob_CropImage crop = cropScreenFor(writeJpeg(folder.newFile("large.jpg"), 1500, 900, Color.GREEN));
        int screenHeight = crop.getResources().getDisplayMetrics().heightPixels;
        // The large photo ends as wide as the screen is high, so the limit applied is the screen's
        // height; for a height of 800 the expected height is 800 * 900 / 1500 = 480, with one
        // pixel allowed for rounding.
        assertEquals(screenHeight, crop.rotateBmp.getWidth());
        assertEquals(screenHeight * 900 / 1500, crop.rotateBmp.getHeight(), 1);
    }

    @Test
    public void rotateTurnsTheImageClockwise() throws IOException {
        // Left half red, right half blue: turned clockwise, red is on top.
        Bitmap halves = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        halves.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(halves).drawRect(0, 0, 100, 100, red);
        File photo = folder.newFile("halves.png");
        FileOutputStream out = new FileOutputStream(photo);
        halves.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        Frank_Bob_CropImage crop = cropScreenFor(photo);
        crop.findViewById(R.id.img_btn_rotate).performClick();
        idle();
        assertEquals(100, crop.rotateBmp.getWidth());
        assertEquals(200, crop.rotateBmp.getHeight());
        // Red at the top and blue at the bottom of the turned bitmap show the turn was clockwise
        // rather than counter-clockwise.
        assertEquals(Color.RED, crop.rotateBmp.getPixel(50, 20));
        assertEquals(Color.BLUE, crop.rotateBmp.getPixel(50, 180));
        // The crop view's width follows the turned bitmap.
        assertEquals(100, crop.cropImageView.getLayoutParams().width);

        crop.findViewById(R.id.img_bnt_crop_done).performClick();
        Bitmap cropped = Frank_Bob_Util1.bmp1;
        // The cropped result keeps the portrait shape of the turned photo.
        assertTrue(cropped.getHeight() > cropped.getWidth());
    }

    @Test
    public void unreadablePhotoClosesTheScreen() {
        // The file is never created, so opening its Uri fails.
        Frank_Bob_CropImage crop = cropScreenFor(new File(folder.getRoot(), "removed.jpg"));
        assertTrue(crop.isFinishing());
        assertEquals("Could not open this image", ShadowToast.getTextOfLatestToast());
    }
}
