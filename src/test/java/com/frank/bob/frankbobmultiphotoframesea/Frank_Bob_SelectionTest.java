package com.frank.bob.frankbobmultiphotoframesea;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Frank_Bob_SelectionTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static File writeJpeg(File file, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        return file;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Crop done, then a circle and Done on the edit screen, as a person finishes one photo. */
    static void cropAndShape(Intent cropIntent) {
        Frank_Bob_CropImage crop = start(Frank_Bob_CropImage.class, cropIntent);
        crop.findViewById(R.id.img_bnt_crop_done).performClick();
        Frank_Bob_Edit_Image edit = start(Frank_Bob_Edit_Image.class, shadowOf(crop).getNextStartedActivity());
        edit.findViewById(R.id.img_btn_shape).performClick();
        edit.findViewById(R.id.img_btn_circle).performClick();
        edit.findViewById(R.id.img_btn_done).performClick();
    }

    /** Adds a photo to the collage through Photo, Gallery, crop and edit, as the app does. */
    static ImageView addPhoto(Frank_Bob_Selection selection, File photo) {
        selection.findViewById(R.id.btn_bland).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_btn_gallery).performClick();
        ShadowActivity shadow = shadowOf(selection);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        Intent cropIntent = shadow.getNextStartedActivityForResult().intent;
        cropAndShape(cropIntent);
        shadow.receiveResult(cropIntent, Activity.RESULT_CANCELED, null);
        idle();
        return (ImageView) selection.main_bg.getChildAt(selection.main_bg.getChildCount() - 1);
    }

    @Test
    public void galleryPhotoGoesThroughCropAndEditIntoTheCollage() throws IOException {
        File photo = writeJpeg(folder.newFile("pick.jpg"), 200, 120, Color.RED);
        Frank_Bob_Selection selection = start(Frank_Bob_Selection.class, null);
        ShadowActivity shadow = shadowOf(selection);

        Dialog pick = ShadowDialog.getLatestDialog();
        assertTrue(pick.isShowing());
        pick.findViewById(R.id.img_btn_gallery).performClick();
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        assertEquals(Frank_Bob_Selection.PICK_IMAGE_FROM_GALLERY, chooser.requestCode);
        Intent gallery = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals("image/*", gallery.getType());

        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult cropStart = shadow.getNextStartedActivityForResult();
        assertEquals(Frank_Bob_CropImage.class.getName(), cropStart.intent.getComponent().getClassName());
        assertEquals(111, cropStart.requestCode);

        Frank_Bob_CropImage crop = start(Frank_Bob_CropImage.class, cropStart.intent);
        assertEquals(200, crop.rotateBmp.getWidth());
        crop.findViewById(R.id.img_bnt_crop_done).performClick();
        assertTrue(crop.isFinishing());
        Intent editStart = shadowOf(crop).getNextStartedActivity();
        assertEquals(Frank_Bob_Edit_Image.class.getName(), editStart.getComponent().getClassName());

        Frank_Bob_Edit_Image edit = start(Frank_Bob_Edit_Image.class, editStart);
        assertSame(Frank_Bob_Util1.bmp1, ((BitmapDrawable) edit.img_selcted_Image.getDrawable()).getBitmap());
        edit.findViewById(R.id.img_btn_shape).performClick();
        edit.findViewById(R.id.img_btn_circle).performClick();
        edit.findViewById(R.id.img_btn_done).performClick();
        assertTrue(edit.isFinishing());
        Bitmap shaped = Frank_Bob_Util1.finalImageBit;
        // The circle's corners are cut away, its middle keeps the photo.
        assertEquals(0, Color.alpha(shaped.getPixel(0, 0)));
        assertTrue(Color.red(shaped.getPixel(shaped.getWidth() / 2, shaped.getHeight() / 2)) > 200);

        int before = selection.main_bg.getChildCount();
        shadow.receiveResult(cropStart.intent, Activity.RESULT_CANCELED, null);
        assertEquals(before + 1, selection.main_bg.getChildCount());
        ImageView added = (ImageView) selection.main_bg.getChildAt(before);
        assertSame(shaped, ((BitmapDrawable) added.getDrawable()).getBitmap());
    }

    /**
     * The device's media store, which an app targeting SDK 22 asks to scan a camera's file:// output
     * before the camera starts: it answers with the file's own Uri.
     */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void cameraPhotoOpensTheCropScreen() throws IOException {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Frank_Bob_Selection selection = start(Frank_Bob_Selection.class, null);
        ShadowActivity shadow = shadowOf(selection);
        ShadowDialog.getLatestDialog().findViewById(R.id.img_btn_camera).performClick();
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File temp = new File(selection.getFilesDir(), "temp.jpg");
        assertEquals(Uri.fromFile(temp), output);

        // The camera is a device: the test writes its photo where the screen asked for it.
        writeJpeg(temp, 160, 100, Color.BLUE);
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult cropStart = shadow.getNextStartedActivityForResult();
        assertEquals(222, cropStart.requestCode);

        Frank_Bob_CropImage crop = start(Frank_Bob_CropImage.class, cropStart.intent);
        assertEquals(160, crop.rotateBmp.getWidth());
        assertEquals(100, crop.rotateBmp.getHeight());
        assertTrue(Color.blue(crop.rotateBmp.getPixel(80, 50)) > 200);
    }
}
