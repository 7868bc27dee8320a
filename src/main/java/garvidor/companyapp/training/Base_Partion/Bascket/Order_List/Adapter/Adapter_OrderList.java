package garvidor.companyapp.training.Base_Partion.Bascket.Order_List.Adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Srtuctures.Adapter_List_Text;

/**
 * Rows of the orders, and of the shop products in the cart: title, price and description (an
 * order's state). Given a listener, as the cart is, each row has a remove button that hands its
 * item to it.
 */
public class Adapter_OrderList extends Adapter_List_Text<Obj_Data> {
    private final OnclickListener listener;
    private final Number_Formater_Aln numberFormater = new Number_Formater_Aln();

    public interface OnclickListener {
        void OnclickRemove(Obj_Data item);
    }

    public Adapter_OrderList(Context context, OnclickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Obj_Data item = listinfo.get(position);
        holder.title.setText(item.getTitle());
        // The price is grouped first, then its digits are swapped, then the currency word is
        // appended.
        holder.content.setText(numberFormater.replaceEngToArb(numberFormater.GetMoneyFormat(item.getPrice())) + " تومان");
        holder.description.setText(item.getDescription());
        // The button shows only when there is a listener; the click below calls that listener.
        holder.remove.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        // Set on every bind, so a recycled row removes the item now bound to it, not an earlier
        // one.
        holder.remove.setOnClickListener(view -> listener.OnclickRemove(item));
    }
}
