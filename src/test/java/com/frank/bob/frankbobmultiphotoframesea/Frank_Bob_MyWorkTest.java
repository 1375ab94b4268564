/*
 * Robolectric tests of My Creation and the single-image screen it opens: the grid lists the saved
 * JPEGs newest first, a tap opens one, prev and next step through them, and share and delete act
 * on the image being shown.
 */
package com.frank.bob.frankbobmultiphotoframesea;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;

import static com.frank.bob.frankbobmultiphotoframesea.Frank_Bob_SelectionTest.bitmapOf;
import static com.frank.bob.frankbobmultiphotoframesea.Frank_Bob_SelectionTest.idle;
import static com.frank.bob.frankbobmultiphotoframesea.Frank_Bob_SelectionTest.start;
import static com.frank.bob.frankbobmultiphotoframesea.Frank_Bob_SelectionTest.writeJpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Frank_Bob_MyWorkTest {

    /** Three saved images, each as wide as its number of tens: the newest is the widest. */
    private static File[] savedWork() throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "Natual PhotoFrame");
        dir.mkdirs();
        File[] saved = new File[3];
        for (int n = 1; n <= 3; n++) {
            // Files are written oldest first, so saved[2] is the newest; the widths 10, 20 and 30
            // tell which file is on screen.
            saved[n - 1] = writeJpeg(new File(dir, "Photo-" + n + "000.jpg"), n * 10, 20, Color.GRAY);
        }
        return saved;
    }

    /** Opens My Creation and taps the grid cell at position. */
    private static Frank_Bob_Item_MyWork open(int position) {
        Frank_Bob_MyWork myWork = start(Frank_Bob_MyWork.class, null);
        GridView grid = Frank_Bob_MyWork.grid_MyWork;
        grid.performItemClick(grid.getChildAt(position), position, position);
        // The tap closes the grid screen, and the intent it started opens the image screen.
        assertTrue(myWork.isFinishing());
        return start(Frank_Bob_Item_MyWork.class, shadowOf(myWork).getNextStartedActivity());
    }

    private static int shownWidth(Frank_Bob_Item_MyWork item) {
        return bitmapOf(item.img_mywork).getWidth();
    }

    @Test
    public void savedWorkIsListedNewestFirstAndBrowsed() throws IOException {
        File[] saved = savedWork();
        Frank_Bob_Item_MyWork item = open(1);
        assertEquals(3, Frank_Bob_MyWork.grid_MyWork.getAdapter().getCount());
        assertEquals(saved[2].getAbsolutePath(), Frank_Bob_MyWork.arr_lst1.get(0));
        // Position 1 in the newest-first list is saved[1], the 20 px wide image.
        assertEquals(20, shownWidth(item));

        item.img_btn_prev.performClick();
        item.img_btn_prev.performClick();
        // Prev stops at the first image: 1 goes to 0 and then stays, showing the 30 px newest one.
        assertEquals(30, shownWidth(item));
        item.img_btn_next.performClick();
        item.img_btn_next.performClick();
        item.img_btn_next.performClick();
        // Next stops at the last image: 0, 1, 2 and then it stays on the 10 px oldest one.
        assertEquals(10, shownWidth(item));

        item.img_btn_Share.performClick();
        Intent share = shadowOf(item).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Share sends the image on screen, the oldest, as a file Uri.
        assertEquals(Uri.fromFile(saved[0]), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAfterNextRemovesTheShownImage() throws IOException {
        File[] saved = savedWork();
        Frank_Bob_Item_MyWork item = open(0);
        // From position 0 one next reaches saved[1], so delete must remove that file and not the
        // one first opened.
        item.img_btn_next.performClick();
        item.img_btn_Delete.performClick();
        // Delete asks first; only the dialog's positive button removes the file, after which My
        // Creation opens again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(saved[1].exists());
        assertTrue(saved[2].exists());
        assertEquals(Frank_Bob_MyWork.class.getName(),
                shadowOf(item).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gridIsEmptyWithoutTheFolder() {
        // Nothing creates the folder in this test, so the adapter has no entries.
        start(Frank_Bob_MyWork.class, null);
        assertEquals(0, Frank_Bob_MyWork.grid_MyWork.getAdapter().getCount());
    }
}
