/*
 * Binds each push topic to a row with its title and a switch set from the topic's status. When the
 * user turns a switch, the adapter reports that row's topic and new state to the OnChangeListener.
 * The list is given by reference through setData. It has to be set before the adapter is asked for
 * its count, because getItemCount reads its size.
 */
package garvidor.companyapp.training.Base_Partion.Setting_Push.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Setting_Push.Model.Ser_Push_Setting;
import garvidor.companyapp.training.R;

/**
 * The push topics, each with its switch; a switch the user turns goes to the listener.
 */
public class Adapter_PushChildern extends RecyclerView.Adapter<Adapter_PushChildern.ItemViewHolder> {
    private Context continst;
    /**
     * The owner's list itself, not a copy, so changes the owner makes to it show at the next
     * notify.
     */
    private List<Ser_Push_Setting.Obj_Topic> listinfo;
    private OnChangeListener listener;

    public interface OnChangeListener {
        void OnChange(Ser_Push_Setting.Obj_Topic topic, boolean checked);
    }

    public Adapter_PushChildern(Context continst, OnChangeListener listener) {
        this.continst = continst;
        this.listener = listener;
    }

    public void setData(List<Ser_Push_Setting.Obj_Topic> items) {
        this.listinfo = items;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(continst).inflate(R.layout.item_setting_push, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Ser_Push_Setting.Obj_Topic topic = listinfo.get(position);
        holder.title.setText(topic.getTitle());
        // Cleared first, so showing the stored state is not taken for a change.
        holder.status.setOnCheckedChangeListener(null);
        // A status of 1 shows the switch on; any other value, such as 0, shows it off.
        holder.status.setChecked(topic.getStatus() == 1);
        // The lambda captures this row's topic, so a holder bound again to another topic reports
        // the new one.
        holder.status.setOnCheckedChangeListener((button, checked) -> listener.OnChange(topic, checked));
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public Switch status;

        /**
         * The views are looked up once per holder, so binding only sets values.
         */
        public ItemViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_title);
            status = view.findViewById(R.id.sw_status);
        }
    }
}
