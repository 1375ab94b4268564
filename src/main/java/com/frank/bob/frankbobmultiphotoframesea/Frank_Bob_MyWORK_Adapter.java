/*
 * Feeds a GridView with one rounded-corner image per file path. Each path is decoded to a bitmap
 * every time its cell is shown. Cell size comes from the screen size, which is read once in the
 * constructor.
 */
package com.frank.bob.frankbobmultiphotoframesea;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class Frank_Bob_MyWORK_Adapter extends BaseAdapter {
    Context con;
    /**
     * Static, and replaced by the list passed to the constructor, so this field and the caller's
     * list are the same object.
     */
    public static ArrayList<String> arr_lst = new ArrayList<String>();
    int screenHeight,screenWidth;
    AbsListView.LayoutParams param;

    public Frank_Bob_MyWORK_Adapter(Context context,ArrayList<String> arr_lst1)
    {
        con=context;
        arr_lst=arr_lst1;

        // Each cell is a third of the screen minus 10 pixels in each direction; on a 1080x1920
        // screen that gives 350x630.
        DisplayMetrics metrics = con.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    @Override
    public int getCount() {
        return arr_lst.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the path.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ImageView imgMyWork;

        // Recycled views are reused as they are; only a new ImageView gets size, scale type and
        // padding.
        if (v == null) {
            imgMyWork = new ImageView(con);
            imgMyWork.setLayoutParams(new AbsListView.LayoutParams(screenWidth/3-10,screenHeight/3-10));
            imgMyWork.setScaleType(ImageView.ScaleType.FIT_XY);
            imgMyWork.setPadding(3, 3, 3, 3);
        } else {
            imgMyWork = (ImageView) v;
        }

        // Decodes the whole file on each call, including when a cell scrolls back into view.
        Bitmap myBitmap = BitmapFactory.decodeFile(arr_lst.get(position));
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(con.getResources(), myBitmap);
        drawable.setCornerRadius(22.3f);
        imgMyWork.setImageDrawable(drawable);
        return imgMyWork;
    }
}
