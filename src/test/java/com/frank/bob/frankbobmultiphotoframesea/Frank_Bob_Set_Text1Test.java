/*
 * Robolectric tests for the Frank_Bob_Set_Text1 text editor screen. Each test opens the screen
 * with start(...), drives its buttons, lists and seek bars directly, and reads the result back
 * from the label tvAddText. The start, idle and touch helpers come from Frank_Bob_SelectionTest.
 * Dialogs opened by a click are reached through ShadowDialog.getLatestDialog, which returns the
 * most recently shown one. The multicolour test needs its steps in order: text entered, then a
 * colour picked, then the checkbox, then the half buttons.
 */
package com.frank.bob.frankbobmultiphotoframesea;

import android.app.Dialog;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.frank.bob.frankbobmultiphotoframesea.Frank_Bob_SelectionTest.idle;
import static com.frank.bob.frankbobmultiphotoframesea.Frank_Bob_SelectionTest.start;
import static com.frank.bob.frankbobmultiphotoframesea.Frank_Bob_SelectionTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Frank_Bob_Set_Text1Test {

    /**
     * Clicks a toolbar button and then the first cell of the list that button works with. idle()
     * runs in between because getChildAt(0) gives null until the list has laid out a cell, and the
     * click would then throw.
     */
    private static void tapFirstCell(Frank_Bob_Set_Text1 text, int button, ViewGroup list) {
        text.findViewById(button).performClick();
        idle();
        list.getChildAt(0).performClick();
    }

    @Test
    public void fontStyleShadowBackgroundPaddingAndOpacity() throws Exception {
        Frank_Bob_Set_Text1 text = start(Frank_Bob_Set_Text1.class, null);
        TextView label = text.tvAddText;

        Typeface before = label.getTypeface();
        text.findViewById(R.id.img_btn_font_family).performClick();
        idle();
        assertEquals(View.VISIBLE, text.layout_edit_text.getVisibility());
        // The font list has one cell per file under assets/fonts, so adding a font file changes
        // the expected count on its own.
        assertEquals(text.getAssets().list("fonts").length, text.rcv_textStyle.getAdapter().getItemCount());
        text.rcv_textStyle.getChildAt(0).performClick();
        // assertNotSame compares references, so any new Typeface object passes here, even one for
        // the same font.
        assertNotSame(before, label.getTypeface());
        text.findViewById(R.id.img_btn_font_style).performClick();
        // The latest dialog is the font-style dialog just opened by the click above.
        ShadowDialog.getLatestDialog().findViewById(R.id.img_btn_check2).performClick();
        assertTrue(label.getTypeface().isBold());

        // The shadow takes its colour from the list, and its offset from the position bar.
        tapFirstCell(text, R.id.img_btn_text_shadow, text.rcv_Shadow_Color);
        // The shadow colour is read after the colour tap, so it is the colour just picked.
        int shadow = text.shadow;
        text.seekBarShadow.setProgress(40);
        assertEquals(shadow, label.getShadowColor());
        // Progress 40 gives radius 15 and progress 0 gives radius 0, so the bar value is not the
        // radius itself.
        assertEquals(15, label.getShadowRadius(), 0.01);
        text.seekBarPosition.setProgress(20);
        assertEquals(20, label.getShadowDy(), 0.01);
        text.seekBarPosition.setProgress(80);
        // Progress 20 gives an offset of +20 and progress 80 gives -20: equal size, opposite sign.
        assertEquals(-20, label.getShadowDy(), 0.01);
        text.seekBarShadow.setProgress(0);
        assertEquals(0, label.getShadowRadius(), 0.01);

        tapFirstCell(text, R.id.img_btn_text_bg, text.rcv_textBG);
        assertNotNull(label.getBackground());
        text.seekBarPadding.setProgress(20);
        // The padding bar's progress is used directly as pixels, and only the left side is
        // checked.
        assertEquals(20, label.getPaddingLeft());
        text.seekBarOpacity.setProgress(50);
        // Progress 50 gives alpha 0.5.
        assertEquals(0.5, label.getAlpha(), 0.01);

        // Released below 30, the size bar snaps back to 30.
        SeekBar size = text.seekBarSize;
        // A press and release at x=10, half-way up the bar, which lands near its low end.
        touch(size, MotionEvent.ACTION_DOWN, 10, size.getHeight() / 2f);
        touch(size, MotionEvent.ACTION_UP, 10, size.getHeight() / 2f);
        assertEquals(30, size.getProgress());
        // The text size is 30 sp converted with scaledDensity; for example, scaledDensity 2 gives
        // 60 px.
        assertEquals(30 * text.getResources().getDisplayMetrics().scaledDensity, label.getTextSize(), 0.01);
    }

    @Test
    public void multicolourHalvesMeetWithoutAGap() {
        Frank_Bob_Set_Text1 text = start(Frank_Bob_Set_Text1.class, null);
        TextView label = text.tvAddText;
        label.performClick();
        Dialog typing = ShadowDialog.getLatestDialog();
        ((EditText) typing.findViewById(R.id.et_add_text)).setText("HelloWorld");
        typing.findViewById(R.id.img_btn_done).performClick();
        tapFirstCell(text, R.id.img_btn_font_color, text.rcv_font_color);
        text.chkMultiColor.performClick();

        text.img_btn_two.performClick();
        Spanned two = (Spanned) label.getText();
        // Index 0 is the first span found, and the asserts check that it covers 0 to 5.
        ForegroundColorSpan firstHalf = two.getSpans(0, two.length(), ForegroundColorSpan.class)[0];
        assertEquals(0, two.getSpanStart(firstHalf));
        assertEquals(5, two.getSpanEnd(firstHalf));

        text.img_btn_one.performClick();
        Spanned one = (Spanned) label.getText();
        ForegroundColorSpan secondHalf = one.getSpans(0, one.length(), ForegroundColorSpan.class)[0];
        // The second half starts at 5, where the first half ended, so no character between them is
        // left uncoloured.
        assertEquals(5, one.getSpanStart(secondHalf));
        assertEquals(10, one.getSpanEnd(secondHalf));
    }

    @Test
    public void multicolourBeforeAnyColourKeepsTheTextVisible() {
        Frank_Bob_Set_Text1 text = start(Frank_Bob_Set_Text1.class, null);
        int colour = text.tvAddText.getCurrentTextColor();
        text.chkMultiColor.performClick();
        // The label keeps the colour it started with when multicolour is switched on before any
        // colour is picked.
        assertEquals(colour, text.tvAddText.getCurrentTextColor());
    }
}
