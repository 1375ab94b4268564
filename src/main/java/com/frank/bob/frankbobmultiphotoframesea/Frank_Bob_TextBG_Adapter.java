/*
 * Lists text background images read from the assets folder text_bg/, each decoded from an asset
 * stream on every bind. A tap calls set_TextBG with the row's index on the context, cast to
 * Frank_Bob_Set_Text1. Each row inflates frank_bob_card_all_text_bg.
 */
package com.frank.bob.frankbobmultiphotoframesea;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class Frank_Bob_TextBG_Adapter extends RecyclerView.Adapter<Frank_Bob_TextBG_Adapter.MyViewHolder> {
    InputStream is_TextBG;
    String[] bgList;
    Context context;

    public  Frank_Bob_TextBG_Adapter(Context context, String[] bg)
    {
        this.context=context;
        bgList=bg;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_text_bg;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_text_bg=itemView.findViewById(R.id.img_text_bg);
        }
    }
    @Override
    public int getItemCount() {
        return bgList.length;
    }

    @Override
    public void onBindViewHolder(Frank_Bob_TextBG_Adapter.MyViewHolder holder, final int position) {

        // Opening, decoding and closing share one try block, so a missing asset leaves the row's
        // image untouched. A recycled holder then keeps the drawable of the row it showed before.
        try {
            is_TextBG = context.getAssets().open("text_bg/"+bgList[position]);
            Drawable d = Drawable.createFromStream(is_TextBG,null);
            // createFromStream has already read the image into the drawable, so the stream can be
            // closed before the drawable is set.
            is_TextBG.close();
            holder.img_text_bg.setImageDrawable(d);

        } catch (IOException e) {
            e.printStackTrace();
        }

        // The context must be a Frank_Bob_Set_Text1 or the cast throws ClassCastException on tap;
        // the index sent is the one captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                 ((Frank_Bob_Set_Text1)context).set_TextBG(position);
            }
        });
    }

    @Override
    public Frank_Bob_TextBG_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.frank_bob_card_all_text_bg,parent,false);
        Frank_Bob_TextBG_Adapter.MyViewHolder viewholder=new Frank_Bob_TextBG_Adapter.MyViewHolder(v);
        return viewholder;
    }
}
