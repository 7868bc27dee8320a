/*
 * A click listener that holds an adapter, two strings and a position, and on click passes them,
 * with the clicked view, to a static handler picked by type. The adapter is cast to that handler's
 * class when the click happens, so a type that doesn't match the adapter's class gives a
 * ClassCastException on the first tap rather than at construction.
 */
package garvidor.companyapp.training.Base_Partion.Course.Adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import garvidor.companyapp.training.Base_Partion.CourseNew.Adapter.Adapter_List_File_New;

public final class AdapterItemClickListener implements View.OnClickListener {
    public final int type;
    public final RecyclerView.Adapter adapter;
    public final int position;
    public final String firstString;
    public final String secondString;

    /**
     * The arguments come in the order firstString, position, secondString, which differs from the
     * field order.
     */
    public AdapterItemClickListener(RecyclerView.Adapter adapter, String firstString, int position, String secondString, int type) {
        this.type = type;
        this.adapter = adapter;
        this.firstString = firstString;
        this.position = position;
        this.secondString = secondString;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        String firstString = this.firstString;
        String secondString = this.secondString;
        int position = this.position;
        RecyclerView.Adapter adapter = this.adapter;
        // Type 0 goes to Adapter_List_File1, and every other value, including negatives, goes to
        // Adapter_List_File_New.
        switch (type) {
            case 0:
                Adapter_List_File1.onFileActionClick((Adapter_List_File1) adapter, firstString, position, secondString, view);
                return;
            default:
                Adapter_List_File_New.onFileActionClick((Adapter_List_File_New) adapter, firstString, position, secondString, view);
                return;
        }
    }
}
