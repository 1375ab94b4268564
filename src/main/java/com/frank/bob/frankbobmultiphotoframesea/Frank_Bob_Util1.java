/*
 * Static fields carry the current photo and the finished bitmaps from one screen to the next; each
 * reader gets whatever the last writer stored, with no copying or clearing here.
 */
package com.frank.bob.frankbobmultiphotoframesea;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Static hand-over between the screens: the picked photo goes Selection -> Crop -> Edit, and the
 * finished bitmap comes back to Selection in finalImageBit.
 */
public class Frank_Bob_Util1 {
    public static Uri selectedImageUri;
    public static boolean check;
    public static Bitmap bmp1, bmp2, filter, finalImageBit;
    /**
     * One slot per photo added to the collage, in the order Frank_Bob_Selection adds them: bm keeps
     * each photo as it came back from the edit screen, maskbit the same photo with its latest shape.
     */
    public static Bitmap[] bm = new Bitmap[100];
    public static Bitmap[] maskbit = new Bitmap[100];
    public static Bitmap bit_text, bit_stickers;
}
