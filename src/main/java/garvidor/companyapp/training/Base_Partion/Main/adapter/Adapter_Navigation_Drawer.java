/*
 * Renders groups of Obj_Navigation_Drawer_Item, each with its entries nested in a LinearLayout
 * inside the same row rather than as separate adapter rows. The expanded flag lives on the group
 * object, so it survives view recycling and is applied again on each bind. A header tap flips that
 * flag and rebinds the row, while entry taps go to the listener set by setListener. getData
 * returns the same list object setData stored, so callers can read or change the groups and their
 * flags.
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Navigation_Drawer_Item;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_SubItem_NavigationDrawer;
import garvidor.companyapp.training.R;

/**
 * Navigation drawer: one row per group (icon and title, a tap folds or unfolds it) with its
 * entries below it (title and optional content). A tap on an entry hands the entry's title to
 * the listener, which picks the screen by that text.
 */
public class Adapter_Navigation_Drawer extends RecyclerView.Adapter<Adapter_Navigation_Drawer.ViewHolder> {
    private Context continst;
    private List<Obj_Navigation_Drawer_Item> listinfo;
    private OnclickListener listener;

    public Adapter_Navigation_Drawer(Context mcontext) {
        continst = mcontext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(continst).inflate(R.layout.item_navigation_drawer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Obj_Navigation_Drawer_Item item = listinfo.get(position);
        holder.title.setText(item.getTitle());
        holder.icon.setImageResource(item.getIcone());
        holder.header.setOnClickListener(v -> {
            item.setExpand(!item.isExpand());
            // getAdapterPosition is read at tap time, so the right row is rebound even if items
            // have moved since this bind.
            notifyItemChanged(holder.getAdapterPosition());
        });

        // A recycled holder still holds the entry rows of its previous group; clearing first keeps
        // entries from piling up or mixing between groups.
        holder.subItems.removeAllViews();
        holder.subItems.setVisibility(item.isExpand() ? View.VISIBLE : View.GONE);
        // getSubItems must not return null, or the for-each loop throws; an empty list gives a
        // header with no entries.
        for (final Obj_SubItem_NavigationDrawer subItem : item.getSubItems()) {
            View row = LayoutInflater.from(continst).inflate(R.layout.item_navigation_drawer_sub, holder.subItems, false);
            ((TextView) row.findViewById(R.id.tv_title)).setText(subItem.getTitle());
            ((TextView) row.findViewById(R.id.tv_content)).setText(subItem.getContent() == null ? "" : subItem.getContent());
            // Taps made before any setListener call are dropped, not queued.
            row.setOnClickListener(v -> {
                if (listener != null)
                    listener.OnclickListener(subItem.getTitle());
            });
            holder.subItems.addView(row);
        }
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    public void setData(List<Obj_Navigation_Drawer_Item> listinfo) {
        this.listinfo = listinfo;
    }

    public List<Obj_Navigation_Drawer_Item> getData() {
        return listinfo;
    }

    public void setListener(OnclickListener listener) {
        this.listener = listener;
    }

    public interface OnclickListener {
        void OnclickListener(String title);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View header;
        public ImageView icon;
        public TextView title;
        public LinearLayout subItems;

        public ViewHolder(View v) {
            super(v);
            header = v.findViewById(R.id.ll_header);
            icon = v.findViewById(R.id.iv_icon);
            title = v.findViewById(R.id.tv_title);
            subItems = v.findViewById(R.id.ll_sub_items);
        }
    }
}
