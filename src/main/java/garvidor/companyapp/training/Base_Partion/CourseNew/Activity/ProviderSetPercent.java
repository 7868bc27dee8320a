/*
 * Uploads locally stored file-viewing progress and marks the uploaded rows as sent. Construction
 * schedules reqData one second later. reqData reads every DbAdapter row whose send flag is "0" and
 * packs file id, watch percent and completion count into a JSON array. setPercentFile posts that
 * array and, on a 200 reply, flips the matching rows to "1". Each upload gets a fresh
 * CompositeDisposable, which is disposed once the reply or error arrives.
 */
package garvidor.companyapp.training.Base_Partion.CourseNew.Activity;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message_Store;
import garvidor.companyapp.training.Base_Partion.Training.Model.Obj_ViewFile;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Network.RetrofitApiInterface;

public class ProviderSetPercent {
    private RetrofitApiInterface retrofitApiInterface;
    private Context context;
    /**
     * Assigned in reqData, not the constructor, so setPercentFile must only run after reqData has
     * created it; each reqData call replaces it.
     */
    private CompositeDisposable disposable;
    private ClsSharedPreference sharedPreference;
    private DbAdapter dbInst;

    public ProviderSetPercent(Context context, RetrofitApiInterface retrofitApiInterface) {
        this.context = context;
        this.sharedPreference = new ClsSharedPreference(context);
        this.dbInst = new DbAdapter(context);
        this.retrofitApiInterface = retrofitApiInterface;
        // The constructor starts the first upload itself; callers can repeat it through
        // reqSetPercent or reqData.
        reqSetPercent();
    }

    /**
     * A row still marked "0" at response time is flagged as sent only when it is as the payload sent
     * it; rows added or changed after the payload was built stay unsent.
     */
    private void setPercentFile(String uuid, String token, String file) {
        // Passes 0 as the fourth argument plus the app version code; file is the JSON array text
        // built in reqData.
        retrofitApiInterface.setPercentFile(uuid, token, file,0, BuildConfig.VERSION_CODE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Message_Store>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Message_Store> response) {
                        if (response.code() == 200) {
                            Log.e("on response", "موفقیت امیز file-study");
                            dbInst.open();
                            List<Obj_ViewFile> arrPercent = dbInst.SELECT_ViewFile_BySend("0");
                            // only a row as it was sent: one added or changed meanwhile waits for the next upload
                            try {
                                JSONArray sent = new JSONArray(file);
                                if (arrPercent.size() > 0) {
                                    for (int i = 0; i < arrPercent.size(); i++) {
                                        Obj_ViewFile item = arrPercent.get(i);
                                        for (int j = 0; j < sent.length(); j++) {
                                            JSONObject row = sent.getJSONObject(j);
                                            // Objects.equals compares types as well as values, so
                                            // a field read back from the parsed JSON matches only
                                            // if it has the Java type the getter returns; for
                                            // example, Integer 40 does not equal the String "40".
                                            if (Objects.equals(row.opt("file_uuid"), item.getId_file()) && Objects.equals(row.opt("percent"), item.getPercent_watch())
                                                    && Objects.equals(row.opt("counter"), item.getCount_complete()))
                                                dbInst.UPDATE_Count_ViewFile(sharedPreference.get_uuid(),item.getId_file(), "0", "1",item.getPercent_watch());
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            dbInst.close();
                        }
                        // Disposing ends this upload's subscription. Rows not flagged here stay
                        // "0" and are sent again by the next reqData.
                        disposable.dispose();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("on response", "موفقیت امیز نبود file-study");
                        disposable.dispose();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void reqData() {
        disposable = new CompositeDisposable();
        // Stays empty when the user is logged out, no row is pending, or reading fails; an empty
        // string skips the request below.
        String res = "";
        if (sharedPreference.isLoggedIn()) {
            try {
                JSONArray maim = new JSONArray();
                dbInst.open();
                List<Obj_ViewFile> arrPercent = dbInst.SELECT_ViewFile_BySend("0");
                if (arrPercent.size() > 0) {
                    for (int i = 0; i < arrPercent.size(); i++) {
                        // A failed put is only logged, so the object is still added, possibly
                        // without that key.
                        JSONObject parent = new JSONObject();
                        try {
                            parent.put("file_uuid", arrPercent.get(i).getId_file());
                            parent.put("percent", arrPercent.get(i).getPercent_watch());
                            parent.put("counter", arrPercent.get(i).getCount_complete());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        maim.put(parent);
                    }
                    res = maim.toString();
                }
                dbInst.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!res.equals("")) {
            setPercentFile(sharedPreference.get_uuid(), sharedPreference.get_api_token(), res);
        }
    }

    public void reqSetPercent() {
        // new Handler() binds to the calling thread's Looper, so the constructor or this method
        // must run on a thread that has one, such as the main thread. The 1000 ms delay runs
        // reqData one second later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reqData();
            }
        }, 1000);
    }

}
