package com.frank.bob.frankbobmultiphotoframesea;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;

/**
 * Crop screen. It loads one image, sizes the crop view to that bitmap's own pixel size and hands
 * the result over through Frank_Bob_Util1.bmp1.
 */
public class Frank_Bob_CropImage extends AppCompatActivity {

    Uri selectedImageUri;
    Bitmap bmp, scaledBitmap, rotateBmp;
    CropImageView cropImageView;
    ImageButton img_bnt_crop_done, img_btn_crop_cancel, img_btn_rotate;
    int screenWidth, screenHeight;
    RelativeLayout.LayoutParams param;
    File mFileTemp;
    Bitmap cropBitmap;
    PowerManager.WakeLock wl ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frank_bob_activity_crop_image);
        cropImageView = findViewById(R.id.cropimageview);
        img_bnt_crop_done = findViewById(R.id.img_bnt_crop_done);
        img_btn_crop_cancel = findViewById(R.id.img_btn_crop_cancel);
        img_btn_rotate = findViewById(R.id.img_btn_rotate);
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        wl= pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNjfdhotDimScreen");

        DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // A URI set on Frank_Bob_Util1 takes priority. Without one, the image is read back from
        // temp.jpg, on external storage when it is mounted and in app-private files otherwise.
        if (Frank_Bob_Util1.selectedImageUri != null) {
            selectedImageUri = Frank_Bob_Util1.selectedImageUri;
            try {

                bmp = Frank_Bob_AdjustBitmap.getCorrectlyOrientedImage(getApplicationContext(), selectedImageUri, screenHeight);
                // Bitmap.copy returns a new mutable ARGB_8888 bitmap. bmp keeps this unrotated,
                // uncropped version for the cancel button.
                bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
                rotateBmp = bmp;

            } catch (IOException | SecurityException e) {
                // A removed file or a refused URI can't be cropped: the screen closes and adds
                // nothing.
                e.printStackTrace();
                Toast.makeText(this, "Could not open this image", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
        } else {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                mFileTemp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            } else {
                mFileTemp = new File(getFilesDir(), "temp.jpg");
            }
            bmp = Frank_Bob_AdjustBitmap.decodeFile(mFileTemp, screenHeight, screenWidth);
            bmp = Frank_Bob_AdjustBitmap.adjustImageOrientation(mFileTemp, bmp);
            bmp = bmp.copy(Bitmap.Config.ARGB_8888,true);
            rotateBmp = bmp;
        }

        // The view gets the bitmap's exact width and height and is centred.
        param = new RelativeLayout.LayoutParams(rotateBmp.getWidth(), rotateBmp.getHeight());
        param.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        cropImageView.setLayoutParams(param);
        cropImageView.setImageBitmap(rotateBmp);

        img_bnt_crop_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                rotateBmp = cropImageView.getCroppedImage();
                Frank_Bob_Util1.bmp1 = rotateBmp;
                // The edit screen opens only when Frank_Bob_Util1.check is true; otherwise the
                // crop is stored and this screen stays open.
                if (Frank_Bob_Util1.check) {
                    Intent i = new Intent(Frank_Bob_CropImage.this, Frank_Bob_Edit_Image.class);
                    startActivity(i);
                    finish();
                }
            }
        });

        img_btn_crop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Cancel hands over bmp, the image as loaded, so any rotations and the crop are
                // dropped.
                Frank_Bob_Util1.bmp1 = bmp;
                if (Frank_Bob_Util1.check) {
                    Intent intent = new Intent(Frank_Bob_CropImage.this, Frank_Bob_Edit_Image.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        img_btn_rotate.setOnClickListener(new View.OnClickListener() {
            boolean isPressed=false;
            @Override
            public void onClick(View arg0) {
                isPressed=true;
                img_btn_rotate.setImageResource(R.drawable.rotate_presed);
                Matrix matrix = new Matrix();
                // Each tap turns the current image a further 90 degrees clockwise, so four taps
                // return to the start. Width and height swap every time (800x600 becomes 600x800),
                // which is why the layout params are rebuilt.
                matrix.postRotate(90);

                scaledBitmap = Bitmap.createScaledBitmap(rotateBmp, rotateBmp.getWidth(), rotateBmp.getHeight(), true);
                rotateBmp = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
                param = new RelativeLayout.LayoutParams(rotateBmp.getWidth(), rotateBmp.getHeight());
                param.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                cropImageView.setLayoutParams(param);
                cropImageView.setImageBitmap(rotateBmp);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // FULL_WAKE_LOCK keeps the screen on while held; it is acquired again on every resume.
        wl.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (wl.isHeld()) {
            wl.release();
        }
    }

    @Override
    public void onBackPressed() {
        // Back leads to Frank_Bob_Selection rather than the previous screen, and this screen
        // finishes.
        super.onBackPressed();
        Intent i_editImage = new Intent(Frank_Bob_CropImage.this,Frank_Bob_Selection.class);
        startActivity(i_editImage);
        finish();
    }

}
