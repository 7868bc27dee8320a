/*
 * Binds Obj_Carets into RecyclerView rows of one text view each, putting a hash sign before each
 * title. setData only keeps the list reference and sends no change notification. getItemCount
 * reads the size of that list, so a list must be set before the adapter is measured.
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Carets;
import garvidor.companyapp.training.R;

/**
 * Hashtag chips ("#title") of the home row.
 */
public class Adapter_Carets extends RecyclerView.Adapter<Adapter_Carets.ViewHolder> {
    private Context continst;
    private List<Obj_Carets> listinfo;

    public Adapter_Carets(Context mcontext, String mode) {
        continst = mcontext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(continst).inflate(R.layout.item_carets, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A null title is joined as the text null, giving "#null".
        holder.title.setText("#" + listinfo.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    public void setData(List<Obj_Carets> listinfo) {
        this.listinfo = listinfo;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public ViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.tv_title);
        }
    }
}
