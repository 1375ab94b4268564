/*
 * Shows one saved image, whose path arrives in the "filepath" extra, with the path as its caption,
 * and offers back, share and delete. Share sends the file as a file URI through the system
 * chooser. Delete asks for confirmation, removes the file and reopens Frank_Bob_MyWork, which
 * rescans its folder in onCreate. The interstitial loaded at start is shown after sharing or after
 * the delete dialog opens, if it has loaded by then. A full wake lock keeps the screen on between
 * onResume and onPause.
 */
package com.frank.bob.frankbobmultiphotoframesea;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class Frank_Bob_SaveImage extends AppCompatActivity {
    String filename;
    ImageView img_mywork;
    TextView tv_img_name;
    Bitmap myBitmap, b;
    ImageButton img_btn_Delete, img_btn_Share;
    ImageButton img_btn_back, img_btn_set, img_btn_other, img_btn_close, img_btn_whatsapp, img_btn_insta;
    File saveFile;
    PowerManager.WakeLock wl;
    InterstitialAd entryInterstitialAd;
    int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frank_bob_activity_save_image);

        entryInterstitialAd = new InterstitialAd(this);
        entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
        AdRequest adRequest_Ins = new AdRequest.Builder().build();
        entryInterstitialAd.loadAd(adRequest_Ins);

        img_btn_back = findViewById(R.id.img_btn_back);
        img_mywork = findViewById(R.id.img_share);
        img_btn_Share = findViewById(R.id.img_btn_share);
        img_btn_Delete = findViewById(R.id.img_btn_delete);
        tv_img_name = findViewById(R.id.tv_image_name);

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNjfdhotDimScreen");

        Intent i = getIntent();
        // The caller must supply "filepath"; new File below throws NullPointerException on a null
        // path.
        filename = i.getStringExtra("filepath");

        BitmapFactory.Options op = new BitmapFactory.Options();
        // Default options decode at full size; a file that can't be decoded gives null, and the
        // view is left empty.
        b = BitmapFactory.decodeFile(filename, op);
        img_mywork.setImageBitmap(b);

        saveFile = new File(filename);
        // The caption is also where the delete handler reads the path from, so it must keep
        // holding the full path.
        tv_img_name.setText(filename);
        img_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Starting Frank_Bob_MyWork anew, instead of only finishing, makes it rebuild its
                // list from the folder.
                Intent i = new Intent(Frank_Bob_SaveImage.this, Frank_Bob_MyWork.class);
                startActivity(i);
                finish();
            }
        });
        // share button OnClick

        img_btn_Share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(saveFile));
                share.setType("image/*");
                startActivity(Intent.createChooser(share, getResources().getString(R.string.share)));
                if (entryInterstitialAd.isLoaded()) {
                    entryInterstitialAd.show();
                }
            }
        });
        img_btn_Delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final AlertDialog.Builder alert = new AlertDialog.Builder(Frank_Bob_SaveImage.this);
                alert.setTitle(R.string.delete_image);
                alert.setMessage(R.string.delete_confirmation);
                alert.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        // The path is read back from the caption, not from filename or saveFile,
                        // and the list screen is reopened whatever delete returns.
                        File imagePath = new File(tv_img_name.getText().toString());
                        imagePath.delete();
                        Intent i = new Intent(Frank_Bob_SaveImage.this, Frank_Bob_MyWork.class);
                        startActivity(i);
                        finish();
                    }
                });
                alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Only marks the builder cancelable; the dialog closes anyway because one
                        // of its buttons was pressed.
                        alert.setCancelable(true);
                    }
                });
                AlertDialog dialog = alert.create();
                dialog.show();
                // Runs right after the dialog appears, not after the user answers it.
                if (entryInterstitialAd.isLoaded()) {
                    entryInterstitialAd.show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the release in onPause, so the screen stays on only while this activity is
        // visible.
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
        super.onBackPressed();
        // Like the back button, reopens Frank_Bob_MyWork so its grid reflects any deletion.
        Intent i = new Intent(this, Frank_Bob_MyWork.class);
        startActivity(i);
        finish();
    }
}
