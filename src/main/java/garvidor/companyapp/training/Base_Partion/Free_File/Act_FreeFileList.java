/*
 * Pages through all free files: request passes the page number to Get_Free_Files, items unwraps
 * the data, perPage reports the page size from meta, and create_adapter shows the rows in a
 * two-column grid.
 */
package garvidor.companyapp.training.Base_Partion.Free_File;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import retrofit2.Response;

import java.util.List;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_File_Free;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings_Free;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Free_Files;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.Act_ListScreen;

/**
 * All free files ("see all" of the home free files), page by page, in the home row's adapter
 * laid out for two columns.
 */
public class Act_FreeFileList extends Act_ListScreen<Ser_Trainings_Free, Obj_File_Free> {

    @Override
    protected RecyclerView.Adapter<?> create_adapter() {
        titleText.setText(R.string.free_files);
        // list_info itself is passed, so the adapter reads whatever rows the base puts in that
        // list.
        Adapter_Free_Files adapter = new Adapter_Free_Files(continst, 1);
        adapter.setData(list_info);
        return adapter;
    }

    @Override
    protected int columns() {
        return 2;
    }

    @Override
    protected Observable<Response<Ser_Trainings_Free>> request(int page) {
        return retrofitApi.Get_Free_Files(page, 0, BuildConfig.VERSION_CODE);
    }

    @Override
    protected List<Obj_File_Free> items(Ser_Trainings_Free response) {
        return response.getData();
    }

    @Override
    protected int perPage(Ser_Trainings_Free response) {
        // Read from each response's meta, so the page size follows the server rather than a fixed
        // number.
        return response.getMeta().getPerPage();
    }
}
