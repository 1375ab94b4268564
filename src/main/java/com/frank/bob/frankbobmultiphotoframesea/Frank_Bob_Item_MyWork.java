package com.frank.bob.frankbobmultiphotoframesea;

import android.app.AlertDialog;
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

/**
 * Shows one saved image with share, delete and previous/next. The starting path and index arrive
 * as the string extras "filepath" and "position".
 */
public class Frank_Bob_Item_MyWork extends AppCompatActivity {

    ImageView img_mywork;
    ImageButton img_btn_Share, img_btn_Delete, img_btn_next, img_btn_prev, img_btn_back, img_btn_other, img_btn_set, img_btn_close,img_btn_whatsapp,img_btn_insta;
    int position = 0;
    File path;
    Bitmap bm, myBitmap;
    TextView tv_img_name;
    String pos;
    String filePath;
    InterstitialAd entryInterstitialAd;
    PowerManager.WakeLock wl ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frank_bob_activity_item_mywork);

        entryInterstitialAd = new InterstitialAd(this);
        entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        entryInterstitialAd.loadAd(adRequest);

        img_btn_back = findViewById(R.id.img_btn_back);
        img_mywork = findViewById(R.id.img_share);
        img_btn_Share = findViewById(R.id.img_btn_share);
        img_btn_Delete = findViewById(R.id.img_btn_delete);
        img_btn_next = findViewById(R.id.img_btn_next);
        img_btn_prev = findViewById(R.id.img_btn_prev);
        tv_img_name = findViewById(R.id.tv_image_name);
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        wl= pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNjfdhotDimScreen");

        // The name view is hidden and holds the path of the file first opened.
        tv_img_name.setVisibility(View.GONE);
        // Both extras are required, and "position" must parse as an integer or Integer.valueOf
        // throws NumberFormatException.
        filePath = getIntent().getExtras().getString("filepath");
        pos = getIntent().getExtras().getString("position");
        position = Integer.valueOf(pos);
        tv_img_name.setText(filePath);
        path = new File(filePath);
        BitmapFactory.Options op = new BitmapFactory.Options();
        bm = BitmapFactory.decodeFile(filePath, op);
        img_mywork.setImageBitmap(bm);

        img_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // This button starts the list screen without finishing this one, unlike system
                // back.
                Intent i = new Intent(Frank_Bob_Item_MyWork.this, Frank_Bob_MyWork.class);
                startActivity(i);
            }
        });

        img_btn_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent share = new Intent(Intent.ACTION_SEND);
                // Share resolves the file from Frank_Bob_MyWork.arr_lst1 at the current index, so
                // it follows prev/next.
                path = new File(Frank_Bob_MyWork.arr_lst1.get(position));
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(path));
                share.setType("image/*");
                startActivity(Intent.createChooser(share, getResources().getString(R.string.share)));
                // The ad shows only if loading already finished; there is no waiting or retry.
                if (entryInterstitialAd.isLoaded()) {
                    entryInterstitialAd.show();
                }
            }
        });

        img_btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The index stays within 0..arr_files.length-1; with 5 files, next stops at 4 and
                // prev at 0.
                if (position > 0) {
                    position--;
                    Frank_Bob_MyWork.arr_lst1.get(position);
                    // Prev and next decode from Frank_Bob_MyWORK_Adapter.arr_lst, so that list
                    // must have the same order and length as arr_files.
                    myBitmap = BitmapFactory.decodeFile(Frank_Bob_MyWORK_Adapter.arr_lst.get(position));
                    img_mywork.setImageBitmap(myBitmap);
                }
            }
        });

        img_btn_Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder alert = new AlertDialog.Builder(Frank_Bob_Item_MyWork.this);
                alert.setTitle(R.string.delete_image);
                alert.setMessage(R.string.delete_confirmation);
                alert.setPositiveButton(R.string.delete,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Like share, delete takes the file at the current index, so it removes the
                        // image shown after prev/next. The result of delete() is ignored, and the
                        // list screen is restarted whether or not the file was removed.
                        File imagePath = new File(Frank_Bob_MyWork.arr_lst1.get(position));
                        imagePath.delete();
                        Intent i = new Intent(Frank_Bob_Item_MyWork.this,Frank_Bob_MyWork.class);
                        startActivity(i);
                        finish();
                    }
                });
                alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Any dialog button closes the dialog by itself, so this handler adds
                        // nothing beyond that.
                        alert.setCancelable(true);
                    }
                });
                AlertDialog dialog = alert.create();
                dialog.show();
                // The ad is shown at the same moment as the confirmation dialog.
                if (entryInterstitialAd.isLoaded()) {
                    entryInterstitialAd.show();
                }
            }
        });

        img_btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (position < Frank_Bob_MyWork.arr_files.length -1) {
                    position++;
                    Frank_Bob_MyWork.arr_lst1.get(position);
                    myBitmap = BitmapFactory.decodeFile(Frank_Bob_MyWORK_Adapter.arr_lst.get(position));
                    img_mywork.setImageBitmap(myBitmap);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        // Back returns to the list screen and finishes this one.
        super.onBackPressed();
        Intent i = new Intent(Frank_Bob_Item_MyWork.this,Frank_Bob_MyWork.class);
        startActivity(i);
        finish();
    }
}
