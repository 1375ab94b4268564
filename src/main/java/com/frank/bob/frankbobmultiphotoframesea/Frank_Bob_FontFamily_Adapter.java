package com.frank.bob.frankbobmultiphotoframesea;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.InputStream;

/**
 * Lists font files from the assets folder "fonts/". A tap casts the context to
 * Frank_Bob_Set_Text1, so any other context throws ClassCastException.
 */
public class Frank_Bob_FontFamily_Adapter extends RecyclerView.Adapter<Frank_Bob_FontFamily_Adapter.MyViewHolder> {

    Context context;
    String[] fontList;
    InputStream is_font;
    String font;

    public Frank_Bob_FontFamily_Adapter(Context context, String[] fontList) {
        this.context= context;
        this.fontList=fontList;
    }

    @Override
    public int getItemCount() {
        return fontList.length;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Each row previews its own font: "a.ttf" loads assets/fonts/a.ttf. The file must exist
        // there or createFromAsset throws.
        font = "fonts/" + fontList[position];
        Typeface tf = Typeface.createFromAsset(context.getAssets(), font);
        holder.tv_font_family.setTypeface(tf);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ((Frank_Bob_Set_Text1) context).setFontFamily(position);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.frank_bob_card_font_family, parent, false);
        MyViewHolder myviewholder = new MyViewHolder(v);
        return myviewholder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_font_family;

        public MyViewHolder(View itemview) {
            super(itemview);
            tv_font_family = itemView.findViewById(R.id.tv_font_family);
        }
    }
}
