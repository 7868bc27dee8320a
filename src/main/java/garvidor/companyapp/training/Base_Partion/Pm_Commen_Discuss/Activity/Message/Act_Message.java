package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Message;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.Response;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter.Adapter_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Messages;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.Act_ListScreen;

/**
 * The inbox: the user's messages. Opening an unread one marks it read on the server; the count of
 * unread messages is stored for the home screen's badge.
 */
public class Act_Message extends Act_ListScreen<Ser_Messages, Obj_Message> {

    @Override
    protected RecyclerView.Adapter<?> create_adapter() {
        // The title is set here because this hook runs on screen setup.
        titleText.setText(R.string.inbox);
        Adapter_Message adapter = new Adapter_Message(continst, this::open);
        adapter.setData(list_info);
        return adapter;
    }

    @Override
    protected Observable<Response<Ser_Messages>> request(int page) {
        // The page argument is not passed on.
        return retrofitApi.message_list(sharedPreference.get_api_token(), sharedPreference.get_uuid(), 0, BuildConfig.VERSION_CODE);
    }

    @Override
    public void Response(Ser_Messages body) {
        // A message counts as unread only when getRead() is 0. Example: five messages, two with
        // read 0, store 2. The count is stored before the base class shows the list.
        int unread = 0;
        for (Obj_Message message : body.getData()) {
            if (message.getRead() == 0) unread++;
        }
        sharedPreference.setMessageCount(unread);
        super.Response(body);
    }

    @Override
    protected List<Obj_Message> items(Ser_Messages body) {
        return body.getData();
    }

    private void open(Obj_Message message) {
        // Only an unread message sends the read request.
        if (message.getRead() == 0) {
            load(retrofitApi.message_read(sharedPreference.get_api_token(), sharedPreference.get_uuid(), message.getUuid(), 0, BuildConfig.VERSION_CODE));
        }
    }
}
