/*
 * Binds each FAQ row by copying the item's title and description into the holder's two text views;
 * every other adapter duty is left to Adapter_List_Text.
 */
package garvidor.companyapp.training.Base_Partion.FAQ.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Srtuctures.Adapter_List_Text;

/**
 * Rows of the FAQ: the question (title) with its answer (description) under it.
 */
public class Adapter_FAQ extends Adapter_List_Text<Obj_Data> {

    public Adapter_FAQ(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText(listinfo.get(position).getTitle());
        holder.description.setText(listinfo.get(position).getDescription());
    }
}
