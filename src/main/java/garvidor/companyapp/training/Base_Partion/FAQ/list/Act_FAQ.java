package garvidor.companyapp.training.Base_Partion.FAQ.list;

import io.reactivex.Observable;
import retrofit2.Response;

import garvidor.companyapp.training.Base_Partion.FAQ.adapter.Adapter_FAQ;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.Act_List;

/**
 * Frequently asked questions with their answers.
 */
public class Act_FAQ extends Act_List<Ser_Trainings> {

    @Override
    protected int title() {
        return R.string.faq;
    }

    @Override
    protected Observable<Response<Ser_Trainings>> request() {
        return retrofitApiInterface.Get_FAQ(0, 14);
    }

    @Override
    protected int show(Ser_Trainings body) {
        Adapter_FAQ adapter = new Adapter_FAQ(this);
        adapter.setData(body.getData());
        recyclerView.setAdapter(adapter);
        return body.getData().size();
    }
}
