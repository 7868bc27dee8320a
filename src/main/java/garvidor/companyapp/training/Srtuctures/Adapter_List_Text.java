package garvidor.companyapp.training.Srtuctures;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.R;

/**
 * Text rows (item_list_text) of a list screen: a title, a text beside it, a description under it
 * and a remove button, hidden unless a screen shows it. A screen's adapter binds one item to a row.
 */
public abstract class Adapter_List_Text<T> extends RecyclerView.Adapter<Adapter_List_Text.ViewHolder> {
    protected final Context continst;
    /**
     * The list is null until setData is called, which gives 0 rows. setData keeps the given list
     * without copying it and does not notify the adapter.
     */
    protected List<T> listinfo;

    public Adapter_List_Text(Context context) {
        this.continst = context;
    }

    public void setData(List<T> listinfo) {
        this.listinfo = listinfo;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with the parent for its layout params but not attached; RecyclerView
        // attaches it.
        return new ViewHolder(LayoutInflater.from(continst).inflate(R.layout.item_list_text, parent, false));
    }

    @Override
    public int getItemCount() {
        return listinfo == null ? 0 : listinfo.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView content;
        public TextView description;
        public TextView remove;

        /**
         * The views are looked up once per row, not on every bind.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            content = itemView.findViewById(R.id.tv_content);
            description = itemView.findViewById(R.id.tv_description);
            remove = itemView.findViewById(R.id.tv_remove);
        }
    }
}
