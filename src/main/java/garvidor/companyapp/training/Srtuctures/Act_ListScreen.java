package garvidor.companyapp.training.Srtuctures;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

/**
 * A load screen whose answer is a list of items I shown in rvList by an existing adapter over
 * list_info. When the call pages, the next page is asked for on scrolling while the last one came
 * back full (per_page items).
 */
public abstract class Act_ListScreen<T, I> extends Act_LoadScreen<T> {

    public RecyclerView recyclerView;
    protected final List<I> list_info = new ArrayList<>();
    private RecyclerView.Adapter<?> adapter;
    /**
     * This becomes true only after a full page arrives.
     */
    private boolean mHaveMoreDataToLoad = false;

    /** Sets the title and returns the adapter, given list_info as its data. */
    protected abstract RecyclerView.Adapter<?> create_adapter();

    /** The items of one answer. */
    protected abstract List<I> items(T response);

    protected int columns() {
        return 1;
    }

    /** Page size of an answer, 0 for a call that does not page. */
    protected int perPage(T response) {
        return 0;
    }

    @Override
    protected void create_views() {
        recyclerView = findViewById(R.id.rvList);
        Global.RtlGridLayoutManager layoutManager = new Global.RtlGridLayoutManager(continst, columns(), RecyclerView.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                if (mHaveMoreDataToLoad) {
                    // The flag is cleared before the request, so further scroll events cannot ask
                    // for the same page again while it loads.
                    mHaveMoreDataToLoad = false;
                    current_paging++;
                    presenter.Get_List(request(current_paging));
                }
            }
        });
        // The adapter is attached only when the first answer arrives.
        adapter = create_adapter();
    }

    @Override
    public void Response(T response) {
        // Page 1 replaces the list, which is what a reload does; later pages are appended.
        if (current_paging == 1)
            list_info.clear();
        List<I> page = items(response);
        list_info.addAll(page);
        noItemText.setVisibility(list_info.isEmpty() ? View.VISIBLE : View.GONE);
        if (recyclerView.getAdapter() == null)
            recyclerView.setAdapter(adapter);
        else adapter.notifyDataSetChanged();
        // With per_page 10, a page of 10 allows one more request and a page of 7 ends paging. A
        // call that does not page (0) never loads more. After a failure the flag stays false.
        mHaveMoreDataToLoad = perPage(response) > 0 && page.size() == perPage(response);
    }
}
