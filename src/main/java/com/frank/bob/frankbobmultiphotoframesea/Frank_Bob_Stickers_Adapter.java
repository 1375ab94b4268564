/*
 * Lists sticker images read from the app's assets under stickers/, decoding each one from an asset
 * stream every time its row is bound. Entries in the name array are file names relative to that
 * folder. A tap calls setStickers_onImage with the row's index on the context, cast to
 * Frank_Bob_Selection.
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

public class Frank_Bob_Stickers_Adapter extends RecyclerView.Adapter<Frank_Bob_Stickers_Adapter.MyViewHolder> {
    /**
     * Holds the most recently opened asset stream; it is reassigned on every bind and shared by
     * all rows.
     */
    InputStream is_stickers;
    String[] stickersList;
    Context context;

    public  Frank_Bob_Stickers_Adapter(Context con,String[] stickers)
    {
        context=con;
        stickersList=stickers;

    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_Stickers;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_Stickers=itemView.findViewById(R.id.img_stickers);
        }
    }
    @Override
    public int getItemCount()     {
        return stickersList.length;
    }

    @Override
    public void onBindViewHolder(Frank_Bob_Stickers_Adapter.MyViewHolder holder, final int position) {
        try {
            // For an entry "s1.png" this opens stickers/s1.png from the assets.
            is_stickers = context.getAssets().open("stickers/"+stickersList[position]);
        } catch (IOException e) {
            // When opening fails, the field still holds the stream from the previous bind, or null
            // on the first one, and the decode below reads that.
            e.printStackTrace();
        }
        Drawable d = Drawable.createFromStream(is_stickers,null);
        holder.img_Stickers.setImageDrawable(d);
        // The context must be a Frank_Bob_Selection or the cast throws on tap; the index sent is
        // the one captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ((Frank_Bob_Selection)context).setStickers_onImage(position);
            }
        });

    }

    @Override
    public Frank_Bob_Stickers_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.frank_bob_card_all_stickers,parent,false);
        Frank_Bob_Stickers_Adapter.MyViewHolder holder=new Frank_Bob_Stickers_Adapter.MyViewHolder(v);
        return holder;
    }
}
