/*
 * Builds one styled text label and returns it to the calling screen as a bitmap. onCreate binds
 * the views, loads the colour names and the font and background asset lists, and attaches every
 * listener. The toolbar buttons switch the pressed icon and show one option panel, whose
 * RecyclerView gets a new adapter over those same arrays. The public setters (setFontFamily,
 * set_fontColor, set_ShadowColor, set_TextBG) take a list position into those arrays and restyle
 * tvAddText. Several listeners share the fields fontcolor, shadow and ismulti, so a colour picked
 * in one panel is reused by the multicolour buttons and the shadow bars. The done button draws
 * tvAddText into a bitmap, stores it in Frank_Bob_Util1.bit_text and finishes with RESULT_OK,
 * while a full wake lock is held between onResume and onPause.
 */
package com.frank.bob.frankbobmultiphotoframesea;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Many listeners below are anonymous classes that read and write these fields, so a value set in
 * one handler is seen by the next handler that runs.
 */
public class Frank_Bob_Set_Text1 extends AppCompatActivity{

    TextView tvAddText;
    ImageButton img_btn_back,img_btn_done,img_btn_one,img_btn_two;
    RelativeLayout layout_edit_text ,layout_font_color,layout_shadow_color , layout_text_bg;
    SeekBar seekBarSize,seekBarOpacity,seekBarPosition,seekBarShadow,seekBarPadding;
    RecyclerView rcv_textStyle , rcv_Shadow_Color,rcv_textBG,rcv_font_color;
    ImageButton img_btn_add_text,img_btn_fontColor,img_btn_fontFamily,img_btn_textShadow,img_btn_textBG,img_btn_font_style;
    ImageButton img_btn_doneTEXT,img_btn_cancel ;
    EditText etAddText;
    String font,color,colorshadow;
    int screenWidth ,screenHeight;
    float startpos;
    /**
     * Last progress of the position bar, starting at 50, which is the centred-glow value in the
     * position and shadow listeners.
     */
    int pos =50;
    Typeface currentTypeface;
    ImageButton img_btn_check1,img_btn_check2,img_btn_check3,img_btn_check4;
    Frank_Bob_FontFamily_Adapter adapter_fontFamily;
    LinearLayoutManager manager;
    Frank_Bob_TextColor_Adapter adapter_color;
    Frank_Bob_ShadowColor_Adapter adapter_shadow ;
    Frank_Bob_TextBG_Adapter adpter_textBG;
    String fontList [];
    /**
     * Filled in onCreate from R.array.colors. set_fontColor and set_ShadowColor pass entries to
     * Color.parseColor, so each one must be in a format it accepts, such as "#RRGGBB".
     */
    public static String [] allColors;
    /**
     * Created in onCreate, acquired in onResume and released in onPause, so the screen stays on
     * only while this activity is in the foreground.
     */
    PowerManager.WakeLock wl;
    InputStream is_textBG;


    TextView tvMutiColor;
    ImageView chkMultiColor;
    /**
     * Rebuilt from the label's plain text on each multicolour action, so it holds at most one
     * ForegroundColorSpan at a time.
     */
    Spannable colorSpan;
    /**
     * Character count of the label, read again just before each span is built, because the text
     * can change in the edit dialog between clicks.
     */
    int len;
    /**
     * ARGB colour shared by the plain and multicolour paths. It starts as the label's colour from
     * the layout and is replaced by set_fontColor.
     */
    int fontcolor;
    /**
     * Shadow colour as an int. It stays 0, fully transparent, until set_ShadowColor runs, so a
     * shadow drawn before a colour is picked cannot be seen.
     */
    int shadow;
    String [] textBG_List ;
    /**
     * True while multicolour mode is on. In that mode img_btn_one and img_btn_two colour half of
     * the text with a span, and otherwise they recolour the whole view.
     */
    boolean ismulti = false;
    /**
     * Toggle state of the multicolour checkbox. The toolbar listeners each declare their own
     * isChecked field, so they never change this one.
     */
    boolean isChecked= false;
    Typeface typeface ;
    LinearLayout textlayout;
    /**
     * Last rendered label, sized to tvAddText when the done button was pressed.
     */
    static Bitmap bitmap_text;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.frank_bob_activity_set_text);

        img_btn_back = findViewById(R.id.img_btn_back);
        layout_edit_text = findViewById(R.id.layout_edit_text);
        layout_font_color = findViewById(R.id.layout_font_color);
        layout_shadow_color = findViewById(R.id.layout_shadow_color);
        layout_text_bg = findViewById(R.id.layout_text_bg);
        img_btn_doneTEXT = findViewById(R.id.img_btn_textdone);

        chkMultiColor = findViewById(R.id.chk_multicolor);
        img_btn_one = findViewById(R.id.img_btn_one);
        img_btn_two = findViewById(R.id.img_btn_two);



        tvAddText = findViewById(R.id.tv_add_text);
        // Captured before any colour is picked, so the multicolour path has a colour to use even
        // if the user never opens the colour panel.
        fontcolor = tvAddText.getCurrentTextColor();
        seekBarSize = findViewById(R.id.seekbar_size);
        seekBarOpacity =findViewById(R.id.seekbar_multicolor);
        seekBarPosition = findViewById(R.id.seekbar_position);
        seekBarShadow = findViewById(R.id.seekbar_shadow);
        seekBarPadding = findViewById(R.id.seekbar_multicolor_bg);


        rcv_textStyle = findViewById(R.id.rcv_font_style);
        rcv_Shadow_Color = findViewById(R.id.rcv_shadow_color);
        rcv_textBG = findViewById(R.id.rcv_text_bg);
        rcv_font_color = findViewById(R.id.rcv_font_color);


        img_btn_add_text = findViewById(R.id.img_btn_add_text);
        img_btn_fontFamily = findViewById(R.id.img_btn_font_family);
        img_btn_fontColor = findViewById(R.id.img_btn_font_color);
        img_btn_textShadow = findViewById(R.id.img_btn_text_shadow);
        img_btn_textBG = findViewById(R.id.img_btn_text_bg);
        img_btn_font_style = findViewById(R.id.img_btn_font_style);




        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Only created here. It is not acquired until onResume.
        wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNjfdhotDimScreen");

        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // Half the screen width, for example 540 px on a 1080 px wide display. The same width is
        // given to the padding bar below.
        seekBarSize.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/2,
                ViewGroup.LayoutParams.WRAP_CONTENT));


        seekBarPadding.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/2,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Read in onCreate, before the first layout pass has placed the view.
        startpos = tvAddText.getX();
        // No seek bar listener is attached yet, so these setProgress calls change only the bars.
        // That is why the text size is also set directly on the next lines. The padding bar shows
        // 10, but no padding is applied until it is moved.
        seekBarPosition.setProgress(50);
        seekBarOpacity.setProgress(100);
        seekBarSize.setProgress(30);
        tvAddText.setTextSize(30);
        seekBarPadding.setProgress(10);


        allColors = getResources().getStringArray(R.array.colors);

        try{
            // If listing throws, the stack trace is printed and any array not yet assigned stays
            // null.
            fontList = getAssets().list("fonts");
            textBG_List = getAssets().list("text_bg");

        }catch (IOException e){
            e.printStackTrace();
        }


        len = tvAddText.length();

        img_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent is passed only as result data. finish() closes this activity and
                // returns to the caller.
                Intent i = new Intent(Frank_Bob_Set_Text1.this,Frank_Bob_Selection.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The caller receives no new text bitmap.
                setResult(RESULT_CANCELED,i);
                finish();
            }
        });



        seekBarSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Progress is used directly as the text size in sp, so while dragging the size can
            // fall below 30.
            int p = 29;
            @Override
            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
                // Kept in p so onStopTrackingTouch can check the value the drag ended on.
                p =progress ;
                tvAddText.setTextSize(p);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekbar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekbar) {
                // text size never goes below 30
                if(p<30){
                    p=30;
                    seekBarSize.setProgress(p);
                }

            }
        });




        // Shows only the background panel. A new adapter and LinearLayoutManager are built on
        // every click, so the list starts again at its first item.
        img_btn_textBG.setOnClickListener(new View.OnClickListener() {
            boolean isChecked = false;
            @Override
            public void onClick(View view) {
                isChecked = true;
                img_btn_textBG.setImageResource(R.drawable.background_presed);
                img_btn_font_style.setImageResource(R.drawable.fonts_style_unpresed);
                img_btn_fontFamily.setImageResource(R.drawable.fonts_unpresed);
                img_btn_fontColor.setImageResource(R.drawable.color_unpresed);
                img_btn_textShadow.setImageResource(R.drawable.shadow_unpresed);
                img_btn_add_text.setImageResource(R.drawable.text_unpresed);

                layout_edit_text.setVisibility(View.GONE);
                layout_font_color.setVisibility(View.GONE);
                layout_shadow_color.setVisibility(View.GONE);
                layout_text_bg.setVisibility(View.VISIBLE);

                adpter_textBG = new Frank_Bob_TextBG_Adapter(Frank_Bob_Set_Text1.this,textBG_List);
                rcv_textBG.setAdapter(adpter_textBG);
                manager = new LinearLayoutManager(Frank_Bob_Set_Text1.this, LinearLayoutManager.HORIZONTAL,false);
                rcv_textBG.setLayoutManager(manager);



            }
        });



        // Opens a style dialog and hides all option panels. Each of the dialog's four buttons
        // derives a new typeface from the label's current one, so the chosen font family is kept
        // and only the style changes. Each button then dismisses the dialog.
        img_btn_font_style.setOnClickListener(new View.OnClickListener() {
            boolean isChecked = false;
            @Override
            public void onClick(View v) {
                isChecked = true;
                img_btn_textBG.setImageResource(R.drawable.background_unpresed);
                img_btn_font_style.setImageResource(R.drawable.fonts_style_presed);
                img_btn_fontFamily.setImageResource(R.drawable.fonts_unpresed);
                img_btn_fontColor.setImageResource(R.drawable.color_unpresed);
                img_btn_textShadow.setImageResource(R.drawable.shadow_unpresed);
                img_btn_add_text.setImageResource(R.drawable.text_unpresed);

                layout_edit_text.setVisibility(View.GONE);
                layout_font_color.setVisibility(View.GONE);
                layout_shadow_color.setVisibility(View.GONE);
                layout_text_bg.setVisibility(View.GONE);

                final Dialog d= new Dialog(Frank_Bob_Set_Text1.this);
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
                d.setContentView(R.layout.frank_bob_alert_font_style);

                img_btn_check1 = d.findViewById(R.id.img_btn_check1);
                img_btn_check2 = d.findViewById(R.id.img_btn_check2);
                img_btn_check3 = d.findViewById(R.id.img_btn_check3);
                img_btn_check4 = d.findViewById(R.id.img_btn_check4);



                img_btn_check1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        img_btn_font_style.setImageResource(R.drawable.fonts_style_unpresed);
                        // The typeface is read at click time, so a family picked earlier through
                        // setFontFamily carries over into the styled typeface.
                        currentTypeface = tvAddText.getTypeface();
                        // NORMAL gives the plain style of the current family, which removes an
                        // earlier bold or italic choice.
                        typeface = Typeface.create(currentTypeface, Typeface.NORMAL);
                        tvAddText.setTypeface(typeface);
                        d.dismiss();
                    }
                });

                img_btn_check2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        img_btn_font_style.setImageResource(R.drawable.fonts_style_unpresed);
                        currentTypeface = tvAddText.getTypeface();
                        typeface = Typeface.create(currentTypeface, Typeface.BOLD);
                        tvAddText.setTypeface(typeface);
                        d.dismiss();
                    }
                });

                img_btn_check3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        img_btn_font_style.setImageResource(R.drawable.fonts_style_unpresed);
                        currentTypeface = tvAddText.getTypeface();
                        typeface = Typeface.create(currentTypeface, Typeface.ITALIC);
                        tvAddText.setTypeface(typeface);
                        d.dismiss();
                    }
                });
                img_btn_check4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        img_btn_font_style.setImageResource(R.drawable.fonts_style_unpresed);
                        currentTypeface = tvAddText.getTypeface();
                        typeface = Typeface.create(currentTypeface, Typeface.BOLD_ITALIC);
                        tvAddText.setTypeface(typeface);
                        d.dismiss();
                    }
                });

                d.show();


            }
        });




        // Padding is in pixels on all four sides, for example progress 10 gives 10 px of space
        // between the label's background edge and its text.
        seekBarPadding.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromuser) {
                    tvAddText.setPadding(progress, progress, progress, progress);


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekbar) {
                // Clears the padding when a drag starts. The first onProgressChanged of the drag
                // then applies the new value.
                tvAddText.setPadding(0,0,0,0);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekbar) {
            }
        });




        // Shows layout_edit_text and fills rcv_textStyle with a fresh adapter over fontList.
        // Picking an entry there leads to setFontFamily with that position.
        img_btn_fontFamily.setOnClickListener(new View.OnClickListener() {
            boolean isChecked = false;
            @Override
            public void onClick(View view) {
                isChecked = true;


                img_btn_textBG.setImageResource(R.drawable.background_unpresed);
                img_btn_fontFamily.setImageResource(R.drawable.fonts_presed);
                img_btn_fontColor.setImageResource(R.drawable.color_unpresed);
                img_btn_textShadow.setImageResource(R.drawable.shadow_unpresed);
                img_btn_add_text.setImageResource(R.drawable.text_unpresed);
                img_btn_font_style.setImageResource(R.drawable.fonts_style_unpresed);

                layout_edit_text.setVisibility(View.VISIBLE);
                layout_font_color.setVisibility(View.GONE);
                layout_shadow_color.setVisibility(View.GONE);
                layout_text_bg.setVisibility(View.GONE);

                adapter_fontFamily = new Frank_Bob_FontFamily_Adapter(Frank_Bob_Set_Text1.this,fontList);

                manager = new LinearLayoutManager(Frank_Bob_Set_Text1.this,LinearLayoutManager.HORIZONTAL,false);
                rcv_textStyle.setLayoutManager(manager);
                rcv_textStyle.setAdapter(adapter_fontFamily);
            }
        });


        // Shows the colour panel with a fresh adapter over allColors. Picking an entry there leads
        // to set_fontColor.
        img_btn_fontColor.setOnClickListener(new View.OnClickListener() {
            boolean isChecked = false;
            @Override
            public void onClick(View view) {
                isChecked = true;
                img_btn_textBG.setImageResource(R.drawable.background_unpresed);
                img_btn_fontColor.setImageResource(R.drawable.color_presed);
                img_btn_textShadow.setImageResource(R.drawable.shadow_unpresed);
                img_btn_add_text.setImageResource(R.drawable.text_unpresed);
                img_btn_font_style.setImageResource(R.drawable.fonts_style_unpresed);
                img_btn_fontFamily.setImageResource(R.drawable.fonts_unpresed);

                layout_edit_text.setVisibility(View.GONE);
                layout_font_color.setVisibility(View.VISIBLE);
                layout_shadow_color.setVisibility(View.GONE);
                layout_text_bg.setVisibility(View.GONE);

                adapter_color = new Frank_Bob_TextColor_Adapter(Frank_Bob_Set_Text1.this ,allColors );

                rcv_font_color.setAdapter(adapter_color);
                manager = new LinearLayoutManager(Frank_Bob_Set_Text1.this, LinearLayoutManager.HORIZONTAL,false);
                rcv_font_color.setLayoutManager(manager);
            }
        });



        len =tvAddText.length();
        // The first click turns multicolour on and recolours the whole view with fontcolor. The
        // second click turns it off and wraps the full text, characters 0 to len, in one span of
        // fontcolor, so the label reads as a single colour again.
        chkMultiColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isChecked){
                    ismulti = true;
                    chkMultiColor.setBackgroundResource(R.drawable.use_multicolor_presed);
                    isChecked=true;
                    // Until a colour is picked, fontcolor is the label's starting colour.
                    tvAddText.setTextColor(fontcolor);



                }else{
                    chkMultiColor.setBackgroundResource(R.drawable.use_multicolor_unpresed);
                    ismulti =false;
                    isChecked = false;

                    len = tvAddText.length();
                    // Built from the plain string, so a half-colour span left by img_btn_one or
                    // img_btn_two is dropped before the whole-text span is applied.
                    colorSpan = new SpannableString(tvAddText.getText().toString());
                    colorSpan.setSpan(new ForegroundColorSpan(fontcolor),0,len,0);
                    tvAddText.setText(colorSpan);

                }
            }
        });



        // Two colours come from a span plus the view's own text colour. Example: pick red (view
        // red, fontcolor red), press this button (second half red span), then pick blue. The first
        // half turns blue and the span keeps the second half red.
        img_btn_one.setOnClickListener(new View.OnClickListener() {
            boolean ispressed = false;
            @Override
            public void onClick(View view) {
                len = tvAddText.length();

                if(ismulti){
                    ispressed = true;
                    img_btn_one.setBackgroundResource(R.drawable.color_1_presed);
                    img_btn_two.setBackgroundResource(R.drawable.color_2_unpresed);
                    colorSpan = new SpannableString(tvAddText.getText().toString());
                    // Builds a new SpannableString from the plain text each time, so earlier spans
                    // are dropped and only one ForegroundColorSpan is active. It starts where
                    // button two's part ends: for len 10 it covers characters 5 to 9 (start
                    // 10-5 = 5); for len 7 it covers 4 to 6 (start 7-3 = 4). Characters outside
                    // the span keep the view's text colour.
                    colorSpan.setSpan(new ForegroundColorSpan(fontcolor), len - (len/2), len, 0);
                    tvAddText.setText(colorSpan);

                 }else if(!ismulti){

                    ismulti = false;
                    // Outside multicolour mode this recolours every character of the label that
                    // carries no span.
                    tvAddText.setTextColor(fontcolor);

                }
            }
        });




        // Colours the first part of the text with fontcolor. For len 10 the span covers 0 to 5,
        // characters 0 to 4. For len 7 it covers 0 to 4, characters 0 to 3, so the middle
        // character of an odd-length text falls in this part.
        img_btn_two.setOnClickListener(new View.OnClickListener() {
            boolean ispressed = false;
            @Override
            public void onClick(View view) {
                len = tvAddText.length();
                if(ismulti){
                    ispressed = true;
                    img_btn_two.setBackgroundResource(R.drawable.color_2_presed);
                    img_btn_one.setBackgroundResource(R.drawable.color_1_unpresed);

                    // Starting from plain text removes the second-half span set by img_btn_one.
                    // That half then shows the view's text colour.
                    colorSpan = new SpannableString(tvAddText.getText().toString());
                    colorSpan.setSpan(new ForegroundColorSpan(fontcolor),0, len-(len/2), 0);
                    tvAddText.setText(colorSpan);





                }else if(!ismulti){
                    ismulti = false;
                    tvAddText.setTextColor(fontcolor);
                }
            }
        });


        seekBarOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p=100;
            @Override
            public void onStopTrackingTouch(SeekBar seekbar) {




            }


            @Override
            public void onStartTrackingTouch(SeekBar seekbar) {



            }

            @Override
            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromuser) {
                // Maps progress to the view alpha, for example 40 gives 0.4 and 100 gives fully
                // opaque. The alpha also applies to the label's background.
                float val = progress/(float)100;
                tvAddText.setAlpha(val);
            }
        });



        seekBarPosition.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekbar) {

            }


            @Override
            public void onStartTrackingTouch(SeekBar seekbar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {

                // Stored in pos, and the branches below read this value, not
                // seekBarPosition.getProgress().
                pos = progress;

                // Progress below 50 puts the shadow 20 px below the text, above 50 puts it 20 px
                // above, and exactly 50 gives the centred glow, as on the shadow bar. Progress 0,
                // or a shadow bar at 0, clears it.
                if (pos == 0 || seekBarShadow.getProgress() == 0) {
                    tvAddText.setShadowLayer(0, 0, 0, 0);
                } else if(pos < 50){
                    // setShadowLayer takes blur radius, x offset, y offset and colour, so this is
                    // a 10 px blur moved 20 px on the y axis with no sideways shift.
                    tvAddText.setShadowLayer(10, 0, 20, shadow);
                }else if( pos> 50){
                    tvAddText.setShadowLayer(10,0,-20,shadow);
                }else{
                    tvAddText.setShadowLayer(15,0,0,shadow);
                }
            }
        });




        // The shadow bar acts only as an on/off switch: progress 1 and progress 100 draw the same
        // shadow. The offset is chosen from the position bar's current progress.
        seekBarShadow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p=0;
            @Override
            public void onStopTrackingTouch(SeekBar seekbar) {

            }


            @Override
            public void onStartTrackingTouch(SeekBar seekbar) {
                // A zero radius clears the shadow while the thumb is held. onProgressChanged then
                // draws it again for the new value.
                tvAddText.setShadowLayer(0, 0, 0, shadow);
            }

            @Override
            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
                p =progress;


                // Progress 0 turns the shadow off whatever the position bar shows. This matches
                // the position listener, which also checks this bar for 0.
                if (p == 0) {
                    tvAddText.setShadowLayer(0, 0, 0, 0);
                } else if(seekBarPosition.getProgress() < 50){
                    tvAddText.setShadowLayer(10, 0, 20, shadow);
                }else if( seekBarPosition.getProgress() > 50){
                    tvAddText.setShadowLayer(10,0,-20,shadow);
                }else if (seekBarPosition.getProgress()==50){
                    tvAddText.setShadowLayer(15,0,0,shadow);
                }
            }
        });


        // Tapping the label opens the same text dialog as img_btn_add_text and hides all option
        // panels.
        tvAddText.setOnClickListener(new View.OnClickListener() {
            boolean isChecked1 = false;
            @Override
            public void onClick(View v) {
                isChecked1 = true;
                img_btn_textBG.setImageResource(R.drawable.background_unpresed);
                img_btn_add_text.setImageResource(R.drawable.text_presed);
                img_btn_fontColor.setImageResource(R.drawable.color_unpresed);
                img_btn_textShadow.setImageResource(R.drawable.shadow_unpresed);
                img_btn_font_style.setImageResource(R.drawable.fonts_style_unpresed);
                img_btn_fontFamily.setImageResource(R.drawable.fonts_unpresed);

                layout_edit_text.setVisibility(View.GONE);
                layout_font_color.setVisibility(View.GONE);
                layout_shadow_color.setVisibility(View.GONE);
                layout_text_bg.setVisibility(View.GONE);

                final Dialog dialog = new Dialog(Frank_Bob_Set_Text1.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
                dialog.setContentView(R.layout.frank_bob_edit_text_dialog);
                img_btn_cancel = dialog.findViewById(R.id.img_btn_cancel);
                img_btn_done = dialog.findViewById(R.id.img_btn_done);
                etAddText = dialog.findViewById(R.id.et_add_text);





                img_btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Cancel leaves the label text unchanged and only resets the toolbar icon.
                        img_btn_add_text.setImageResource(R.drawable.text_unpresed);
                    }
                });

                img_btn_done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sets the text as a plain String, so any multicolour span is lost and
                        // every character shows the view's text colour. Empty input is accepted
                        // and clears the label.
                        tvAddText.setText(etAddText.getText().toString());
                        dialog.dismiss();
                        img_btn_add_text.setImageResource(R.drawable.text_unpresed);
                    }
                });
                dialog.show();
            }
        });


        // Same dialog flow as tapping the label: hide all panels, then edit the label text through
        // a text dialog.
        img_btn_add_text.setOnClickListener(new View.OnClickListener() {
            boolean isChecked1 = false;
            @Override
            public void onClick(View v) {
                isChecked1 = true;
                img_btn_textBG.setImageResource(R.drawable.background_unpresed);
                img_btn_add_text.setImageResource(R.drawable.text_presed);
                img_btn_fontColor.setImageResource(R.drawable.color_unpresed);
                img_btn_textShadow.setImageResource(R.drawable.shadow_unpresed);
                img_btn_font_style.setImageResource(R.drawable.fonts_style_unpresed);
                img_btn_fontFamily.setImageResource(R.drawable.fonts_unpresed);

                layout_edit_text.setVisibility(View.GONE);
                layout_font_color.setVisibility(View.GONE);
                layout_text_bg.setVisibility(View.GONE);
                layout_shadow_color.setVisibility(View.GONE);

                final Dialog dialog = new Dialog(Frank_Bob_Set_Text1.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.frank_bob_edit_text_dialog);
                dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
                img_btn_cancel = dialog.findViewById(R.id.img_btn_cancel);
                img_btn_done = dialog.findViewById(R.id.img_btn_done);
                etAddText = dialog.findViewById(R.id.et_add_text);

                img_btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        img_btn_add_text.setImageResource(R.drawable.text_unpresed);
                    }
                });

                img_btn_done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Replaces the whole text with the dialog's plain string, dropping any
                        // colour spans.
                        tvAddText.setText(etAddText.getText().toString());
                        dialog.dismiss();

                        img_btn_add_text.setImageResource(R.drawable.text_unpresed);
                    }
                });
                dialog.show();
            }
        });


        // Shows the shadow colour panel with a fresh adapter over allColors. Picking an entry
        // there leads to set_ShadowColor.
        img_btn_textShadow.setOnClickListener(new View.OnClickListener() {
            boolean isChecked1=false;
            @Override
            public void onClick(View view) {
                isChecked1 =true;
                img_btn_textBG.setImageResource(R.drawable.background_unpresed);
                img_btn_textShadow.setImageResource(R.drawable.shadow_presed);
                img_btn_add_text.setImageResource(R.drawable.text_unpresed);
                img_btn_font_style.setImageResource(R.drawable.fonts_style_unpresed);
                img_btn_fontFamily.setImageResource(R.drawable.fonts_unpresed);
                img_btn_fontColor.setImageResource(R.drawable.color_unpresed);

                layout_edit_text.setVisibility(View.GONE);
                layout_font_color.setVisibility(View.GONE);
                layout_shadow_color.setVisibility(View.VISIBLE);
                layout_text_bg.setVisibility(View.GONE);


                adapter_shadow = new Frank_Bob_ShadowColor_Adapter(Frank_Bob_Set_Text1.this  , allColors);
                rcv_Shadow_Color.setAdapter(adapter_shadow);
                manager = new LinearLayoutManager(Frank_Bob_Set_Text1.this , LinearLayoutManager.HORIZONTAL , false);
                rcv_Shadow_Color.setLayoutManager(manager);

            }


        });


        // Renders the label at its current on-screen size and returns it to the caller.
        img_btn_doneTEXT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Width and height come from the last layout pass. If either is 0,
                // Bitmap.createBitmap throws IllegalArgumentException.
                int h = tvAddText.getHeight();

                int w = tvAddText.getWidth();



                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
                // Fixes the view to the measured size, so a later layout pass cannot resize it
                // after it has been drawn.
                tvAddText.setLayoutParams(layoutParams);


                // render the styled text view into a bitmap for the caller
                bitmap_text = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(bitmap_text);
                // Lays the view out at the origin so it draws into the bitmap starting at its
                // top-left corner, with background, padding, spans and shadow included.
                tvAddText.layout(0, 0, w, h);
                tvAddText.draw(c);

                // The caller reads the bitmap from this static field, because the result intent
                // carries no image data.
                Frank_Bob_Util1.bit_text=bitmap_text;

                if (Frank_Bob_Util1.bit_text != null) {

                    Intent i = new Intent(Frank_Bob_Set_Text1.this, Frank_Bob_Selection.class);
                    // RESULT_OK marks a finished text. The back paths use RESULT_CANCELED.
                    setResult(RESULT_OK,i);
                    finish();


                }
            }
        });


    }


    /**
     * Builds the asset path from the list entry, for example fontList[2] = "a.ttf" gives
     * "fonts/a.ttf". The position must be within fontList. Replacing the typeface drops any bold
     * or italic style set in the style dialog.
     */
    public void setFontFamily(int position){
        font = "fonts/"+ fontList[position];
        Typeface tf = Typeface.createFromAsset(getAssets(),font);
        tvAddText.setTypeface(tf);
    }


    public void set_fontColor(int position){
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        color =allColors[position];
        // Also stored in fontcolor, so the multicolour toggle and the half buttons reuse the
        // picked colour.
        fontcolor = Color.parseColor(color);

        tvAddText.setTextColor(fontcolor);
    }

    /**
     * Only stores the colour and does not redraw. The new shadow colour appears on the next change
     * to the shadow bar or the position bar.
     */
    public void set_ShadowColor(int position){

        colorshadow =allColors[position];
        shadow = Color.parseColor(colorshadow);

    }


    /**
     * Opens text_bg/<name> from the assets, decodes it into a Drawable and sets it as the label's
     * background. If open or close throws IOException, the stack trace is printed and the
     * background stays unchanged.
     */
    public void set_TextBG(int position){

        try{
            is_textBG = getAssets().open("text_bg/"+textBG_List[position]);
            Drawable d = Drawable.createFromStream(is_textBG,null);
            // The stream is closed only after createFromStream has finished reading it.
            is_textBG.close();
            tvAddText.setBackground(d);
        }catch (IOException e){
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
            // Acquired on every resume with no timeout. onPause releases it, which keeps acquire
            // and release paired.
            wl.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The isHeld check avoids releasing a lock that this activity does not currently hold.
        if (wl.isHeld()) {
            wl.release();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets RESULT_CANCELED with an intent naming Frank_Bob_Selection, the same result the
        // img_btn_back handler sets.
        Intent i = new Intent(this ,Frank_Bob_Selection.class);
        setResult(RESULT_CANCELED,i);
        finish();
    }
}
