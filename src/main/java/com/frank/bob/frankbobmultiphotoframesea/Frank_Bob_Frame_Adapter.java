package com.frank.bob.frankbobmultiphotoframesea;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Frame thumbnails from the assets folder "main_bg/". A tap casts the context to
 * Frank_Bob_Selection and passes the row index to setFrame_onImage.
 */
public class Frank_Bob_Frame_Adapter extends RecyclerView.Adapter<Frank_Bob_Frame_Adapter.MyViewHolder>{

    Context context;
    String[] frameList;
    InputStream is;

    public Frank_Bob_Frame_Adapter(Context con, String[] framelist2) {
        context = con;
        frameList = framelist2;
    }

    @Override
    public int getItemCount() {
        return frameList.length;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // A missing or unreadable asset is only logged. The row then keeps whatever drawable its
        // recycled holder showed before.
        try {
            is = context.getAssets().open("main_bg/" + frameList[position]);
            Drawable d = Drawable.createFromStream(is, null);
            is.close();
            holder.img_Frames.setImageDrawable(d);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // position is captured per bind, so a recycled holder reports the row it was last bound
        // to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ((Frank_Bob_Selection) context).setFrame_onImage(position);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the view with LayoutInflater
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.frank_bob_card_all_frame, parent, false);
        MyViewHolder holder = new MyViewHolder(v);
        return holder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_Frames;
        FrameLayout frame;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_Frames = itemView.findViewById(R.id.img_frame);
            frame = itemView.findViewById(R.id.frame);
        }
    }

}
