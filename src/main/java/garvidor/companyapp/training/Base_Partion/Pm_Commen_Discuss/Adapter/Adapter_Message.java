package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.annotation.NonNull;

import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Srtuctures.Adapter_List_Text;

/**
 * Rows of the inbox: title (bold while unread) and date; a message once opened (read) shows its
 * text too. A tap hands the message to the listener.
 */
public class Adapter_Message extends Adapter_List_Text<Obj_Message> {
    private final OnclickListener listener;

    public interface OnclickListener {
        void OnclickMessage(Obj_Message message);
    }

    public Adapter_Message(Context context, OnclickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Obj_Message item = listinfo.get(position);
        // Only read == 1 counts as read, so any other value shows bold with its text hidden.
        boolean read = item.getRead() == 1;
        holder.title.setText(item.getTitle());
        holder.title.setTypeface(null, read ? Typeface.NORMAL : Typeface.BOLD);
        // The content view carries the creation date.
        holder.content.setText(item.getCreated_at());
        holder.description.setText(item.getDescription());
        // The message text stays hidden until the message is read.
        holder.description.setVisibility(read ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(view -> listener.OnclickMessage(item));
    }
}
