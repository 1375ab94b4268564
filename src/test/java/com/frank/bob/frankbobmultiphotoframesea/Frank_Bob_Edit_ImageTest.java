/*
 * Robolectric tests of the edit screen, which shows Frank_Bob_Util1.bmp1, puts an effect's result
 * in Frank_Bob_Util1.filter and cuts a shape from whatever is shown. Done publishes
 * Frank_Bob_Util1.finalImageBit and works only once a shape has been picked.
 */
package com.frank.bob.frankbobmultiphotoframesea;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.frank.bob.frankbobmultiphotoframesea.Frank_Bob_SelectionTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Frank_Bob_Edit_ImageTest {

    private static Frank_Bob_Edit_Image editScreenFor(int color) {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        // The edit screen starts from this static bitmap, so it must be set before start.
        Frank_Bob_Util1.bmp1 = photo;
        return start(Frank_Bob_Edit_Image.class, null);
    }

    private static Bitmap shown(Frank_Bob_Edit_Image edit) {
        return ((BitmapDrawable) edit.img_selcted_Image.getDrawable()).getBitmap();
    }

    @Test
    public void effectIsKeptAndTheShapeIsCutFromIt() {
        Frank_Bob_Edit_Image edit = editScreenFor(Color.RED);
        edit.findViewById(R.id.img_btn_effect).performClick();
        assertEquals(View.VISIBLE, edit.relative_effect.getVisibility());
        edit.findViewById(R.id.img_filter8).performClick();
        Bitmap filtered = Frank_Bob_Util1.filter;
        // The effect makes a new bitmap rather than changing bmp1, and that new bitmap is the one
        // shown.
        assertNotSame(Frank_Bob_Util1.bmp1, filtered);
        assertSame(filtered, shown(edit));

        // The renderer is a stand-in here: the test marks the filtered bitmap to follow where it goes.
        filtered.eraseColor(Color.YELLOW);
        edit.findViewById(R.id.img_btn_shape).performClick();
        // Opening the shape panel hides the effect panel.
        assertEquals(View.GONE, edit.relative_effect.getVisibility());
        edit.findViewById(R.id.btn_squre).performClick();
        Bitmap shaped = shown(edit);
        // Yellow in the middle shows the shape was cut from the filtered bitmap, not from bmp1;
        // (2, 2) lies outside the square and is left transparent.
        assertEquals(Color.YELLOW, shaped.getPixel(50, 50));
        assertEquals(0, Color.alpha(shaped.getPixel(2, 2)));

        edit.findViewById(R.id.img_btn_done).performClick();
        assertTrue(edit.isFinishing());
        assertEquals(Color.YELLOW, Frank_Bob_Util1.finalImageBit.getPixel(50, 50));
    }

    @Test
    public void anEffectAfterAShapeLetsTheNextShapeReplaceIt() {
        Frank_Bob_Edit_Image edit = editScreenFor(Color.RED);
        edit.findViewById(R.id.img_btn_circle).performClick();
        // (12, 12) lies outside the circle but inside the square.
        assertEquals(0, Color.alpha(shown(edit).getPixel(12, 12)));
        edit.findViewById(R.id.img_filter8).performClick();
        // An effect after a shape shows the photo whole again, so the corner the circle cut away
        // is opaque red once more.
        assertEquals(Color.RED, shown(edit).getPixel(12, 12));
        edit.findViewById(R.id.btn_squre).performClick();
        // The square replaces the circle rather than adding to it, so (12, 12) stays and only the
        // square's own corner at (2, 2) is cut.
        assertEquals(Color.RED, shown(edit).getPixel(12, 12));
        assertEquals(0, Color.alpha(shown(edit).getPixel(2, 2)));
        edit.findViewById(R.id.img_btn_done).performClick();
        assertEquals(Color.RED, Frank_Bob_Util1.finalImageBit.getPixel(12, 12));
    }

    @Test
    public void doneWithoutAShapeStaysOpen() {
        Frank_Bob_Edit_Image edit = editScreenFor(Color.RED);
        edit.findViewById(R.id.img_filter3).performClick();
        edit.findViewById(R.id.img_btn_done).performClick();
        // An effect alone is not enough: Done keeps the screen open and shows a toast.
        assertFalse(edit.isFinishing());
        assertEquals("Pleaee Select Any Shape First", ShadowToast.getTextOfLatestToast());
    }
}
