/*
 * Lists all teachers in two columns through the list screen base. request fetches the teachers,
 * items takes the answer's data list, and the Adapter_Teachers built in "main" mode shows
 * list_info, which it holds by reference rather than as a copy.
 */
package garvidor.companyapp.training.Base_Partion.Teachers.Activity.Teacher;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import retrofit2.Response;

import java.util.List;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Teacher;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Teacher;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Teachers;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.Act_ListScreen;

/**
 * All teachers ("see all" of the home teachers and the drawer's teacher list) in the home row's
 * adapter; a tap opens the teacher.
 */
public class Act_MoreTeacher extends Act_ListScreen<Ser_Teacher, Obj_Teacher> {

    @Override
    protected RecyclerView.Adapter<?> create_adapter() {
        titleText.setText(R.string.teachers);
        Adapter_Teachers adapter = new Adapter_Teachers(continst, "main");
        adapter.setData(list_info);
        return adapter;
    }

    @Override
    protected int columns() {
        return 2;
    }

    @Override
    protected Observable<Response<Ser_Teacher>> request(int page) {
        // page is not sent, so the same full request is made whatever page is asked for.
        return retrofitApi.Get_Teachers(0, BuildConfig.VERSION_CODE);
    }

    @Override
    protected List<Obj_Teacher> items(Ser_Teacher response) {
        // A null data list in the answer is passed on as it is.
        return response.getData();
    }
}
