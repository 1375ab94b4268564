/*
 * Lets the user restyle one photo held in static fields of Frank_Bob_Util1, then finishes with the
 * result left in a shared field for the caller. On open, the working image bmp2 is reset from
 * bmp1. Each filter thumbnail runs a GPUImage filter over bmp2 and shows the result as a preview.
 * Each shape button erases, through masking, the area of the current image that a shape drawable's
 * opaque pixels cover. Done only proceeds once a shape has been applied; it filters the masked
 * bitmap once more, stores it in finalImageBit and finishes with RESULT_OK, while a full wake lock
 * is held from onResume to onPause.
 */
package com.frank.bob.frankbobmultiphotoframesea;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBilateralFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;

public class Frank_Bob_Edit_Image extends AppCompatActivity {

    /**
     * The last output of each filter thumbnail, numbered like the thumbnails; each click
     * overwrites its own field, so they cache nothing between different filters.
     */
    Bitmap filteredBitmap1;
    Bitmap filteredBitmap2;
    Bitmap filteredBitmap3;
    Bitmap filteredBitmap4;
    Bitmap filteredBitmap5;
    Bitmap filteredBitmap6;
    Bitmap filteredBitmap7;
    Bitmap filteredBitmap8;
    Bitmap filteredBitmap9;
    Bitmap filteredBitmap10;
    Bitmap filteredBitmap11;
    Bitmap filteredBitmap12;

    /**
     * Replaced by every filter click, so it always carries the filter picked last; done reuses it
     * when a filter preview is still pending.
     */
    GPUImage mGPUImage;
    ImageView img_selcted_Image;

    ImageButton img_btn_circle, img_btn_square, img_btn_hexa, img_btn_heart,
            img_btn_effect, img_btn_shape, img_btn_back, img_btn_cancel, img_btn_done;

    LinearLayout linear_effects;
    RelativeLayout relative_effect, relative_shape;

    ImageView imgFilter1, imgFilter2, imgFilter3, imgFilter4, imgFilter5, imgFilter6,
            imgFilter7, imgFilter8, imgFilter9, imgFilter10, imgFilter11, imgFilter12;

    int screenWidth, screenHeight, circlewidth, circleheight, squreWidth, squreHeight,
            hexaWidth, hexaHeight, heartWidth, heartHeight;

    /**
     * layout_bitmap is the image shapes are cut from, and maskingBitmap is the latest shape
     * result, which stays null until a shape button is pressed and so gates done.
     */
    Bitmap bitmapCircle, bitmapHeart, bitmapHexa, bitmapSqure, maskingBitmap, layout_bitmap, filter;
    boolean isCroped = false, isFilter = false;
    FrameLayout.LayoutParams param;

    /**
     * Request code whose RESULT_OK answer reloads bmp2 from bmp1 in onActivityResult.
     */
    public static final int From_Crop = 4;

    /**
     * Created in onCreate and acquired and released in step with resume and pause, so the activity
     * never holds it while in the background.
     */
    PowerManager.WakeLock wakeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frank_bob_activity_edit_image);

        img_selcted_Image = findViewById(R.id.img_edit);
        img_btn_back = findViewById(R.id.img_btn_back);
        linear_effects = findViewById(R.id.linear_effects);
        relative_effect = findViewById(R.id.relative_effects);
        relative_shape = findViewById(R.id.relative_shape);

        imgFilter1 = findViewById(R.id.img_filter1);
        imgFilter2 = findViewById(R.id.img_filter2);
        imgFilter3 = findViewById(R.id.img_filter3);
        imgFilter4 = findViewById(R.id.img_filter4);
        imgFilter5 = findViewById(R.id.img_filter5);
        imgFilter6 = findViewById(R.id.img_filter6);
        imgFilter7 = findViewById(R.id.img_filter7);
        imgFilter8 = findViewById(R.id.img_filter8);
        imgFilter9 = findViewById(R.id.img_filter9);
        imgFilter10 = findViewById(R.id.img_filter10);
        imgFilter11 = findViewById(R.id.img_filter11);
        imgFilter12 = findViewById(R.id.img_filter12);

        img_btn_cancel = findViewById(R.id.img_btn_cancel);
        img_btn_effect = findViewById(R.id.img_btn_effect);
        img_btn_shape = findViewById(R.id.img_btn_shape);
        img_btn_done = findViewById(R.id.img_btn_done);
        img_btn_circle = findViewById(R.id.img_btn_circle);
        img_btn_square = findViewById(R.id.btn_squre);
        img_btn_heart = findViewById(R.id.btn_heart);
        img_btn_hexa = findViewById(R.id.btn_hexagon);

        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen on at full brightness rather than only keeping the CPU
        // awake.
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNjfdhotDimScreen");

        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        img_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Implementing back button
                Intent i_back = new Intent(Frank_Bob_Edit_Image.this, Frank_Bob_CropImage.class);
                // Returns to the crop screen as a new activity instead of going back with a
                // result, so the caller of this screen gets no result from this path.
                startActivity(i_back);
                finish();
            }
        });

        mViews = new ArrayList<View>();

        // Implementing Image and Filter functionality

        Frank_Bob_Util1.bmp2 = Frank_Bob_Util1.bmp1;
        // With bmp2 reset from bmp1 just above, clearing filter means a preview left from an
        // earlier visit cannot reach the done button, whose choice between its two paths depends
        // on it.
        Frank_Bob_Util1.filter =  null;

        // Adjusting width according to screen resolution
        param = new FrameLayout.LayoutParams(screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The effects strip is given exactly the screen width, for example 1080 pixels on a 1080
        // wide display, whatever the layout file asks for.
        linear_effects.setLayoutParams(param);

        img_selcted_Image.setImageBitmap(Frank_Bob_Util1.bmp2);

        // Implementing effect layout visibility
        img_btn_effect.setOnClickListener(new View.OnClickListener() {

            boolean isPressed = false;

            @Override
            public void onClick(View arg0) {

                isPressed = true;
                // The effect and shape buttons act as a two-way toggle: each click shows its own
                // panel, hides the other, and swaps both button images so exactly one looks
                // pressed.
                img_btn_effect.setImageResource(R.drawable.effect_presed);
                img_btn_shape.setImageResource(R.drawable.shape_unpresed);
                relative_effect.setVisibility(View.VISIBLE);
                relative_shape.setVisibility(View.GONE);
            }
        });

        // Implementing shape layout visibility
        img_btn_shape.setOnClickListener(new View.OnClickListener() {

            boolean isPressed = false;

            @Override
            public void onClick(View arg0) {

                isPressed = true;
                img_btn_shape.setImageResource(R.drawable.shape_presed);
                img_btn_effect.setImageResource(R.drawable.effect_unpresed);
                relative_effect.setVisibility(View.GONE);
                relative_shape.setVisibility(View.VISIBLE);
            }
        });


        // Implementing various filters
        imgFilter2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isFilter = true;
                mGPUImage = new GPUImage(Frank_Bob_Edit_Image.this);
                mGPUImage.setFilter(new GPUImageColorBalanceFilter());
                // Unlike the other thumbnails, this result replaces bmp2 itself and leaves filter
                // untouched, so later filters and shapes start from the colour-balanced image and
                // done takes its no-filter path.
                filteredBitmap2 = mGPUImage.getBitmapWithFilterApplied(Frank_Bob_Util1.bmp2);
                Frank_Bob_Util1.bmp2=filteredBitmap2;
                img_selcted_Image.setImageBitmap(filteredBitmap2);


            }
        });

        imgFilter1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mGPUImage = new GPUImage(Frank_Bob_Edit_Image.this);
                mGPUImage.setFilter(new GPUImageColorBalanceFilter());
                mGPUImage.setFilter(new GPUImageContrastFilter());
                // Previews are always built from bmp2, not from the previous preview, so picking a
                // second filter replaces the first instead of stacking on it.
                filteredBitmap1 = mGPUImage.getBitmapWithFilterApplied(Frank_Bob_Util1.bmp2);
                // Storing the preview in filter marks a pending filter: the next shape cuts from
                // it, and done reruns mGPUImage on the masked image if no shape consumed it.
                Frank_Bob_Util1.filter =filteredBitmap1;
                img_selcted_Image.setImageBitmap(filteredBitmap1);

            }
        });

        imgFilter3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mGPUImage = new GPUImage(Frank_Bob_Edit_Image.this);
                mGPUImage.setFilter(new GPUImageColorBalanceFilter());
                mGPUImage.setFilter(new GPUImageGaussianBlurFilter());

                // Same pattern as the other thumbnails: new GPUImage, filter applied to bmp2,
                // result kept as the pending preview and shown.
                filteredBitmap3 = mGPUImage.getBitmapWithFilterApplied(Frank_Bob_Util1.bmp2);
                Frank_Bob_Util1.filter =filteredBitmap3;

                img_selcted_Image.setImageBitmap(filteredBitmap3);


            }
        });

        imgFilter8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mGPUImage = new GPUImage(Frank_Bob_Edit_Image.this);
                mGPUImage.setFilter(new GPUImageColorBalanceFilter());
                mGPUImage.setFilter(new GPUImageGrayscaleFilter());
                filteredBitmap8 = mGPUImage.getBitmapWithFilterApplied(Frank_Bob_Util1.bmp2);
                Frank_Bob_Util1.filter =filteredBitmap8;

                img_selcted_Image.setImageBitmap(filteredBitmap8);


            }
        });

        imgFilter5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mGPUImage = new GPUImage(Frank_Bob_Edit_Image.this);
                mGPUImage.setFilter(new GPUImageColorBalanceFilter());
                mGPUImage.setFilter(new GPUImageBilateralFilter());
                filteredBitmap5 = mGPUImage.getBitmapWithFilterApplied(Frank_Bob_Util1.bmp2);
                Frank_Bob_Util1.filter =filteredBitmap5;

                img_selcted_Image.setImageBitmap(filteredBitmap5);


            }
        });

        imgFilter6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                mGPUImage = new GPUImage(Frank_Bob_Edit_Image.this);
                mGPUImage.setFilter(new GPUImageColorBalanceFilter());
                mGPUImage.setFilter(new GPUImageBrightnessFilter());
                filteredBitmap6 = mGPUImage.getBitmapWithFilterApplied(Frank_Bob_Util1.bmp2);
                Frank_Bob_Util1.filter =filteredBitmap6;

                img_selcted_Image.setImageBitmap(filteredBitmap6);

            }
        });

        imgFilter7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mGPUImage = new GPUImage(Frank_Bob_Edit_Image.this);
                mGPUImage.setFilter(new GPUImageColorBalanceFilter());
                mGPUImage.setFilter(new GPUImageBoxBlurFilter());
                filteredBitmap7 = mGPUImage.getBitmapWithFilterApplied(Frank_Bob_Util1.bmp2);
                Frank_Bob_Util1.filter =filteredBitmap7;

                img_selcted_Image.setImageBitmap(filteredBitmap7);

            }
        });

        imgFilter4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mGPUImage = new GPUImage(Frank_Bob_Edit_Image.this);
                mGPUImage.setFilter(new GPUImageColorBalanceFilter());
                mGPUImage.setFilter(new GPUImageGammaFilter());
                filteredBitmap4 = mGPUImage.getBitmapWithFilterApplied(Frank_Bob_Util1.bmp2);
                Frank_Bob_Util1.filter =filteredBitmap4;

                img_selcted_Image.setImageBitmap(filteredBitmap4);


            }
        });

        imgFilter9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                mGPUImage = new GPUImage(Frank_Bob_Edit_Image.this);
                mGPUImage.setFilter(new GPUImageColorBalanceFilter());
                mGPUImage.setFilter(new GPUImageHazeFilter());
                filteredBitmap9 = mGPUImage.getBitmapWithFilterApplied(Frank_Bob_Util1.bmp2);
                Frank_Bob_Util1.filter =filteredBitmap9;

                img_selcted_Image.setImageBitmap(filteredBitmap9);


            }
        });

        imgFilter10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mGPUImage = new GPUImage(Frank_Bob_Edit_Image.this);
                mGPUImage.setFilter(new GPUImageColorBalanceFilter());
                mGPUImage.setFilter(new GPUImage3x3ConvolutionFilter());
                filteredBitmap10 = mGPUImage.getBitmapWithFilterApplied(Frank_Bob_Util1.bmp2);
                Frank_Bob_Util1.filter =filteredBitmap10;
                img_selcted_Image.setImageBitmap(filteredBitmap10);

            }
        });

        imgFilter11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mGPUImage = new GPUImage(Frank_Bob_Edit_Image.this);
                mGPUImage.setFilter(new GPUImageColorBalanceFilter());
                mGPUImage.setFilter(new GPUImagePosterizeFilter());
                filteredBitmap11 = mGPUImage.getBitmapWithFilterApplied(Frank_Bob_Util1.bmp2);
                Frank_Bob_Util1.filter =filteredBitmap11;

                img_selcted_Image.setImageBitmap(filteredBitmap11);

            }
        });

        imgFilter12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mGPUImage = new GPUImage(Frank_Bob_Edit_Image.this);
                mGPUImage.setFilter(new GPUImageColorBalanceFilter());
                mGPUImage.setFilter(new GPUImageLevelsFilter());
                filteredBitmap12 = mGPUImage.getBitmapWithFilterApplied(Frank_Bob_Util1.bmp2);
                Frank_Bob_Util1.filter =filteredBitmap12;

                img_selcted_Image.setImageBitmap(filteredBitmap12);
            }
        });

        if (Frank_Bob_Util1.filter != null)
        {
            filter = mGPUImage.getBitmapWithFilterApplied(Frank_Bob_Util1.bmp2);
            layout_bitmap = filter.copy(filter.getConfig(),
                    true);

        } else if (maskingBitmap != null)
        {
            filter = mGPUImage.getBitmapWithFilterApplied(Frank_Bob_Util1.bmp2);
            layout_bitmap = filter.copy(filter.getConfig(),
                    true);

        } else {
            // Mutable copy of the current photo, so a shape chosen before any filter is cut from
            // the unfiltered image, and the copy keeps bmp2's own config.
            layout_bitmap = Frank_Bob_Util1.bmp2.copy(Frank_Bob_Util1.bmp2.getConfig(),
                    true);
        }

        // Implementing shape functionality
        img_btn_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (Frank_Bob_Util1.filter != null) {

                    // When a filter preview exists, the shape is cut from that filtered bitmap.
                    // Otherwise it is cut from layout_bitmap as it stands: the copy made when the
                    // screen opened, or the filtered bitmap an earlier shape was cut from.
                    layout_bitmap = Frank_Bob_Util1.filter;

                }

                // The mask is sized to bmp2, so masking's output has bmp2's dimensions while
                // layout_bitmap is drawn unscaled at the top left corner on top of it.
                circlewidth = Frank_Bob_Util1.bmp2.getWidth();
                circleheight = Frank_Bob_Util1.bmp2.getHeight();
                bitmapCircle = BitmapFactory.decodeResource(getResources(), R.drawable.circle);
                // Passing false scales without bilinear filtering, so the mask edges stay hard;
                // for example a 500x500 drawable becomes a 1080x720 mask for a 1080x720 photo,
                // stretched to fit.
                bitmapCircle = Bitmap.createScaledBitmap(bitmapCircle, circlewidth, circleheight, false);
                // layout_bitmap itself is not replaced by the result, so pressing another shape
                // without a new filter cuts again from the same source, and the new shape replaces
                // the old one instead of stacking.
                maskingBitmap = masking(layout_bitmap, bitmapCircle);
                // bmp2 keeps the unmasked image, so a filter chosen next is built from the whole
                // photo. The shape has taken in the filter preview, which is cleared here so that
                // done does not apply that filter a second time.
                Frank_Bob_Util1.filter = null;
                img_selcted_Image.setImageBitmap(maskingBitmap);

            }
        });

        img_btn_square.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (Frank_Bob_Util1.filter != null) {

                    layout_bitmap = Frank_Bob_Util1.filter;
                }

                // Same steps as the circle, with the square drawable; the size again comes from
                // bmp2, not from layout_bitmap.
                squreWidth = Frank_Bob_Util1.bmp2.getWidth();
                squreHeight = Frank_Bob_Util1.bmp2.getHeight();
                bitmapSqure = BitmapFactory.decodeResource(getResources(), R.drawable.square);
                bitmapSqure = Bitmap.createScaledBitmap(bitmapSqure, squreWidth, squreHeight, false);
                maskingBitmap = masking(layout_bitmap, bitmapSqure);
                Frank_Bob_Util1.filter = null;
                img_selcted_Image.setImageBitmap(maskingBitmap);

            }
        });

        img_btn_heart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (Frank_Bob_Util1.filter != null) {

                    layout_bitmap = Frank_Bob_Util1.filter;
                }

                // Same steps with the heart drawable; if a filter preview is pending it becomes
                // layout_bitmap and stays the source for later shapes until another filter is
                // chosen.
                heartWidth = Frank_Bob_Util1.bmp2.getWidth();
                heartHeight = Frank_Bob_Util1.bmp2.getHeight();
                bitmapHeart = BitmapFactory.decodeResource(getResources(), R.drawable.heart);
                bitmapHeart = Bitmap.createScaledBitmap(bitmapHeart, heartWidth, heartHeight, false);
                maskingBitmap = masking(layout_bitmap, bitmapHeart);
                Frank_Bob_Util1.filter = null;
                img_selcted_Image.setImageBitmap(maskingBitmap);

            }
        });

        img_btn_hexa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (Frank_Bob_Util1.filter != null) {

                    layout_bitmap = Frank_Bob_Util1.filter;
                }

                // Same steps with the hexagonal drawable, sized to the current bmp2.
                hexaWidth = Frank_Bob_Util1.bmp2.getWidth();
                hexaHeight = Frank_Bob_Util1.bmp2.getHeight();
                bitmapHexa = BitmapFactory.decodeResource(getResources(), R.drawable.hexagonal);
                bitmapHexa = Bitmap.createScaledBitmap(bitmapHexa, hexaWidth, hexaHeight, false);
                maskingBitmap = masking(layout_bitmap, bitmapHexa);
                Frank_Bob_Util1.filter = null;
                img_selcted_Image.setImageBitmap(maskingBitmap);

            }
        });

        // Passing the gpuimage or masking image to Frank_Bob_Util1.finalImageBit to set in selection screen
        img_btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // A non-null filter is only ever set by a filter click, which also created
                // mGPUImage, so mGPUImage is never null in this branch.
                if (maskingBitmap != null && Frank_Bob_Util1.filter != null) {

                    // A filter chosen after the last shape runs once more, this time on the masked
                    // image, and the result is handed over in finalImageBit.
                    filter = mGPUImage.getBitmapWithFilterApplied(maskingBitmap);
                    Frank_Bob_Util1.bmp2 = filter;
                    // The finished image travels through the static finalImageBit rather than
                    // through the result intent, which carries no extras.
                    Frank_Bob_Util1.finalImageBit = Frank_Bob_Util1.bmp2;
                    Intent i_selection = new Intent(Frank_Bob_Edit_Image.this, Frank_Bob_Selection.class);
                    // The intent here only serves as result data; naming the selection class in it
                    // does not start that screen.
                    setResult(RESULT_OK, i_selection);
                    finish();

                } else if (maskingBitmap != null && Frank_Bob_Util1.filter == null) {
                    // With no filter chosen since the last shape, the image still passes through a
                    // default color balance filter before it is handed over.
                    mGPUImage = new GPUImage(Frank_Bob_Edit_Image.this);
                    mGPUImage.setFilter(new GPUImageColorBalanceFilter());
                    filter = mGPUImage.getBitmapWithFilterApplied(maskingBitmap);

                    Frank_Bob_Util1.bmp2 = filter;
                    Frank_Bob_Util1.finalImageBit = Frank_Bob_Util1.bmp2;
                    Intent i_selection = new Intent(Frank_Bob_Edit_Image.this, Frank_Bob_Selection.class);
                    setResult(RESULT_OK, i_selection);
                    finish();

                } else {
                    // Reached while no shape has been applied on this visit, whatever filters were
                    // previewed.
                    Toast.makeText(Frank_Bob_Edit_Image.this, "Pleaee Select Any Shape First", Toast.LENGTH_LONG).show();
                }
            }
        });

        img_btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // RESULT_CANCELED leaves finalImageBit as it was, so the caller sees none of this
                // session's edits.
                Intent i_cancel = new Intent(Frank_Bob_Edit_Image.this, Frank_Bob_Selection.class);
                setResult(RESULT_CANCELED, i_cancel);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestcode, int resultcode, final Intent data) {
        super.onActivityResult(requestcode, resultcode, data);

        // Only successful results are handled; a cancelled or failed request leaves bmp2 and the
        // flags unchanged.
        if (resultcode == RESULT_OK) {
            switch (requestcode) {
                case From_Crop: {
                    // Coming back from cropping marks the shared check flag and reloads the
                    // working image from bmp1, discarding any filter applied to bmp2 through the
                    // color balance thumbnail.
                    Frank_Bob_Util1.check = true;
                    isCroped = true;

                    Frank_Bob_Util1.bmp2 = Frank_Bob_Util1.bmp1;

                }
                break;

                default:
                    break;
            }
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap the size of mask and leaves both inputs unchanged. Callers
     * always pass a mask scaled to bmp2, so the shape lines up with the photo only when src has
     * the same size.
     */
    private static Bitmap masking(Bitmap src, Bitmap mask) {

        // Masking the image with mask image
        Bitmap output = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(),
                Bitmap.Config.ARGB_8888);
        // The canvas draws straight into output, so everything painted below ends up in the
        // returned bitmap.
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // DST_OUT keeps the destination only where the mask is transparent: the resulting alpha is
        // the image alpha times one minus the mask alpha, so an opaque mask pixel clears that
        // spot, a fully transparent one keeps the photo, and mask alpha 128 leaves about half.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // The photo must be drawn first with no paint so it is the destination; drawing the mask
        // first would leave nothing for DST_OUT to act on.
        canvas.drawBitmap(src, 0, 0, null);
        canvas.drawBitmap(mask, 0, 0, paint);

        paint.setXfermode(null);
        return output;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Using wakelock so the screen stays on while this screen is shown
        wakeLock.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The isHeld check means release is only called while the lock is actually held.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    private ArrayList<View> mViews;


    @Override
    public void onBackPressed() {
        // super finishes this activity, after which the crop screen is started as a fresh
        // activity, just as the back button in the layout does.
        super.onBackPressed();

        Intent i_main = new Intent(this, Frank_Bob_CropImage.class);
        startActivity(i_main);
        finish();
    }
}
