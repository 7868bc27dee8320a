/*
 * Binds Obj_Provinces items to spinner rows. getView and getDropDownView both call bindRow, which
 * reuses or inflates the row layout and sets the item's name, so the closed spinner and its open
 * list look the same.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Model.Obj_Provinces;

/**
 * Spinner adapter over a province list: each row, closed or in the drop-down, is the given layout
 * (a TextView) showing the province name.
 */
public class Adapter_Provinces extends ArrayAdapter<Obj_Provinces> {
    /**
     * Kept so bindRow can inflate new rows from the same resource that was passed to ArrayAdapter.
     */
    private final int layoutRes;

    public Adapter_Provinces(Context context, int layoutRes, List<Obj_Provinces> list) {
        super(context, layoutRes, list);
        this.layoutRes = layoutRes;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return bindRow(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return bindRow(position, convertView, parent);
    }

    private View bindRow(int position, View convertView, ViewGroup parent) {
        // The layout's root must be a TextView for this cast to work; a recycled convertView is
        // reused without inflating.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layoutRes, parent, false));
        // getItem reads from the list given to the constructor, so a position always maps to that
        // list's order.
        row.setText(getItem(position).getName());
        return row;
    }
}
