/*
 * Decodes an image from a content Uri or a file in separate passes: first only its EXIF
 * orientation and pixel bounds, then a power-of-two subsampled decode. The result goes to fit,
 * which scales it down into the requested box and turns it by the EXIF angle in one matrix copy.
 * degrees turns the EXIF tag into an angle and sampleSize picks the subsampling; both are pure,
 * and nothing is shared between calls.
 */
package com.frank.bob.frankbobmultiphotoframesea;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads photos for the crop screen: upright by their EXIF orientation and small enough for the
 * screen, since the crop view takes the bitmap's own pixel size.
 */
public class Frank_Bob_AdjustBitmap {

    /**
     * Reads the image behind uri, turns it upright and scales it so that its longer side is at most
     * maxSize, keeping its aspect.
     */
    public static Bitmap getCorrectlyOrientedImage(Context context, Uri uri, int maxSize) throws IOException {
        // Each pass opens its own stream because ExifInterface and BitmapFactory both read through
        // what they are given, so the Uri is opened three times in all.
        InputStream is = context.getContentResolver().openInputStream(uri);
        int rotation;
        try {
            rotation = degrees(new ExifInterface(is).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL));
        } finally {
            is.close();
        }

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        is = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(is, null, bounds);
        is.close();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Example: a 4000 x 3000 photo with maxSize 1000 gives sample 4, so a 1000 x 750 bitmap is
        // decoded, which fit then leaves unscaled.
        options.inSampleSize = sampleSize(Math.max(bounds.outWidth, bounds.outHeight), maxSize);
        is = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
        is.close();
        if (bitmap == null) {
            throw new IOException("Not an image: " + uri);
        }

        return fit(bitmap, maxSize, maxSize, rotation);
    }

    /**
     * Decodes the file scaled down, keeping its aspect, so that it fits within width x height.
     */
    public static Bitmap decodeFile(File file, int height, int width) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The larger of the two per-side samples keeps the decode at or above the box on at least
        // one side, and fit trims the rest. Example: 3000 x 1000 into 500 x 500 gives samples 4
        // and 2, so 750 x 250 is decoded and fit makes it 500 x 167.
        options.inSampleSize = Math.max(sampleSize(bounds.outWidth, width), sampleSize(bounds.outHeight, height));
        return fit(BitmapFactory.decodeFile(file.getAbsolutePath(), options), width, height, 0);
    }

    /**
     * Turns the bitmap by the file's EXIF orientation; a file with none leaves it unchanged.
     */
    public static Bitmap adjustImageOrientation(File file, Bitmap bitmap) {
        int rotation = 0;
        try {
            rotation = degrees(new ExifInterface(file.getAbsolutePath()).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Integer.MAX_VALUE on both sides makes fit's scale 1, so the bitmap is only turned.
        return fit(bitmap, Integer.MAX_VALUE, Integer.MAX_VALUE, rotation);
    }

    /** Scales the bitmap down into width x height, keeping its aspect, then turns it. */
    private static Bitmap fit(Bitmap bitmap, int width, int height, int rotation) {
        // The scale is capped at 1, so fit never enlarges; scaling comes before the turn, so width
        // and height bound the unturned bitmap. Example: 1500 x 900 into 1280 x 1280 scales by
        // 0.853 to 1280 x 768.
        float scale = Math.min(1f, Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight()));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static int degrees(int orientation) {
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                // Flipped, transposed and undefined orientations all come out as 0, so those
                // photos stay as stored.
                return 0;
        }
    }

    /** The largest power of two that keeps size at or above limit once divided by it. */
    private static int sampleSize(int size, int limit) {
        // Halving goes on only while the halved size still reaches limit, so the result is at
        // least 1 and stays 1 below twice the limit. Example: size 4000, limit 1000 gives 2, then
        // 4, and stops because 4000 / 8 = 500.
        int sample = 1;
        while (size / (sample * 2) >= limit) {
            sample *= 2;
        }
        return sample;
    }
}
