/*
 * Loads the user's payments through ListScreenPresenter as soon as the view is created. The
 * presenter's callbacks switch the page between its loading, no-network, retry, empty and list
 * states. The request carries the stored api_token and uuid, and the retry handler repeats it.
 * When the presenter calls SetLogOut, a logout request is sent; whatever its outcome, the session
 * is cleared and the app restarts at Splash.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.MyPayments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_MyPayments;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.ListScreenPresenter;
import garvidor.companyapp.training.Srtuctures.ListScreenView;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Payments page of the profile screen: the user's payments in a table (rv_mypayment under the
 * ll_title_table header), tvNotItem when there are none, and the loading, no-network and retry
 * states. The views and the retry handler are bound by Frg_MyPayments_ViewBinding.
 */
public class Frg_MyPayments extends Fragment implements ListScreenView<Ser_MyPayments>, UnauthorizedView {
    public RelativeLayout rlNoWifi;
    public RelativeLayout rlRetry;
    public RelativeLayout rlLoading;
    public ProgressView pv_loadingbt;
    public RelativeLayout rl_list;
    public LinearLayout ll_title_table;
    public RecyclerView rv_mypayment;
    public TextView tvNotItem;
    @Inject
    public RetrofitApiInterface apiInterface;
    private ListScreenPresenter<Ser_MyPayments> presenter;
    private ClsSharedPreference sharedPreference;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_mypayments, container, false);
        // Views are bound first, then injection fills apiInterface, and only then is the presenter
        // built with it; in another order the presenter would get a null api.
        unbinder = ButterKnife.bind(this, view);
        ((Global) getActivity().getApplication()).getGitHubComponent().inject_my_payments(this);
        sharedPreference = new ClsSharedPreference(getActivity());
        presenter = new ListScreenPresenter<>(apiInterface, this, this);
        rv_mypayment.setLayoutManager(new LinearLayoutManager(getActivity()));
        getPayments();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is told before the views are unbound, since every callback here writes to
        // those view fields.
        presenter.onDestroy();
        unbinder.unbind();
    }

    private void getPayments() {
        if (Global.NetworkConnection()) {
            // The token comes before the uuid in this call, unlike in the logout call below.
            presenter.Get_List(apiInterface.getMyPayments(sharedPreference.get_api_token(), sharedPreference.get_uuid(), 0, 14));
        } else {
            // With no connection only the no-network panel appears, and nothing is requested until
            // tvAll_tryconnection runs.
            rlNoWifi.setVisibility(View.VISIBLE);
        }
    }

    public void tvAll_tryconnection(View view) {
        getPayments();
    }

    @Override
    public void showWait() {
        // All other panels are hidden while loading, which also clears a no-network or retry panel
        // left from an earlier attempt.
        rlNoWifi.setVisibility(View.GONE);
        rlRetry.setVisibility(View.GONE);
        rl_list.setVisibility(View.GONE);
        rlLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait() {
        rlLoading.setVisibility(View.GONE);
        // removeWait only hides the loader and shows rl_list; the retry panel comes from the
        // failure callbacks.
        rl_list.setVisibility(View.VISIBLE);
    }

    @Override
    public void Response(Ser_MyPayments response) {
        // An empty list shows tvNotItem and hides the table header. The adapter is set in both
        // cases, so an empty result also clears the rows of an earlier load.
        boolean none = response.getData().isEmpty();
        tvNotItem.setVisibility(none ? View.VISIBLE : View.GONE);
        ll_title_table.setVisibility(none ? View.GONE : View.VISIBLE);
        rv_mypayment.setAdapter(new Adapter_MyPayments(getActivity(), response.getData()));
    }

    @Override
    public void onFailure(String appErrorMessage) {
        // The error text is dropped: the toast is generic, and rlRetry offers another try.
        Toast.makeText(getActivity(), R.string.errorserver, Toast.LENGTH_SHORT).show();
        rlRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure(Ser_MyPayments response) {
        Toast.makeText(getActivity(), R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        rlRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void SetLogOut() {
        // Sends the stored uuid and api_token, with the device id and MAC address, to end the
        // session on the server.
        presenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getAndroidDeviceId(), Global.getMacAddr(), 0);
    }

    /** Every logout outcome ends the session here and restarts the app at Splash. */
    private void loggedOut() {
        // The session is cleared before Splash starts. NEW_TASK with CLEAR_TASK removes every
        // activity of the task, so Back cannot return to a screen of the old session.
        sharedPreference.logoutUser();
        Intent intent = new Intent(getActivity(), Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        Toast.makeText(getActivity(), "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void Responce_logout(Ser_Status_Change response) {
        loggedOut();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change response) {
        loggedOut();
    }

    @Override
    public void onFailure_logout(String t) {
        loggedOut();
    }

    @Override
    public void showWait_logout() {
    }

    @Override
    public void removeWait_logout() {
    }
}
