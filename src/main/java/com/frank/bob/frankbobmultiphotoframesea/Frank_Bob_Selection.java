/*
 * Builds a photo collage on the view main_bg. Pictures from the camera or the gallery go through a
 * crop screen and return through static fields of Frank_Bob_Util1. Each one is then added as a
 * touch-movable ImageView and recorded in mViews and in the bm and maskbit slots. The frame,
 * sticker and shape buttons each open a panel of their own. A frame becomes the background, a
 * sticker becomes a StickerView, and a shape masks the image last reported through currentView.
 * Save captures main_bg through its drawing cache, writes it as a JPEG and opens the save screen
 * with that path.
 */
package com.frank.bob.frankbobmultiphotoframesea;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.frank.bob.frankbobmultiphotoframesea.multitouch.Devsoft_MultiTouchListener;
import com.frank.bob.frankbobmultiphotoframesea.stickers.StickerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import static android.provider.MediaStore.ACTION_IMAGE_CAPTURE;

public class Frank_Bob_Selection extends AppCompatActivity {
    /**
     * These request codes tell the results apart in onActivityResult; the crop screen's results
     * come back under the plain codes 111 and 222.
     */
    public static final int PICK_IMAGE_FROM_GALLERY = 2;
    public static final int CAMERA_CAPATURE_IMAGE_REQUEST_CODE = 1;
    public static final int ADD_STICKERS = 3;
    public static final int ADD_TEXT = 5;
    /**
     * Filled in onCreate from the asset folders "main_bg" and "stickers". Both stay null if
     * listing them throws. setFrame_onImage and setStickers_onImage index these arrays by adapter
     * position.
     */
    String[] framelist,stickerslist;
    InputStream is_frame,is_stickers;
    Drawable d;
    ImageButton img_btn_back1,img_btn_bland,img_btn_save,img_btn_texture,img_btn_camera,img_btn_gallery,img_btn_text,
            img_btn_shape,img_btn_stickers,img_btn_heart,img_btn_square,img_btn_hexa,img_btn_circle,img_btn_share;
    RelativeLayout main_bg, layout_frame, layout_shape, layout_stickers;
    Bitmap bm_sticker;
    RelativeLayout.LayoutParams lp;
    public ImageView image;
    int heartWidth, heartHeight, squreWidth, squreHeight, hexaWidth, hexaHeight, circlewidth, circleheight;
    /**
     * Thumbnails for the shape panel. setShape uses the same position to index maskList, so the
     * two arrays must stay parallel, nine entries each.
     */
    int[] shapeList = {R.drawable.shape_1, R.drawable.shape_2, R.drawable.shape_3, R.drawable.shape_4, R.drawable.shape_5,
            R.drawable.shape_6, R.drawable.shape_7, R.drawable.shape_8, R.drawable.shape_9};
    Frank_Bob_Frame_Adapter adapter_frame;
    Frank_Bob_Stickers_Adapter adapter_stickers;
    Frank_Bob_MainShape_Adapter shapeAdapter;
    LinearLayoutManager layout;
    Bitmap b,bit,saveBitmap;
    Bitmap bitmapSqure, bitmapHeart, bitmapHexa, bitmapCircle;
    File filename,mFileTemp;
    String savedPath;
    int[] maskList = {R.drawable.mask_1, R.drawable.mask_2, R.drawable.mask_3, R.drawable.mask_4, R.drawable.mask_5,
            R.drawable.mask_6, R.drawable.mask_7, R.drawable.mask_8, R.drawable.mask_9};
    /**
     * Number of children in main_bg, refreshed on each tap of the background.
     */
    int child = 0;
    Bitmap maskBitmap;
    RecyclerView rcv_textture,rcv_stickers,rcv_shape;
    ImageView img_natural;
    /**
     * mViews holds the added photos in the order they were added, and currentView looks up an
     * index in it. mViews_stickers holds the text and image stickers. Both lists are static and
     * are replaced with empty lists in onCreate.
     */
    public static ArrayList<View> mViews_stickers,mViews;
    boolean isPressed = false;
    /**
     * Appended straight to the external storage root, hence the leading slash.
     */
    protected static final String DIRECTORY_NAME = "/Natual PhotoFrame";
    int nextSlot = 0;
    /**
     * The one sticker shown in edit mode, or null before any sticker is added. setCurrentEdit
     * moves edit mode from the previous sticker to the new one.
     */
    private StickerView mCurrentView;
    /**
     * Full wake lock, acquired in onResume and released in onPause, so the screen stays on only
     * while this activity is in front.
     */
    PowerManager.WakeLock wl;
    /**
     * Loaded once in onCreate. Each tap that wants it shows it only when isLoaded is true, so a
     * tap before loading finishes shows nothing.
     */
    InterstitialAd entryInterstitialAd;
    Uri selectedImageUri;
    PackageManager pm;
    int cameraPermission;

    @SuppressWarnings({"ResultOfMethodCallIgnored", "ConstantConditions"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frank_bob_activity_selection);

        // The ad request starts here so the interstitial can be ready by the first panel tap.
        entryInterstitialAd = new InterstitialAd(Frank_Bob_Selection.this);
        entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        entryInterstitialAd.loadAd(adRequest);

        img_btn_back1=findViewById(R.id.img_btn_back1);

        main_bg = findViewById(R.id.main_bg);
        img_natural = findViewById(R.id.img_nature);

        img_btn_bland = findViewById(R.id.btn_bland);
        img_btn_save = findViewById(R.id.btn_save);
        img_btn_texture = findViewById(R.id.btn_texture);
        img_btn_stickers = findViewById(R.id.btn_stickers);
        img_btn_text = findViewById(R.id.btn_text);
        img_btn_shape = findViewById(R.id.btn_shape);

        rcv_textture = findViewById(R.id.rcv_frame);
        rcv_stickers = findViewById(R.id.rcv_stickers);
        rcv_shape = findViewById(R.id.rcv_shape);

        layout_shape = findViewById(R.id.layout_shape);
        layout_stickers = findViewById(R.id.layout_stickers);
        layout_frame = findViewById(R.id.layout_frame);

        // The wake lock is only created here. It is not held until onResume.
        PowerManager powerManager=(PowerManager)getSystemService(Context.POWER_SERVICE);
        wl= powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNjfdhotDimScreen");

        // The screen starts with every tool button in its unpressed image and every panel hidden.
        img_btn_bland.setImageResource(R.drawable.photo_unpresed);
        img_btn_stickers.setImageResource(R.drawable.sticker_unpresed);
        img_btn_texture.setImageResource(R.drawable.frames_unpresed);
        img_btn_shape.setImageResource(R.drawable.shape_unpresed);

        layout_stickers.setVisibility(View.GONE);
        layout_shape.setVisibility(View.GONE);
        layout_frame.setVisibility(View.GONE);

        // Listing the assets once here lets every panel tap reuse the same name arrays.
        try {
            AssetManager am = this.getAssets();
            framelist = am.list("main_bg");
            stickerslist = am.list("stickers");

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Fresh lists for each new activity, so slots from an earlier session are not matched
        // against new views.
        mViews = new ArrayList<>();
        mViews_stickers = new ArrayList<View>();

        pm = this.getPackageManager();
        // checkPermission answers PERMISSION_GRANTED or PERMISSION_DENIED for this package. The
        // answer is kept in a field.
        cameraPermission = pm.checkPermission (Manifest.permission.CAMERA, getPackageName());

        // The camera writes its full-size photo to temp.jpg. The file is on external storage when
        // that is mounted, otherwise in the app's private files directory.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        } else {
            mFileTemp = new File(getFilesDir(), "temp.jpg");
        }
        // The picker dialog is shown as soon as the screen opens, so the first photo is chosen
        // before any editing.
        final Dialog dialog_image = new Dialog(Frank_Bob_Selection.this);
        dialog_image.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_image.setContentView(R.layout.frank_bob_pick_image);
        dialog_image.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        img_btn_camera = dialog_image.findViewById(R.id.img_btn_camera);
        img_btn_gallery = dialog_image.findViewById(R.id.img_btn_gallery);

        // The camera intent is given mFileTemp through EXTRA_OUTPUT, so the photo lands in that
        // file rather than in the returned intent.
        img_btn_camera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog_image.dismiss();
                Intent intent = new Intent(ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFileTemp));
                startActivityForResult(intent, CAMERA_CAPATURE_IMAGE_REQUEST_CODE);
            }

        });
        // The chooser wraps a pick from external images. Its result arrives under
        // PICK_IMAGE_FROM_GALLERY with the picked Uri in data.
        img_btn_gallery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent i_gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                i_gallery.setType("image/*");
                startActivityForResult(Intent.createChooser(i_gallery, "Select Image"), PICK_IMAGE_FROM_GALLERY);
                dialog_image.dismiss();
            }
        });
        dialog_image.show();

        // Finishing after starting the main screen keeps this editor off the back stack.
        img_btn_back1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent i_back = new Intent(Frank_Bob_Selection.this, Frank_Bob_MainActivity.class);
                startActivity(i_back);
                finish();
            }
        });

        // A tap on the background closes every panel, resets the buttons and takes the current
        // sticker out of edit mode.
        main_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_btn_bland.setImageResource(R.drawable.photo_unpresed);
                img_btn_stickers.setImageResource(R.drawable.sticker_unpresed);
                img_btn_texture.setImageResource(R.drawable.frames_unpresed);
                img_btn_shape.setImageResource(R.drawable.shape_unpresed);
                child = main_bg.getChildCount();
                layout_stickers.setVisibility(View.GONE);
                layout_shape.setVisibility(View.GONE);
                layout_frame.setVisibility(View.GONE);

                // When no sticker is current, both remaining branches show the same prompt,
                // whatever the child count.
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                } else if (child == 0) {
                    Toast.makeText(Frank_Bob_Selection.this, "Select any frame", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(Frank_Bob_Selection.this, "Select any frame", Toast.LENGTH_LONG).show();
                }

                if (entryInterstitialAd.isLoaded()) {
                    entryInterstitialAd.show();
                }
            }
        });
        img_btn_bland.setOnClickListener(new View.OnClickListener() {
            // This isPressed belongs to the listener and hides the activity's field of the same
            // name.
            boolean isPressed = false;

            @Override
            public void onClick(View arg0) {
                isPressed = true;

                // cameraPermission holds the camera permission result read once in onCreate.
                // Without that permission this button does nothing, even for a gallery pick.
                if (cameraPermission == PackageManager.PERMISSION_GRANTED) {
                    img_btn_bland.setImageResource(R.drawable.photo_presed);
                    img_btn_stickers.setImageResource(R.drawable.sticker_unpresed);
                    img_btn_texture.setImageResource(R.drawable.frames_unpresed);
                    img_btn_shape.setImageResource(R.drawable.shape_unpresed);
                    // Each tap builds a new dialog and rebinds img_btn_camera and img_btn_gallery
                    // to that dialog's buttons. Here the gallery button dismisses the dialog
                    // before it launches the picker.
                    final Dialog dialog_image = new Dialog(Frank_Bob_Selection.this);
                    dialog_image.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_image.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
                    dialog_image.setContentView(R.layout.frank_bob_pick_image);
                    img_btn_camera = dialog_image.findViewById(R.id.img_btn_camera);
                    img_btn_gallery = dialog_image.findViewById(R.id.img_btn_gallery);

                    img_btn_camera.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dialog_image.dismiss();
                            Intent intent = new Intent(ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFileTemp));
                            startActivityForResult(intent, CAMERA_CAPATURE_IMAGE_REQUEST_CODE);
                        }

                    });
                    img_btn_gallery.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dialog_image.dismiss();
                            Intent i_gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            i_gallery.setType("image/*");
                            startActivityForResult(Intent.createChooser(i_gallery, "Select Image"), PICK_IMAGE_FROM_GALLERY);
                        }
                    });
                    dialog_image.show();
                }
            }
        });
        // Save first closes the panels and clears the sticker edit mode. The capture that follows
        // then shows only the composed picture.
        img_btn_save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                img_btn_bland.setImageResource(R.drawable.photo_unpresed);
                img_btn_stickers.setImageResource(R.drawable.sticker_unpresed);
                img_btn_texture.setImageResource(R.drawable.frames_unpresed);
                img_btn_shape.setImageResource(R.drawable.shape_unpresed);
                layout_stickers.setVisibility(View.GONE);
                layout_shape.setVisibility(View.GONE);
                layout_frame.setVisibility(View.GONE);
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                // The drawing cache gives main_bg as a bitmap at its current on-screen size,
                // including its background, photos and stickers.
                main_bg.setDrawingCacheEnabled(true);
                main_bg.buildDrawingCache();
                saveBitmap = main_bg.getDrawingCache();
                // store() must run before the intent is built, because it sets savedPath to the
                // path of this save, and the next screen reads that path as "filepath". A save
                // that failed opens no save screen.
                if (!store(saveBitmap)) {
                    return;
                }
                Intent i = new Intent(Frank_Bob_Selection.this, Frank_Bob_SaveImage.class);
                i.putExtra("filepath", savedPath);
                startActivity(i);

                if (entryInterstitialAd.isLoaded()) {
                    entryInterstitialAd.show();
                }
            }

                // Writes into DIRECTORY_NAME under the external storage root, with a name built
                // from the current time in milliseconds, for example Photo-12345.jpg. savedPath is
                // set before the write, but on failure the caller returns without using it.
                private boolean store(Bitmap bitmap) {
                    String root = Environment.getExternalStorageDirectory().toString();
                    File newDir = new File(root + DIRECTORY_NAME);
                    // The result of mkdirs is not checked. An existing folder makes it return
                    // false, which is harmless here.
                    newDir.mkdirs();
                    final String fotoname = "Photo-" + System.currentTimeMillis() + ".jpg";
                    filename = new File(newDir, fotoname);
                    savedPath = filename.toString();
                    // A file with the same name exists only when two saves fall in the same
                    // millisecond, and then the older file is replaced.
                    if (filename.exists()) {
                        filename.delete();
                    }
                    try {
                        FileOutputStream out = new FileOutputStream(filename);
                        // JPEG at quality 90, so the saved image has no alpha and any transparent
                        // areas are filled in on encoding. compress answers false when a write
                        // fails, for example on a full card.
                        boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        out.flush();
                        out.close();
                        if (!written) {
                            throw new IOException("The image was not written");
                        }
                            Toast.makeText(getApplicationContext(), "Saved In " + newDir, Toast.LENGTH_SHORT).show();
                        return true;
                    } catch (final Exception e) {
                        // A partly written file is removed, so My Creation does not list it.
                        filename.delete();
                        Toast.makeText(getApplicationContext(), "Could not save the image", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            });

        // The text screen's result comes back under ADD_TEXT, and the rendered text is read from
        // Frank_Bob_Util1.bit_text.
        img_btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                img_btn_bland.setImageResource(R.drawable.photo_unpresed);
                img_btn_stickers.setImageResource(R.drawable.sticker_unpresed);
                img_btn_texture.setImageResource(R.drawable.frames_unpresed);
                img_btn_shape.setImageResource(R.drawable.shape_unpresed);
                layout_stickers.setVisibility(View.GONE);
                layout_shape.setVisibility(View.GONE);
                layout_frame.setVisibility(View.GONE);
                Intent i_Text = new Intent(Frank_Bob_Selection.this, Frank_Bob_Set_Text1.class);
                startActivityForResult(i_Text,ADD_TEXT);
            }
        });
        // Each tap makes a new adapter over stickerslist with a horizontal layout.
        // setStickers_onImage takes a position into that same array.
        img_btn_stickers.setOnClickListener(new View.OnClickListener() {
            boolean isPressed = false;

            @Override
            public void onClick(View arg0) {
                isPressed = true;
                img_btn_stickers.setImageResource(R.drawable.sticker_presed);
                img_btn_texture.setImageResource(R.drawable.frames_unpresed);
                img_btn_bland.setImageResource(R.drawable.photo_unpresed);
                img_btn_shape.setImageResource(R.drawable.shape_unpresed);
                layout_frame.setVisibility(View.GONE);
                layout_stickers.setVisibility(View.VISIBLE);
                layout_shape.setVisibility(View.GONE);

                adapter_stickers = new Frank_Bob_Stickers_Adapter(Frank_Bob_Selection.this, stickerslist);
                layout = new LinearLayoutManager(Frank_Bob_Selection.this, LinearLayoutManager.HORIZONTAL, false);
                rcv_stickers.setLayoutManager(layout);
                rcv_stickers.setAdapter(adapter_stickers);

                if (entryInterstitialAd.isLoaded()) {
                    entryInterstitialAd.show();
                }
            }
        });

        // Works like the sticker button but over framelist. setFrame_onImage uses the same
        // positions.
        img_btn_texture.setOnClickListener(new View.OnClickListener() {
            boolean isPressed = false;

            @Override
            public void onClick(View arg0) {
                isPressed = true;
                img_btn_texture.setImageResource(R.drawable.frames_presed);
                img_btn_stickers.setImageResource(R.drawable.sticker_unpresed);
                img_btn_bland.setImageResource(R.drawable.photo_unpresed);
                img_btn_shape.setImageResource(R.drawable.shape_unpresed);
                layout_frame.setVisibility(View.VISIBLE);
                layout_stickers.setVisibility(View.GONE);
                layout_shape.setVisibility(View.GONE);
                adapter_frame = new Frank_Bob_Frame_Adapter(Frank_Bob_Selection.this, framelist);
                layout = new LinearLayoutManager(Frank_Bob_Selection.this, LinearLayoutManager.HORIZONTAL, false);
                rcv_textture.setLayoutManager(layout);
                rcv_textture.setAdapter(adapter_frame);

                if (entryInterstitialAd.isLoaded()) {
                    entryInterstitialAd.show();
                }
            }
        });
        // Unlike the other panel buttons, this listener sets the activity's own isPressed field.
        // The shape adapter shows shapeList, and setShape maps a position to maskList.
        img_btn_shape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                isPressed = true;
                img_btn_texture.setImageResource(R.drawable.frames_unpresed);
                img_btn_stickers.setImageResource(R.drawable.sticker_unpresed);
                img_btn_bland.setImageResource(R.drawable.photo_unpresed);
                img_btn_shape.setImageResource(R.drawable.shape_presed);
                layout_shape.setVisibility(View.VISIBLE);
                layout_stickers.setVisibility(View.GONE);
                layout_frame.setVisibility(View.GONE);
                shapeAdapter = new Frank_Bob_MainShape_Adapter(Frank_Bob_Selection.this, shapeList);
                rcv_shape.setAdapter(shapeAdapter);
                layout = new LinearLayoutManager(Frank_Bob_Selection.this, LinearLayoutManager.HORIZONTAL, false);
                rcv_shape.setLayoutManager(layout);
                if (entryInterstitialAd.isLoaded()) {
                    entryInterstitialAd.show();
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestcode, int resultcode, Intent data) {
        super.onActivityResult(requestcode, resultcode, data);

        // Only a confirmed result with a rendered bitmap adds a text sticker. A cancelled text
        // screen adds nothing.
        if (requestcode == ADD_TEXT && resultcode == Activity.RESULT_OK) {
            if (Frank_Bob_Util1.bit_text != null) {
                addSticker1();
            }
        }

        // The picked Uri is handed to the crop screen through Frank_Bob_Util1, and check is set to
        // true, before the crop screen starts under request code 111.
        if (requestcode == PICK_IMAGE_FROM_GALLERY && resultcode == Activity.RESULT_OK) {
            selectedImageUri = data.getData();
            Frank_Bob_Util1.selectedImageUri = selectedImageUri;
            Frank_Bob_Util1.check = true;
            Intent gallery = new Intent(Frank_Bob_Selection.this, Frank_Bob_CropImage.class);
            startActivityForResult(gallery, 111);
        }

        if (requestcode == CAMERA_CAPATURE_IMAGE_REQUEST_CODE && resultcode == Activity.RESULT_OK) {
            // Clears any Uri left by an earlier gallery pick before the crop screen starts for the
            // camera photo under 222.
            Frank_Bob_Util1.selectedImageUri = null;
            Frank_Bob_Util1.check = true;
            Intent camera = new Intent(Frank_Bob_Selection.this, Frank_Bob_CropImage.class);
            startActivityForResult(camera, 222);
        }
        // The crop screen finishes without a result code of its own, so the 111 and 222 branches
        // check only the request code. Each adds the bitmap that the edit screen's done left in
        // finalImageBit and then clears it, so a crop that was cancelled adds nothing.
        if (requestcode == 111 && Frank_Bob_Util1.finalImageBit != null) {
            bit = Frank_Bob_Util1.finalImageBit;
            // nextSlot is the next free slot in bm and maskbit. It rises by one for each added
            // image, in the same order that addImage appends to mViews, so slot nextSlot-1 matches
            // the newest entry in mViews.
            Frank_Bob_Util1.bm[nextSlot] = bit;
            Frank_Bob_Util1.maskbit[nextSlot] = bit;
            nextSlot += 1;
            // addImage reads Frank_Bob_Util1.finalImageBit itself, so the field must be cleared
            // only after this call.
            addImage();
            Frank_Bob_Util1.finalImageBit = null;
        }
        // Same steps as the 111 branch, for an image that came from the camera.
        if (requestcode == 222 && Frank_Bob_Util1.finalImageBit != null) {
            bit = Frank_Bob_Util1.finalImageBit;
            Frank_Bob_Util1.bm[nextSlot] = bit;
            Frank_Bob_Util1.maskbit[nextSlot] = bit;
            nextSlot += 1;
            addImage();
            Frank_Bob_Util1.finalImageBit = null;
        }
    }

    /**
     * Turns the bitmap from the text screen into a sticker placed over the whole of main_bg and
     * makes it the one being edited.
     */
    private void addSticker1() {
        final StickerView stickerView = new StickerView(this);
        b = Frank_Bob_Util1.bit_text;
        stickerView.setStickerBitmap(b);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Deleting removes the sticker from both the list and the layout, so neither keeps
                // a reference to it.
                mViews_stickers.remove(stickerView);
                main_bg.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // mCurrentView is already set at this point, because setCurrentEdit runs when the
                // sticker is added.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Moves the sticker to the end of mViews_stickers. Only this list is reordered;
                // the order of the views inside main_bg is left as it is.
                int position = mViews_stickers.indexOf(stickerView);
                StickerView stickerTemp = (StickerView) mViews_stickers.remove(position);
                mViews_stickers.add(mViews_stickers.size(), stickerTemp);
            }
        });

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        Params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        // main_bg itself is also given match-parent, centred params before the sticker is added to
        // it.
        main_bg.setLayoutParams(Params);
        main_bg.addView(stickerView, Params);
        mViews_stickers.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Each photo fills main_bg and is centred in it. A later photo is added above the earlier
     * ones, and the multitouch listener handles moving it.
     */
    private void addImage() {
        image = new ImageView(this);
        bit = Frank_Bob_Util1.finalImageBit;
        image.setImageBitmap(bit);
        image.setOnTouchListener(new Devsoft_MultiTouchListener());
        RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        Params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        main_bg.addView(image, Params);
        // Appending here keeps mViews index i matched with bm slot i, because onActivityResult
        // fills the slot just before this call.
        mViews.add(image);
    }

    /**
     * view and pos are set by currentView and read by setShape.
     */
    static View view,v;
    static int position=0,pos=0;

    /**
     * pos is the index of the view in mViews, or -1 if the view is not there. For example, the
     * third photo added has index 2 and uses bm[2] and maskbit[2].
     */
    public static void currentView(View cView) {
        view = cView;
        pos = mViews.indexOf(view);
    }

    /**
     * Works like addSticker1 but takes its bitmap from Frank_Bob_Util1.bit_stickers, which
     * setStickers_onImage fills just before calling this.
     */
    private void addSticker() {
        final StickerView stickerView = new StickerView(this);
        b = Frank_Bob_Util1.bit_stickers;
        stickerView.setStickerBitmap(b);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews_stickers.remove(stickerView);
                main_bg.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                int position = mViews_stickers.indexOf(stickerView);
                StickerView stickerTemp = (StickerView) mViews_stickers.remove(position);
                mViews_stickers.add(mViews_stickers.size(), stickerTemp);
            }
        });

        lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        main_bg.setLayoutParams(lp);
        main_bg.addView(stickerView, lp);
        mViews_stickers.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Only one sticker is in edit mode at a time: the previous one is switched off before the new
     * one is switched on.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);

    }

    /**
     * Opens main_bg/<name> from the assets and decodes it as a Drawable, which becomes the
     * background. The panel closes only on success; an IOException leaves it open and the
     * background unchanged.
     */
    public void setFrame_onImage(int Position) {
        try {
            AssetManager am = this.getAssets();
            is_frame = am.open("main_bg/" + framelist[Position]);
            Drawable d = Drawable.createFromStream(is_frame, null);
            is_frame.close();
            main_bg.setBackground(d);
            layout_frame.setVisibility(View.GONE);
            img_btn_texture.setImageResource(R.drawable.frames_unpresed);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The bitmap is placed in Frank_Bob_Util1.bit_stickers before addSticker runs, because
     * addSticker reads it from there.
     */
    public void setStickers_onImage(int Position) {
        try {
            AssetManager am = this.getAssets();
            is_stickers = am.open("stickers/" + stickerslist[Position]);
            bm_sticker = BitmapFactory.decodeStream(is_stickers);
            is_stickers.close();
            Frank_Bob_Util1.bit_stickers=bm_sticker;
            addSticker();
        } catch (IOException e) {

            e.printStackTrace();
        }
    }

    /**
     * Does nothing until currentView has reported an image. The mask is always applied to bm[pos],
     * the unmasked original, not to maskbit, so a new shape replaces the previous one instead of
     * stacking on it.
     */
    public void setShape(int Position) {

        if (view != null) {
            ImageView current_iv = (ImageView) view;
            Bitmap original = Frank_Bob_Util1.bm[pos];
            Bitmap mask1= BitmapFactory.decodeResource(getResources(), maskList[Position]);
            // The mask is stretched to the original's exact size without filtering. For an 800x600
            // photo the mask becomes 800x600 and the result is 800x600 as well.
            Bitmap mask= Bitmap.createScaledBitmap(mask1,original.getWidth(),original.getHeight(),false);
            // ARGB_8888 keeps an alpha channel, so the erased areas stay transparent and the
            // background shows through them.
            Bitmap result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas mCanvas = new Canvas(result);
            // DST_OUT erases the original wherever the mask is opaque
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            mCanvas.drawBitmap(original, 0, 0, null);
            mCanvas.drawBitmap(mask, 0, 0, paint);
            paint.setXfermode(null);
            // The masked copy goes in maskbit[pos], while bm[pos] keeps the original for the next
            // shape choice.
            Frank_Bob_Util1.maskbit[pos]=result;
            current_iv.setImageBitmap(result);
        }
}

    @Override
    protected void onResume()
    {
        super.onResume();
        // Pairs with the release in onPause.
        wl.acquire();

    }
    @Override
    protected void onPause()
    {
        super.onPause();
        // Releasing only when held avoids releasing a wake lock that is not held.
        if (wl.isHeld()) {
            wl.release();
        }
    }
    @Override
    public void onBackPressed()
    {
        // After the default back handling, the main screen is started and this one finished, so
        // back always leads to the main screen.
        super.onBackPressed();
        Intent i_main=new Intent(this,Frank_Bob_MainActivity.class);
        startActivity(i_main);
        finish();
    }
}
