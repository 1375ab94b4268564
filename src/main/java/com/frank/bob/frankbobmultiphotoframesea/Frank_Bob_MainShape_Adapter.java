/*
 * Shows an array of drawable resource ids as a RecyclerView list of images. Each row inflates
 * frank_bob_card_main_shape and shows the image at its index. Tapping a row reports that index to
 * the hosting screen by calling setShape on the context, cast to Frank_Bob_Selection.
 */
package com.frank.bob.frankbobmultiphotoframesea;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class Frank_Bob_MainShape_Adapter extends RecyclerView.Adapter<Frank_Bob_MainShape_Adapter.MyViewHolder> {
    /**
     * Drawable resource ids, one per row; the array length is the item count, and each adapter
     * position indexes straight into it.
     */
    int[] shape;
    Context context;
    String[] shapeList,shapeImage;

    public  Frank_Bob_MainShape_Adapter(Context con,int[] shapeList)
    {
        context=con;
        shape=shapeList;

    }
    public class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView img_main_shape;
        public MyViewHolder(View itemview)
        {
            super(itemview);
            img_main_shape=itemView.findViewById(R.id.img_main_shape);
        }
    }

    @Override
    public int getItemCount() {
        return shape.length;
    }

    @Override
    public void onBindViewHolder(Frank_Bob_MainShape_Adapter.MyViewHolder holder, final int position) {

                holder.img_main_shape.setImageResource(shape[position]);

        // The context must be a Frank_Bob_Selection or the cast throws ClassCastException on tap;
        // the position sent is the one captured when this holder was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
               ((Frank_Bob_Selection)context).setShape(position);
            }
        });


    }

    @Override
    public Frank_Bob_MainShape_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.frank_bob_card_main_shape,parent,false);
        Frank_Bob_MainShape_Adapter.MyViewHolder myviewholder=new Frank_Bob_MainShape_Adapter.MyViewHolder(v);
        return myviewholder;
    }
}
