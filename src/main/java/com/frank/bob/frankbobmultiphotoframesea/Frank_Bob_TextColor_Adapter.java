/*
 * Shows a list of color swatches for choosing a text color. Each row inflates
 * frank_bob_card_all_colors and paints its ImageView background with the parsed color. A tap calls
 * set_fontColor with the row's index on the context, cast to Frank_Bob_Set_Text1.
 */
package com.frank.bob.frankbobmultiphotoframesea;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class Frank_Bob_TextColor_Adapter extends RecyclerView.Adapter<Frank_Bob_TextColor_Adapter.MyViewHolder> {
    /**
     * Color strings that Color.parseColor accepts, such as "#0000FF"; a bad entry throws
     * IllegalArgumentException when its row binds.
     */
    String[] colorlist;
    Context context;

    public  Frank_Bob_TextColor_Adapter(Context context, String[] allColors)
    {
        this.context=context;
        colorlist=allColors;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_color;

        public MyViewHolder(View itemView) {
            super(itemView);
             img_color=itemView.findViewById(R.id.img_colors);
        }
    }
    @Override
    public int getItemCount() {
        return colorlist.length;
    }

    @Override
    public void onBindViewHolder(Frank_Bob_TextColor_Adapter.MyViewHolder holder, final int position) {

        holder.img_color.setBackgroundColor(Color.parseColor(colorlist[position]));
        // The context must be a Frank_Bob_Set_Text1, or the cast throws on tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
               ((Frank_Bob_Set_Text1)context).set_fontColor(position);
            }
        });
    }

    @Override
    public Frank_Bob_TextColor_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.frank_bob_card_all_colors,parent,false);
        Frank_Bob_TextColor_Adapter.MyViewHolder viewholder=new Frank_Bob_TextColor_Adapter.MyViewHolder(v);
        return viewholder;
    }
}
