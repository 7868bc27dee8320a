package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Message;

import io.reactivex.Observable;
import retrofit2.Response;

import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter.Adapter_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Messages;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.Act_List;

/**
 * The inbox: the user's messages. Opening an unread one marks it read on the server; the count of
 * unread messages is stored for the home screen's badge.
 */
public class Act_Message extends Act_List<Ser_Messages> {
    private Adapter_Message adapter;

    @Override
    protected int title() {
        return R.string.inbox;
    }

    @Override
    protected Observable<Response<Ser_Messages>> request() {
        return retrofitApiInterface.message_list(sharedPreference.get_api_token(), sharedPreference.get_uuid(), 0, 14);
    }

    @Override
    protected int show(Ser_Messages body) {
        int unread = 0;
        for (Obj_Message message : body.getData()) {
            if (message.getRead() == 0) unread++;
        }
        sharedPreference.setMessageCount(unread);
        adapter = new Adapter_Message(this, this::open);
        adapter.setData(body.getData());
        recyclerView.setAdapter(adapter);
        return body.getData().size();
    }

    private void open(Obj_Message message) {
        if (message.getRead() == 0) {
            load(retrofitApiInterface.message_read(sharedPreference.get_api_token(), sharedPreference.get_uuid(), message.getUuid(), 0, 14));
        }
    }
}
