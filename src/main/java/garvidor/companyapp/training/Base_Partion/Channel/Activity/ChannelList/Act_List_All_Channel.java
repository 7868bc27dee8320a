package garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelList;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.Response;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.Base_Partion.Channel.Model.Ser_Single_Channel;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Channel;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Channel_Main;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Srtuctures.Act_ListScreen;

/**
 * The channels, each with its count of posts that are new since the channel table's time for it.
 * The answer's times then replace the table, which the home request sends, so the home badge
 * counts only posts that come after this visit. A guest is asked to log in first.
 */
public class Act_List_All_Channel extends Act_ListScreen<List<Obj_Channel>, Obj_Channel> {
    /** Posts in the channels that were new when the list was last shown. */
    public static int newPostCount;

    private DbAdapter dbAdapter;

    @Override
    protected boolean needs_login() {
        return true;
    }

    @Override
    protected RecyclerView.Adapter<?> create_adapter() {
        // request and Response both use this adapter, so it must be set before either runs.
        dbAdapter = new DbAdapter(this);
        titleText.setText("کانال\u200cهای آموزشی");
        Adapter_Channel_Main adapter = new Adapter_Channel_Main(continst);
        adapter.setData(list_info);
        return adapter;
    }

    /** Sends the channel table as the home request does: [{channel_uuid, updated_at}]. */
    @Override
    protected Observable<Response<List<Obj_Channel>>> request(int page) {
        // With an empty table an empty array, "[]", is sent.
        JSONArray lastUpdate = new JSONArray();
        dbAdapter.open();
        try {
            for (Ser_Single_Channel channel : dbAdapter.SELECT_List_CHANNEL()) {
                lastUpdate.put(new JSONObject().put("channel_uuid", channel.getUuid())
                        .put("updated_at", channel.getLast_update_message()));
            }
        } catch (JSONException e) {
            // On a JSONException the array keeps the channels added before it.
            e.printStackTrace();
        }
        // Closed before the request goes out; every use opens and closes it.
        dbAdapter.close();
        return retrofitApi.get_channels(sharedPreference.get_api_token(), sharedPreference.get_uuid(),
                lastUpdate.toString(), 0, BuildConfig.VERSION_CODE);
    }

    @Override
    public void Response(List<Obj_Channel> body) {
        // Reset first so the count covers only this answer; counts 2, 0 and 3 give 5.
        newPostCount = 0;
        dbAdapter.open();
        // Cleared and refilled, so a channel missing from the answer loses its time.
        dbAdapter.DELETE_ALL_DATA_TABLE("channel");
        for (Obj_Channel channel : body) {
            newPostCount += channel.getCount();
            dbAdapter.INSERT_CHANNEL(channel.getUuid(), channel.getUpdated_at());
        }
        dbAdapter.close();
        // The table is written before the rows are handed on.
        super.Response(body);
    }

    @Override
    protected List<Obj_Channel> items(List<Obj_Channel> body) {
        return body;
    }
}
