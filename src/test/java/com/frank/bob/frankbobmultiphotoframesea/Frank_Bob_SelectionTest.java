/*
 * Robolectric tests of the collage screen, Frank_Bob_Selection, along the paths a person takes:
 * adding a photo from the gallery or the camera through crop and edit, moving, scaling and turning
 * it with fingers, cutting a shape, adding stickers and styled text, choosing a background, saving
 * and going back. The static helpers here drive the real screens in the order the app starts them
 * and are shared with the other test classes, so changing their steps changes those tests too.
 */
package com.frank.bob.frankbobmultiphotoframesea;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.frank.bob.frankbobmultiphotoframesea.stickers.StickerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
        // Quality 95 JPEG loses a little colour, which is why later checks compare a channel
        // against 200 instead of testing exact colours.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        return file;
    }

    static void idle() {
        // Runs the tasks the screens posted to the main looper, so their effects are in place
        // before the next assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup takes the screen through create, start, resume and its first layout; with a null
        // intent Robolectric makes a default one.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Crop done, then a circle and Done on the edit screen, as a person finishes one photo. */
    static void cropAndShape(Intent cropIntent) {
        Frank_Bob_CropImage crop = start(Frank_Bob_CropImage.class, cropIntent);
        // Crop done finishes the crop screen and starts the edit screen, which is then started
        // here from the intent the crop screen sent.
        crop.findViewById(R.id.img_bnt_crop_done).performClick();
        Frank_Bob_Edit_Image edit = start(Frank_Bob_Edit_Image.class, shadowOf(crop).getNextStartedActivity());
        edit.findViewById(R.id.img_btn_shape).performClick();
        edit.findViewById(R.id.img_btn_circle).performClick();
        // Done publishes the circle-cut bitmap in Frank_Bob_Util1.finalImageBit for the collage
        // screen to pick up.
        edit.findViewById(R.id.img_btn_done).performClick();
    }

    /** Picks the photo through Photo and Gallery; returns the intent that opens the crop screen. */
    static Intent pick(Frank_Bob_Selection selection, File photo) {
        // Photo opens the pick dialog, whose gallery button starts a chooser for result.
        selection.findViewById(R.id.btn_bland).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_btn_gallery).performClick();
        ShadowActivity shadow = shadowOf(selection);
        // Delivering the gallery's answer with the photo's file Uri makes the screen start the
        // crop screen for result, which is the next start read here.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        return shadow.getNextStartedActivityForResult().intent;
    }

    /** Adds a photo to the collage through Photo, Gallery, crop and edit, as the app does. */
    static ImageView addPhoto(Frank_Bob_Selection selection, File photo) {
        Intent cropIntent = pick(selection, photo);
        cropAndShape(cropIntent);
        // The crop screen closes after handing on to the edit screen, so the crop request is
        // answered as cancelled, and the collage adds the edited photo on that answer;
        // cancelledCropAddsNoPhoto gives the same answer after back and expects nothing added.
        shadowOf(selection).receiveResult(cropIntent, Activity.RESULT_CANCELED, null);
        idle();
        // New photos go to the end of main_bg, so the last child is the one just added.
        return (ImageView) selection.main_bg.getChildAt(selection.main_bg.getChildCount() - 1);
    }

    /** Sends a touch with one pointer a pair of coordinates to the view, as the window would. */
    static void touch(View view, int action, float... xy) {
        // Each pair of numbers is one pointer, with ids 0, 1 and so on in order; for
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP the caller puts the pointer index into action.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int p = 0; p < count; p++) {
            properties[p] = new MotionEvent.PointerProperties();
            properties[p].id = p;
            properties[p].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[p] = new MotionEvent.PointerCoords();
            coords[p].x = xy[2 * p];
            coords[p].y = xy[2 * p + 1];
        }
        MotionEvent event = MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
        // Dispatching to the collage instead of a child lets the layout pick the child under the
        // finger, topmost first, and pass the touch on when a child declines it.
        view.dispatchTouchEvent(event);
        // obtain takes the event from a pool, so it is recycled once delivered.
        event.recycle();
        idle();
    }

    static Bitmap bitmapOf(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void galleryPhotoGoesThroughCropAndEditIntoTheCollage() throws IOException {
        File photo = writeJpeg(folder.newFile("pick.jpg"), 200, 120, Color.RED);
        Frank_Bob_Selection selection = start(Frank_Bob_Selection.class, null);
        ShadowActivity shadow = shadowOf(selection);

        // The pick dialog is already showing when the screen starts.
        Dialog pick = ShadowDialog.getLatestDialog();
        assertTrue(pick.isShowing());
        pick.findViewById(R.id.img_btn_gallery).performClick();
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        assertEquals(Frank_Bob_Selection.PICK_IMAGE_FROM_GALLERY, chooser.requestCode);
        // The gallery intent rides inside a chooser, and its type limits the pick to images.
        Intent gallery = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals("image/*", gallery.getType());

        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult cropStart = shadow.getNextStartedActivityForResult();
        assertEquals(Frank_Bob_CropImage.class.getName(), cropStart.intent.getComponent().getClassName());
        // 111 is the request code for a gallery photo; the camera test sees 222 for a camera
        // photo.
        assertEquals(111, cropStart.requestCode);

        Frank_Bob_CropImage crop = start(Frank_Bob_CropImage.class, cropStart.intent);
        // The 200 px wide photo is under the fitting limit, so it keeps its width.
        assertEquals(200, crop.rotateBmp.getWidth());
        crop.findViewById(R.id.img_bnt_crop_done).performClick();
        assertTrue(crop.isFinishing());
        Intent editStart = shadowOf(crop).getNextStartedActivity();
        assertEquals(Frank_Bob_Edit_Image.class.getName(), editStart.getComponent().getClassName());

        Frank_Bob_Edit_Image edit = start(Frank_Bob_Edit_Image.class, editStart);
        // The edit screen shows the very bitmap crop done stored, not a copy.
        assertSame(Frank_Bob_Util1.bmp1, ((BitmapDrawable) edit.img_selcted_Image.getDrawable()).getBitmap());
        edit.findViewById(R.id.img_btn_shape).performClick();
        edit.findViewById(R.id.img_btn_circle).performClick();
        edit.findViewById(R.id.img_btn_done).performClick();
        assertTrue(edit.isFinishing());
        Bitmap shaped = Frank_Bob_Util1.finalImageBit;
        // The circle's corners are cut away, its middle keeps the photo.
        assertEquals(0, Color.alpha(shaped.getPixel(0, 0)));
        // The middle only needs a strong red channel, since the JPEG keeps red close but not
        // exact.
        assertTrue(Color.red(shaped.getPixel(shaped.getWidth() / 2, shaped.getHeight() / 2)) > 200);

        int before = selection.main_bg.getChildCount();
        shadow.receiveResult(cropStart.intent, Activity.RESULT_CANCELED, null);
        assertEquals(before + 1, selection.main_bg.getChildCount());
        ImageView added = (ImageView) selection.main_bg.getChildAt(before);
        // The added view shows the same bitmap object the edit screen published.
        assertSame(shaped, ((BitmapDrawable) added.getDrawable()).getBitmap());
    }

    /**
     * The device's media store, which an app targeting SDK 22 asks to scan a camera's file:// output
     * before the camera starts: it answers with the file's own Uri.
     */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            // Only call has an answer: it wraps a file Uri for the given path under EXTRA_STREAM,
            // while the other operations store and return nothing.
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
        // Registering the provider under the media store's authority sends the screen's media
        // store calls to MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Frank_Bob_Selection selection = start(Frank_Bob_Selection.class, null);
        ShadowActivity shadow = shadowOf(selection);
        ShadowDialog.getLatestDialog().findViewById(R.id.img_btn_camera).performClick();
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File temp = new File(selection.getFilesDir(), "temp.jpg");
        // The camera is told to write into temp.jpg in the app's files folder.
        assertEquals(Uri.fromFile(temp), output);

        // The camera is a device: the test writes its photo where the screen asked for it.
        writeJpeg(temp, 160, 100, Color.BLUE);
        // The result carries no data, so the screen must read the photo from the file it named,
        // which the test wrote just before.
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult cropStart = shadow.getNextStartedActivityForResult();
        assertEquals(222, cropStart.requestCode);

        Frank_Bob_CropImage crop = start(Frank_Bob_CropImage.class, cropStart.intent);
        // 160 x 100 is under the fitting limit and has no EXIF turn, so it arrives unchanged.
        assertEquals(160, crop.rotateBmp.getWidth());
        assertEquals(100, crop.rotateBmp.getHeight());
        assertTrue(Color.blue(crop.rotateBmp.getPixel(80, 50)) > 200);
    }

    @Test
    public void shapePanelCutsTheTouchedPhotoOnly() throws IOException {
        Frank_Bob_Selection selection = start(Frank_Bob_Selection.class, null);
        ImageView first = addPhoto(selection, writeJpeg(folder.newFile("one.jpg"), 200, 120, Color.RED));
        ImageView second = addPhoto(selection, writeJpeg(folder.newFile("two.jpg"), 200, 120, Color.BLUE));
        Bitmap secondBitmap = bitmapOf(second);
        RelativeLayout collage = selection.main_bg;

        // The second photo lies over the first: drag it aside, then touch the first.
        touch(collage, MotionEvent.ACTION_DOWN, 100, 150);
        // The move of (130, 20) from the down point becomes the second photo's translation, since
        // the photo is not yet scaled or turned.
        touch(collage, MotionEvent.ACTION_MOVE, 230, 170);
        touch(collage, MotionEvent.ACTION_UP, 230, 170);
        assertEquals(130, second.getTranslationX(), 0.01);
        assertEquals(20, second.getTranslationY(), 0.01);
        assertEquals(0, first.getTranslationX(), 0.01);
        // After the drag only the first photo lies under (40, 150), so this touch makes it the
        // current view.
        touch(collage, MotionEvent.ACTION_DOWN, 40, 150);
        touch(collage, MotionEvent.ACTION_UP, 40, 150);

        selection.findViewById(R.id.btn_shape).performClick();
        idle();
        assertEquals(View.VISIBLE, selection.layout_shape.getVisibility());
        // The first row of the Shape panel cuts its shape from the current view's photo, stores
        // the result in maskbit[0], the slot of the first photo added, and shows it.
        selection.rcv_shape.getChildAt(0).performClick();
        Bitmap shaped = bitmapOf(first);
        assertSame(shaped, Frank_Bob_Util1.maskbit[0]);
        assertEquals(0, Color.alpha(shaped.getPixel(0, 0)));
        int middle = shaped.getPixel(shaped.getWidth() / 2, shaped.getHeight() / 2);
        assertTrue(Color.alpha(middle) == 255 && Color.red(middle) > 200);
        // The second photo keeps its own bitmap object, so nothing was applied to it.
        assertSame(secondBitmap, bitmapOf(second));
    }

    @Test
    public void twoFingersSpreadAndTwistThePhoto() throws IOException {
        Frank_Bob_Selection selection = start(Frank_Bob_Selection.class, null);
        ImageView photo = addPhoto(selection, writeJpeg(folder.newFile("one.jpg"), 200, 120, Color.RED));
        RelativeLayout collage = selection.main_bg;
        // The pointer index sits in the action's upper bits; index 1 marks the second finger going
        // down or up.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        int secondUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

        touch(collage, MotionEvent.ACTION_DOWN, 110, 150);
        touch(collage, secondDown, 110, 150, 210, 150);
        // The fingers spread from 100 to 200 apart, so the scale doubles.
        touch(collage, MotionEvent.ACTION_MOVE, 60, 150, 260, 150);
        touch(collage, secondUp, 60, 150, 260, 150);
        // Lifting the second finger hands the drag to the first, which stays put, so the photo
        // doesn't move.
        touch(collage, MotionEvent.ACTION_UP, 60, 150);
        assertEquals(2, photo.getScaleX(), 0.01);
        assertEquals(2, photo.getScaleY(), 0.01);

        touch(collage, MotionEvent.ACTION_DOWN, 110, 150);
        touch(collage, secondDown, 110, 150, 210, 150);
        // From level to straight down is a 90 degree clockwise turn; the uniform scale left by the
        // first gesture doesn't change the angle between the fingers.
        touch(collage, MotionEvent.ACTION_MOVE, 110, 150, 110, 250);
        assertEquals(90, photo.getRotation(), 0.01);
    }

    /** Draws the sticker alone and reads its delete handle: red at the sticker's top left corner. */
    private static boolean inEdit(StickerView sticker, float cornerX, float cornerY) {
        // The bitmap has the sticker view's own size, so the corner is read in the same
        // coordinates the sticker draws in.
        Bitmap drawn = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
        sticker.draw(new Canvas(drawn));
        // The centre of the red delete circle is solid red, and the circle is drawn only in edit
        // mode.
        return drawn.getPixel((int) cornerX, (int) cornerY) == Color.RED;
    }

    @Test
    public void stickersAreAddedEditedAndDeleted() throws IOException {
        Frank_Bob_Selection selection = start(Frank_Bob_Selection.class, null);
        RelativeLayout collage = selection.main_bg;
        selection.findViewById(R.id.btn_stickers).performClick();
        idle();
        assertEquals(View.VISIBLE, selection.layout_stickers.getVisibility());
        String[] stickers = selection.getAssets().list("stickers");
        // The panel lists one row per file in the stickers asset folder.
        assertEquals(stickers.length, selection.rcv_stickers.getAdapter().getItemCount());

        selection.rcv_stickers.getChildAt(0).performClick();
        idle();
        StickerView first = (StickerView) collage.getChildAt(collage.getChildCount() - 1);
        Bitmap art = Frank_Bob_Util1.bit_stickers;
        // A new sticker is centred in the collage, so its top left corner, where the delete handle
        // is drawn, is computed as onSizeChanged places it.
        float left = (collage.getWidth() - art.getWidth()) / 2f, top = (collage.getHeight() - art.getHeight()) / 2f;
        assertTrue(inEdit(first, left, top));

        selection.rcv_stickers.getChildAt(1).performClick();
        idle();
        StickerView second = (StickerView) collage.getChildAt(collage.getChildCount() - 1);
        assertTrue(inEdit(second, left, top));
        // Adding a second sticker puts it in edit mode and takes the first out, so only one
        // sticker is edited at a time.
        assertFalse(inEdit(first, left, top));

        // Dragging the second sticker moves it, frame and handles along.
        float middleX = left + art.getWidth() / 2f, middleY = top + art.getHeight() / 2f;
        // The touch at the middle reaches the second sticker first because it was added last and
        // lies on top.
        touch(collage, MotionEvent.ACTION_DOWN, middleX, middleY);
        touch(collage, MotionEvent.ACTION_MOVE, middleX + 100, middleY);
        touch(collage, MotionEvent.ACTION_UP, middleX + 100, middleY);
        assertTrue(inEdit(second, left + 100, top));

        // A touch on the first sticker moves edit mode to it and puts it last in the list.
        touch(collage, MotionEvent.ACTION_DOWN, middleX, middleY);
        touch(collage, MotionEvent.ACTION_UP, middleX, middleY);
        assertTrue(inEdit(first, left, top));
        assertFalse(inEdit(second, left + 100, top));
        // onTop moves the touched sticker to the end of mViews_stickers.
        assertSame(first, Frank_Bob_Selection.mViews_stickers.get(Frank_Bob_Selection.mViews_stickers.size() - 1));

        touch(collage, MotionEvent.ACTION_DOWN, left, top);
        // (left, top) is now the first sticker's delete handle, and a press there removes its view
        // from the collage on ACTION_DOWN alone.
        assertEquals(-1, collage.indexOfChild(first));

        // A tap on the background, away from the stickers, ends edit mode.
        touch(collage, MotionEvent.ACTION_DOWN, middleX + 100, middleY);
        touch(collage, MotionEvent.ACTION_UP, middleX + 100, middleY);
        assertTrue(inEdit(second, left + 100, top));
        // (5, 5) misses the sticker, so StickerView declines the touch and the collage takes it as
        // a tap on the background.
        touch(collage, MotionEvent.ACTION_DOWN, 5, 5);
        touch(collage, MotionEvent.ACTION_UP, 5, 5);
        assertFalse(inEdit(second, left + 100, top));
    }

    @Test
    public void styledTextComesBackAsASticker() {
        Frank_Bob_Selection selection = start(Frank_Bob_Selection.class, null);
        RelativeLayout collage = selection.main_bg;
        ShadowActivity shadow = shadowOf(selection);
        selection.findViewById(R.id.btn_text).performClick();
        ShadowActivity.IntentForResult textStart = shadow.getNextStartedActivityForResult();
        // The text screen is started for result with the ADD_TEXT request code.
        assertEquals(Frank_Bob_Selection.ADD_TEXT, textStart.requestCode);

        // Back from the text screen adds nothing.
        Frank_Bob_Set_Text1 text = start(Frank_Bob_Set_Text1.class, textStart.intent);
        text.findViewById(R.id.img_btn_back).performClick();
        int children = collage.getChildCount();
        // The text screen's own result, whatever back set, is passed on unchanged.
        shadow.receiveResult(textStart.intent, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        assertEquals(children, collage.getChildCount());

        text = start(Frank_Bob_Set_Text1.class, textStart.intent);
        text.findViewById(R.id.tv_add_text).performClick();
        Dialog typing = ShadowDialog.getLatestDialog();
        ((EditText) typing.findViewById(R.id.et_add_text)).setText("Hello");
        // The typing dialog's done button puts the text on the label.
        typing.findViewById(R.id.img_btn_done).performClick();
        text.findViewById(R.id.img_btn_font_color).performClick();
        idle();
        text.rcv_font_color.getChildAt(2).performClick();
        idle();
        TextView label = text.tvAddText;
        // The expected colour is the entry of allColors at the index of the tapped row.
        int red = Color.parseColor(Frank_Bob_Set_Text1.allColors[2]);
        assertEquals("Hello", label.getText().toString());
        assertEquals(red, label.getCurrentTextColor());
        text.findViewById(R.id.img_btn_textdone).performClick();
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());

        Bitmap rendered = Frank_Bob_Util1.bit_text;
        assertEquals(label.getWidth(), rendered.getWidth());
        // bit_text has exactly the label's size.
        assertEquals(label.getHeight(), rendered.getHeight());
        shadow.receiveResult(textStart.intent, Activity.RESULT_OK, shadowOf(text).getResultIntent());
        idle();
        assertEquals(children + 1, collage.getChildCount());
        // The text sticker is added after the existing children, at the old count.
        StickerView sticker = (StickerView) collage.getChildAt(children);
        Bitmap drawn = Bitmap.createBitmap(collage.getWidth(), collage.getHeight(), Bitmap.Config.ARGB_8888);
        sticker.draw(new Canvas(drawn));
        int inked = 0;
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                if (drawn.getPixel(x, y) == red) {
                    inked++;
                }
            }
        }
        // Only pixels of exactly the text colour are counted, so anti-aliased edges don't count;
        // more than 20 shows the text's ink is drawn.
        assertTrue(inked > 20);
    }

    @Test
    public void framePanelSetsTheCollageBackground() throws IOException {
        Frank_Bob_Selection selection = start(Frank_Bob_Selection.class, null);
        selection.findViewById(R.id.btn_texture).performClick();
        idle();
        assertEquals(View.VISIBLE, selection.layout_frame.getVisibility());
        String[] frames = selection.getAssets().list("main_bg");
        // The panel lists one row per file in the main_bg asset folder.
        assertEquals(frames.length, selection.rcv_textture.getAdapter().getItemCount());
        selection.rcv_textture.getChildAt(1).performClick();
        Bitmap expected = BitmapFactory.decodeStream(selection.getAssets().open("main_bg/" + frames[1]));
        Bitmap background = ((BitmapDrawable) selection.main_bg.getBackground()).getBitmap();
        // sameAs compares size and pixels, so the background must be the asset as decoded, not a
        // scaled copy.
        assertTrue(background.sameAs(expected));
        // Choosing a frame closes the panel.
        assertEquals(View.GONE, selection.layout_frame.getVisibility());
    }

    @Test
    public void collageIsSavedSharedAndDeleted() throws IOException {
        Frank_Bob_Selection selection = start(Frank_Bob_Selection.class, null);
        addPhoto(selection, writeJpeg(folder.newFile("one.jpg"), 200, 120, Color.RED));
        long before = System.currentTimeMillis();
        selection.findViewById(R.id.btn_save).performClick();
        Intent shown = shadowOf(selection).getNextStartedActivity();
        assertEquals(Frank_Bob_SaveImage.class.getName(), shown.getComponent().getClassName());
        File saved = new File(shown.getStringExtra("filepath"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Natual PhotoFrame"), saved.getParentFile());
        // The file name is Photo- followed by the save time in milliseconds, which must fall
        // within the click.
        long millis = Long.parseLong(saved.getName().replaceAll("Photo-(\\d+)\\.jpg", "$1"));
        assertTrue(millis >= before && millis <= System.currentTimeMillis());
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        // The JPEG is the collage at its own width, with the photo in its middle.
        assertEquals(selection.main_bg.getWidth(), jpeg.getWidth());
        assertTrue(Color.red(jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2)) > 200);

        Frank_Bob_SaveImage save = start(Frank_Bob_SaveImage.class, shown);
        assertEquals(jpeg.getWidth(), bitmapOf(save.img_mywork).getWidth());
        save.img_btn_Share.performClick();
        Intent share = shadowOf(save).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Share sends the saved file as a file Uri inside a chooser.
        assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));
        save.img_btn_Delete.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(saved.exists());
        // After the confirmed delete the screen opens My Creation.
        assertEquals(Frank_Bob_MyWork.class.getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedSaveOpensNoSaveScreen() throws IOException {
        // A file stands where the folder should be, so the collage can't be written.
        Environment.getExternalStorageDirectory().mkdirs();
        new File(Environment.getExternalStorageDirectory(), "Natual PhotoFrame").createNewFile();
        Frank_Bob_Selection selection = start(Frank_Bob_Selection.class, null);
        selection.findViewById(R.id.btn_save).performClick();
        // With nothing written, no save screen is started and only a toast is shown.
        assertNull(shadowOf(selection).getNextStartedActivity());
        assertEquals("Could not save the image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledCropAddsNoPhoto() throws IOException {
        File photo = writeJpeg(folder.newFile("one.jpg"), 200, 120, Color.RED);
        Frank_Bob_Selection selection = start(Frank_Bob_Selection.class, null);
        // The first photo leaves an earlier edit's bitmap in the static fields, so the check also
        // shows that bitmap isn't added again.
        addPhoto(selection, photo);
        int children = selection.main_bg.getChildCount();
        Intent cropIntent = pick(selection, photo);
        // Back on the crop screen ends it before any edit.
        start(Frank_Bob_CropImage.class, cropIntent).onBackPressed();
        shadowOf(selection).receiveResult(cropIntent, Activity.RESULT_CANCELED, null);
        assertEquals(children, selection.main_bg.getChildCount());
    }

    @Test
    public void backOpensTheHomeScreen() {
        Frank_Bob_Selection selection = start(Frank_Bob_Selection.class, null);
        selection.findViewById(R.id.img_btn_back1).performClick();
        assertEquals(Frank_Bob_MainActivity.class.getName(),
                shadowOf(selection).getNextStartedActivity().getComponent().getClassName());
        // Back starts the home screen and closes this one.
        assertTrue(selection.isFinishing());
    }
}
