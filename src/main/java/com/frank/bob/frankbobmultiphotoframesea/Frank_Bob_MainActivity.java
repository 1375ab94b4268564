package com.frank.bob.frankbobmultiphotoframesea;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Home screen with start, my creations and a popup menu. The interstitial is loaded once here and
 * shown after either main button only if loading has finished.
 */
public class Frank_Bob_MainActivity extends AppCompatActivity{
    InterstitialAd entryInterstitialAd;
    ImageButton img_btn_start,img_btn_myCreation,img_btn_more;
    PowerManager.WakeLock wl ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frank_bob_activity_main);


        entryInterstitialAd = new InterstitialAd(this);
        entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        entryInterstitialAd.loadAd(adRequest);
        AdView banAdView = findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        banAdView.loadAd(adRequest1);

        img_btn_start = findViewById(R.id.img_btn_start);
        img_btn_myCreation = findViewById(R.id.img_btn_my_creation);
        img_btn_more = findViewById(R.id.more);
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        wl= pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNjfdhotDimScreen");

        img_btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The next screen starts first, so the ad appears on top of it.
                Intent i_start = new Intent(Frank_Bob_MainActivity.this, Frank_Bob_Selection.class);
                startActivity(i_start);

                if (entryInterstitialAd.isLoaded()) {
                    entryInterstitialAd.show();
                }
            }
        });

        img_btn_myCreation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent i_MYWORK = new Intent(Frank_Bob_MainActivity.this, Frank_Bob_MyWork.class);
                startActivity(i_MYWORK);
                if (entryInterstitialAd.isLoaded()) {
                    entryInterstitialAd.show();
                }
            }
        });

        img_btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflate = (LayoutInflater) getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                final PopupWindow pwindow = new PopupWindow();
                // A background drawable is set so outside touches can dismiss the popup; older
                // platform versions ignore setOutsideTouchable without one.
                pwindow.setBackgroundDrawable(new BitmapDrawable());
                // The null root means the layout's own root params are dropped; the popup's size
                // comes from setWindowLayoutMode below.
                final View contentView = inflate.inflate(R.layout.frank_bob_popup, null);
                pwindow.setContentView(contentView);
                LinearLayout llShareApp = contentView.findViewById(R.id.llSetting);
                LinearLayout llRate = contentView.findViewById(R.id.llRate);
                LinearLayout llPrivacy = contentView.findViewById(R.id.llMore);



                llShareApp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // This row shares the app's store page as plain text through a chooser.
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Download " +getResources().getString(
                                R.string.app_name) +" http://play.google.com/store/apps/details?id=" + getPackageName());
                        startActivity(Intent.createChooser(sharingIntent,getResources().getString(R.string.share_app)));

                        pwindow.dismiss();
                    }
                });



                llRate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        pwindow.dismiss();
                        // The market: scheme needs a store app. Without one, startActivity throws
                        // ActivityNotFoundException.
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(goToMarket);
                    }
                });


                llPrivacy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        pwindow.dismiss();
                        // This row opens a web page in whatever app handles ACTION_VIEW for https.
                        Intent i = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://policy.example/privacy"));
                        startActivity(i);
                    }
                });

                // Focusable lets the popup take the back key; with outside touch enabled, a tap
                // elsewhere closes it.
                pwindow.setFocusable(true);
                pwindow.setWindowLayoutMode(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                pwindow.setOutsideTouchable(true);
                // Shown below the button, 20 px lower and not shifted sideways.
                pwindow.showAsDropDown(v, 0, 20);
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
        // super.onBackPressed() already finishes this activity; the HOME intent then brings the
        // launcher forward. NEW_TASK is needed because the launcher runs in another task.
        super.onBackPressed();
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startMain);
    }
}
