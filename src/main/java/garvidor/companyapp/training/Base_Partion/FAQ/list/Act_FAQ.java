/*
 * Fills a list screen with the FAQ: request fetches the data, items unwraps it from the response,
 * and create_adapter shows it through Adapter_FAQ.
 */
package garvidor.companyapp.training.Base_Partion.FAQ.list;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.Response;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.FAQ.adapter.Adapter_FAQ;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.Act_ListScreen;

/**
 * Frequently asked questions with their answers.
 */
public class Act_FAQ extends Act_ListScreen<Ser_Trainings, Obj_Data> {

    @Override
    protected RecyclerView.Adapter<?> create_adapter() {
        titleText.setText(R.string.faq);
        Adapter_FAQ adapter = new Adapter_FAQ(continst);
        // The base's list_info itself is passed, not a copy, so the adapter reads whatever the
        // base puts in that list.
        adapter.setData(list_info);
        return adapter;
    }

    @Override
    protected Observable<Response<Ser_Trainings>> request(int page) {
        // The page argument is ignored; every call asks for page 0 with the app's version code.
        return retrofitApi.Get_FAQ(0, BuildConfig.VERSION_CODE);
    }

    @Override
    protected List<Obj_Data> items(Ser_Trainings body) {
        return body.getData();
    }
}
