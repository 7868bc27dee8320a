package garvidor.companyapp.training.Base_Partion.Search.SearchList;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import retrofit2.Response;

import java.util.List;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.Base_Partion.Main.Model.category.CategoryList;
import garvidor.companyapp.training.Base_Partion.Main.Model.category.ObjCategory;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Category1_2;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.Act_ListScreen;

/**
 * The trainings and courses whose title holds the text of the search field (at first the extra
 * text_search), in the category-row adapter whose taps open a training or a course by the item's
 * type. The keyboard's search action searches again. Without a text nothing is asked and "nothing
 * found" shows.
 */
public class Act_Search extends Act_ListScreen<ObjCategory, CategoryList> {
    private String text_search;
    public EditText searchEdit;

    @Override
    protected int layout() {
        return R.layout.activity_search;
    }

    @Override
    protected RecyclerView.Adapter<?> create_adapter() {
        // May be null when the screen is opened without the extra. initi_List treats null like a
        // blank text.
        text_search = getIntent().getStringExtra("text_search");
        titleText.setText(R.string.search);
        searchEdit = findViewById(R.id.et_search);
        searchEdit.setText(text_search);
        // Only the search action is consumed. Other actions return false and keep the keyboard's
        // default handling.
        searchEdit.setOnEditorActionListener((view, actionId, event) -> onSearchEditorAction(actionId));
        Adapter_Category1_2 adapter = new Adapter_Category1_2(continst, "category");
        adapter.setData(list_info);
        return adapter;
    }

    @Override
    public void initi_List() {
        // A blank or whitespace-only text sends no request. The old results are cleared and the
        // adapter notified, so an earlier search does not stay behind the no-item text.
        if (text_search == null || text_search.trim().isEmpty()) {
            list_info.clear();
            if (recyclerView.getAdapter() != null)
                recyclerView.getAdapter().notifyDataSetChanged();
            noItemText.setVisibility(View.VISIBLE);
        } else super.initi_List();
    }

    private boolean onSearchEditorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Kept untrimmed. request trims it when sending.
            text_search = searchEdit.getText().toString();
            initi_List();
            return true;
        }
        return false;
    }

    @Override
    protected int columns() {
        return 2;
    }

    @Override
    protected Observable<Response<ObjCategory>> request(int page) {
        // Trimmed, so "  java " and "java" ask the same search.
        return retrofitApi.Get_Search(text_search.trim(), 0, BuildConfig.VERSION_CODE);
    }

    @Override
    protected List<CategoryList> items(ObjCategory response) {
        return response.getList();
    }
}
