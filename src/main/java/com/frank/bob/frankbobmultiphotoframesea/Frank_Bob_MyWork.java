/*
 * Lists the images saved in a folder on external storage as a grid, in reverse path order, and
 * opens the tapped one in Frank_Bob_Item_MyWork. onCreate loads an interstitial and a banner ad
 * and creates a full wake lock. It then fills the static path list through getImageFromSd and
 * hands that same list to Frank_Bob_MyWORK_Adapter. The wake lock is held from onResume to
 * onPause, and back navigation leads to Frank_Bob_MainActivity.
 */
package com.frank.bob.frankbobmultiphotoframesea;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class Frank_Bob_MyWork extends AppCompatActivity implements AdapterView.OnItemClickListener {
    public static GridView grid_MyWork;
    ImageButton img_btn_back;
    public static File[] arr_files;
    /**
     * Static path list shared with the adapter and read by onItemClick; grid positions index into
     * it.
     */
    public static ArrayList<String> arr_lst1 = new ArrayList<String>();
    static Context con;
    Frank_Bob_MyWORK_Adapter adapter;
    LinearLayout.LayoutParams param;
    PowerManager.WakeLock wl;
    InterstitialAd entryInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frank_bob_activity_mywork);

        entryInterstitialAd = new InterstitialAd(this);
        entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
        AdRequest adRequest_Ins = new AdRequest.Builder().build();
        entryInterstitialAd.loadAd(adRequest_Ins);

        AdView banAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        banAdView.loadAd(adRequest);

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNjfdhotDimScreen");

        // con must be set before getImageFromSd runs, because that method uses it for its toast.
        con = this;
        getImageFromSd();

        img_btn_back = findViewById(R.id.img_btn_back);
        grid_MyWork = findViewById(R.id.grid_mywork);
        adapter = new Frank_Bob_MyWORK_Adapter(this, arr_lst1);
        grid_MyWork.setAdapter(adapter);
        grid_MyWork.setOnItemClickListener(this);

        img_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent i_back = new Intent(Frank_Bob_MyWork.this, Frank_Bob_MainActivity.class);
                startActivity(i_back);
            }
        });
    }

    /**
     * Rebuilds arr_lst1 from the folder's files. A missing folder leaves the list empty with no
     * message. The toast appears only when listFiles returns null; an empty folder gives an empty
     * array and so an empty grid.
     */
    public static void getImageFromSd() {
        String folderName = "Natual PhotoFrame";
        File dir = new File(Environment.getExternalStorageDirectory(), folderName);
        arr_lst1.clear();
        if (dir.isDirectory()) {

            arr_files = dir.listFiles();
            if (arr_files == null) {
                Toast.makeText(con, "Please Save Photo First", Toast.LENGTH_SHORT).show();

            } else {

                for (int i = 0; i < arr_files.length; i++) {

                    arr_lst1.add(arr_files[i].getAbsolutePath());
                    // The ascending sort followed by reverseOrder leaves the list in descending
                    // string order once the loop ends; for example, paths ending a.jpg, c.jpg,
                    // b.jpg finish as c.jpg, b.jpg, a.jpg.
                    Collections.sort(arr_lst1);
                    Collections.sort(arr_lst1, Collections.<String>reverseOrder());
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        Intent i = new Intent(this, Frank_Bob_Item_MyWork.class);
        // The position is sent as a String, together with the path at that position. This screen
        // then finishes, so coming back means a fresh start, which rescans the folder.
        i.putExtra("position", String.valueOf(position));
        i.putExtra("filepath", arr_lst1.get(position));
        startActivity(i);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause, so the screen is kept on only while this activity is in front.
        wl.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Checked because releasing a wake lock that is not held throws.
        if (wl.isHeld()) {
            wl.release();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the main screen is started explicitly and this one
        // finishes. The interstitial is shown only if it has finished loading.
        Intent i_back = new Intent(this, Frank_Bob_MainActivity.class);
        startActivity(i_back);
        finish();
        if (entryInterstitialAd.isLoaded()) {
            entryInterstitialAd.show();
        }
    }
}
