/*
 * Robolectric tests of the home screen's buttons and its More popup, and of the wake lock each
 * screen holds only while it is in front.
 */
package com.frank.bob.frankbobmultiphotoframesea;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.PowerManager;
import android.widget.PopupWindow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.frank.bob.frankbobmultiphotoframesea.Frank_Bob_SelectionTest.writeJpeg;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Frank_Bob_MainActivityTest {

    @Test
    public void homeScreenOpensEditorGalleryAndMoreRows() {
        Frank_Bob_MainActivity home = Robolectric.buildActivity(Frank_Bob_MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(home);

        home.findViewById(R.id.img_btn_start).performClick();
        // getNextStartedActivity takes the oldest start not yet read, so each click is checked
        // against its own start.
        assertEquals(Frank_Bob_Selection.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.img_btn_my_creation).performClick();
        assertEquals(Frank_Bob_MyWork.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // The More popup's rows: share the app, rate it, open the privacy page.
        String pkg = home.getPackageName();
        Intent chooser = clickPopupRow(home, R.id.llSetting);
        // Share goes through a chooser; the send intent rides inside it as EXTRA_INTENT and
        // carries a download line with the app's name and the store page of this package.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Download " + home.getString(R.string.app_name) + " http://play.google.com/store/apps/details?id=" + pkg,
                share.getStringExtra(Intent.EXTRA_TEXT));
        // Rate opens the market page of this package.
        assertEquals("market://details?id=" + pkg, clickPopupRow(home, R.id.llRate).getDataString());
        Intent privacy = clickPopupRow(home, R.id.llMore);
        // The row with id llMore opens the privacy page in a viewer.
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://policy.example/privacy", privacy.getDataString());
    }

    private static Intent clickPopupRow(Frank_Bob_MainActivity home, int row) {
        // The popup is opened again for each row because clicking a row dismisses it, as the
        // asserts below check.
        home.findViewById(R.id.more).performClick();
        // Robolectric records popups on the application's shadow, so the latest one is read there.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(row).performClick();
        assertFalse(popup.isShowing());
        return shadowOf(home).getNextStartedActivity();
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void everyScreenKeepsTheScreenOnOnlyWhileShown() throws IOException {
        File photo = writeJpeg(folder.newFile("one.jpg"), 40, 20, Color.RED);
        Frank_Bob_Util1.selectedImageUri = Uri.fromFile(photo);
        // One intent starts every screen, so it carries a real file path and a position for any
        // screen that reads them; the Uri above gives the crop screen a photo to load.
        Intent saved = new Intent().putExtra("filepath", photo.getPath()).putExtra("position", "0");
        Class<?>[] screens = {Frank_Bob_MainActivity.class, Frank_Bob_Selection.class, Frank_Bob_CropImage.class,
                Frank_Bob_Set_Text1.class, Frank_Bob_SaveImage.class, Frank_Bob_MyWork.class, Frank_Bob_Item_MyWork.class};
        for (Class<?> screen : screens) {
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(screen.asSubclass(Activity.class), saved).setup();
            // Each screen takes its lock during setup, so right after setup the latest wake lock
            // is that screen's.
            PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
            assertTrue(screen.getSimpleName(), lock.isHeld());
            // Pausing must release the lock and resuming take it again, so the screen stays on
            // only while shown.
            controller.pause();
            assertFalse(screen.getSimpleName(), lock.isHeld());
            controller.resume();
            assertTrue(screen.getSimpleName(), lock.isHeld());
        }
    }
}
