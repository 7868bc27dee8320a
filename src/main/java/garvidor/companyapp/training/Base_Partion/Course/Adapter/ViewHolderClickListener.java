/*
 * A single click listener that routes clicks from several adapters and one fragment to their
 * static handlers. The int type picks the branch: types 0 to 5 are explicit, and any other value
 * reaches the default branch for Adapter_PushChildern. Owner and item are stored as Object and
 * cast only on click, so the type must match their runtime classes. There are two constructors:
 * one takes an adapter and a view holder, and the other takes an arbitrary owner and item.
 */
package garvidor.companyapp.training.Base_Partion.Course.Adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import garvidor.companyapp.training.Base_Partion.Course.Fragment.Type_File.Frg_Type_File;
import garvidor.companyapp.training.Base_Partion.CourseNew.Adapter.Adapter_List_File_New;
import garvidor.companyapp.training.Base_Partion.FAQ.adapter.Adapter_FAQ;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter.Adapter_Comment;
import garvidor.companyapp.training.Base_Partion.Setting_Push.Adapter.Adapter_PushChildern;

public final class ViewHolderClickListener implements View.OnClickListener {
    public final int type;
    public final Object owner;
    public final int position;
    public final Object item;

    /**
     * Stores the view holder as item. This suits types 0, 2, 4, 5 and the default. Types 1 and 3
     * cast item to String, so they need the Object-based constructor.
     */
    public ViewHolderClickListener(RecyclerView.Adapter adapter, int position, RecyclerView.ViewHolder viewHolder, int type) {
        this.type = type;
        this.owner = adapter;
        this.position = position;
        this.item = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        int position = this.position;
        Object item = this.item;
        Object owner = this.owner;
        // The argument order follows each handler's signature. Position comes before item for
        // types 0, 2 and 5, and after it for 1, 3, 4 and the default, so swapping a branch's
        // target means re-checking the order.
        switch (type) {
            case 0:
                Adapter_List_File1.onDownloadedItemClick((Adapter_List_File1) owner, position, (Adapter_List_File1.ViewHolderDownloaded) item, view);
                return;
            case 1:
                Frg_Type_File.onStopServiceConfirm((Frg_Type_File) owner, (String) item, position, view);
                return;
            case 2:
                Adapter_List_File_New.onDownloadedItemClick((Adapter_List_File_New) owner, position, (Adapter_List_File_New.ViewHolderDownloaded) item, view);
                return;
            case 3:
                Adapter_List_File_New.onFileClick((Adapter_List_File_New) owner, (String) item, position, view);
                return;
            case 4:
                Adapter_FAQ.onItemClick((Adapter_FAQ) owner, (Adapter_FAQ.ViewHolder) item, position, view);
                return;
            case 5:
                Adapter_Comment.onLikeClick((Adapter_Comment) owner, position, (Adapter_Comment.ItemViewHolder) item, view);
                return;
            default:
                Adapter_PushChildern.onItemClick((Adapter_PushChildern) owner, (Adapter_PushChildern.ItemViewHolder) item, position, view);
                return;
        }
    }

    /**
     * The parameter order here is owner, position, type, item, unlike the adapter-based
     * constructor where type comes last.
     */
    public ViewHolderClickListener(Object owner, int position, int type, Object item) {
        this.type = type;
        this.position = position;
        this.owner = owner;
        this.item = item;
    }
}
