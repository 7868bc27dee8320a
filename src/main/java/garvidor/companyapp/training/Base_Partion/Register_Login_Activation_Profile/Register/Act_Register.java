/*
 * Runs the registration screen, where the user enters a first name, last name, optional referral
 * code and gender, and hands them to RegisterPresenter. onCreate binds the views, sizes the header
 * and logo, injects the API interface, and only then builds the presenter that needs it. The
 * presenter reports back through the RegisterView methods to toggle the spinner and show the
 * outcome. On success the names and gender are saved to shared preferences, and the app restarts
 * at Splash.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.wang.avi.AVLoadingIndicatorView;

import javax.inject.Inject;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.CustomEditText;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;

public class Act_Register extends AppCompatActivity implements RegisterView {
    public ImageView img_top;
    private RegisterPresenter registerPresenter;
    public ImageView img_logo;
    public NestedScrollView nested;
    public CustomEditText et_name;
    public CustomEditText et_family;
    public CustomEditText et_reagent_code;
    public AVLoadingIndicatorView pb_submit;
    public CustomTextView tv_submit;
    public CustomTextView et_male;
    public CustomTextView et_female;
    @Inject
    public RetrofitApiInterface apiInterface;
    private Context contInst;
    private ClsSharedPreference sharedPreference;
    /**
     * Selected gender: 0 after a male click and by default, 1 after a female click. It is sent
     * with the update and saved only after a successful reply.
     */
    private int gender = 0;

    @Override
    public final void attachBaseContext(Context base) {
        // Wraps the base context with ViewPump so its interceptors apply to the views inflated by
        // this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        _bindViews();
        contInst = this;
        // setSize reads contInst, so contInst must be assigned on the line before.
        setSize();
        ((Global) getApplication()).getGitHubComponent().inject_register(Act_Register.this);
        CreateViews();
    }

    private void CreateViews() {
        contInst = this;
        sharedPreference = new ClsSharedPreference(this);
        registerPresenter = new RegisterPresenter(this, apiInterface);
    }

    private void _bindViews() {
        img_top = (ImageView) findViewById(R.id.iv_top);
        img_logo = (ImageView) findViewById(R.id.iv_logo);
        nested = (NestedScrollView) findViewById(R.id.nested);
        et_name = (CustomEditText) findViewById(R.id.et_name);
        et_family = (CustomEditText) findViewById(R.id.et_family);
        et_reagent_code = (CustomEditText) findViewById(R.id.et_reagent_code);
        pb_submit = (AVLoadingIndicatorView) findViewById(R.id.pb_submit);
        tv_submit = (CustomTextView) findViewById(R.id.tv_submit);
        et_male = (CustomTextView) findViewById(R.id.radio_man);
        et_female = (CustomTextView) findViewById(R.id.radio_woman);
        findViewById(R.id.radio_man).setOnClickListener(view -> iv_male_clicked());
        findViewById(R.id.radio_woman).setOnClickListener(view -> iv_female());
        findViewById(R.id.tv_submit).setOnClickListener(view -> Submit());
    }


    public void setSize() {
        ViewGroup.LayoutParams params = img_top.getLayoutParams();
        // The header height is 40% of the screen height, with integer division first: 1920 / 10 *
        // 4 = 768 px.
        params.height = Global.getSizeScreenHeight(contInst) / 10 * 4;
        img_top.setLayoutParams(params);

        ViewGroup.LayoutParams params1 = img_logo.getLayoutParams();
        // The logo is a square one third of the screen width, e.g. 1080 / 3 = 360 px per side.
        params1.width = Global.getSizeScreen(contInst) / 3;
        params1.height = Global.getSizeScreen(contInst) / 3;
        img_logo.setLayoutParams(params1);

        // The cast assumes the scroll view's parent is a RelativeLayout. The negative top margin
        // shifts it up by 30% of the screen height, e.g. -576 px on a 1920 px screen.
        ViewGroup.MarginLayoutParams params2 = (RelativeLayout.LayoutParams) nested.getLayoutParams();
        params2.setMargins(0, -(Global.getSizeScreenHeight(contInst) / 10 * 3), 0, 0);
        nested.setLayoutParams(params2);
    }

    /**
     * Marks male as selected: the male option gets the gray icon and dark text, and the female
     * option the white icon and light text.
     */
    public void iv_male_clicked() {
        gender = 0;
        et_male.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_man_gray_18dp, 0, 0, 0);
        et_female.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_woman_white_18dp, 0, 0, 0);
        et_male.setTextColor(getResources().getColor(R.color.gray_2a2a2a));
        et_female.setTextColor(getResources().getColor(R.color.gray_eeeeee));
    }

    /**
     * The mirror of iv_male_clicked: female gets the dark icon and dark text, and male is dimmed.
     */
    public void iv_female() {
        gender = 1;
        et_male.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_man_white_18dp, 0, 0, 0);
        et_female.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_woman_dark_gray_18dp, 0, 0, 0);
        et_female.setTextColor(getResources().getColor(R.color.gray_2a2a2a));
        et_male.setTextColor(getResources().getColor(R.color.gray_eeeeee));
    }

    /**
     * Sends a request only when validation passes; the referral code may be empty and the device is
     * always 0.
     */
    public void Submit() {
        if (validateRegister()) {
            // The token and uuid come from shared preferences, and the field texts are read at
            // click time.
            registerPresenter.Update(sharedPreference.get_api_token(), sharedPreference.get_uuid(), et_name.getText().toString(), et_family.getText().toString(), et_reagent_code.getText().toString(), gender, 0);
        }
    }


    @Override
    public void ShowWaitRegister() {
        // INVISIBLE rather than GONE keeps the label's space, so swapping it for the spinner does
        // not shift the layout.
        pb_submit.setVisibility(View.VISIBLE);
        tv_submit.setVisibility(View.INVISIBLE);
    }

    @Override
    public void RemoveWaitRegister() {
        pb_submit.setVisibility(View.INVISIBLE);
        tv_submit.setVisibility(View.VISIBLE);
    }

    @Override
    public void OnFailureRegister(String throwable) {
        // The error message passed in is ignored, and a generic resource string is shown instead.
        Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnServerFailureRegister(Ser_User_Update putUpdateUser) {
        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnFailureReagentCode(Ser_User_Update putUpdateUser) {
        // The presenter calls this when the server answers with code 203.
        Toast.makeText(contInst, "کد معرف وارد شده صحیح نیست", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void Register(Ser_User_Update putUpdateUser) {

        // A reply whose status is false shows nothing and leaves the screen open with the spinner
        // already hidden.
        if (putUpdateUser.isStatus()) {
            Intent intent = new Intent(this, Splash.class);
            sharedPreference.updateUser(et_name.getText().toString(), et_family.getText().toString());
            Toast.makeText(contInst, et_name.getText().toString() + " عزیز خوش آمدید.", Toast.LENGTH_SHORT).show();
            sharedPreference.setgender(gender);
            // The activity finishes before Splash starts, so it does not stay in the back stack.
            finish();
            startActivity(intent);
        }
    }

    /**
     * The name is checked before the family name, and only the first failing field is reported.
     * For example, a name of "ab" fails with the name message even if the family name is valid,
     * while "abc" with "def" returns true and shows no toast.
     */
    public boolean validateRegister() {
        boolean valid = true;
        String val = "", name = et_name.getText().toString(), family = et_family.getText().toString();
        if (!name.isEmpty() && name.length() >= 3) {
            if (!family.isEmpty() && family.length() >= 3) {
                return true;
            } else {
                val = "لطفا نام خانوادگی خود را بررسی کنید";
                valid = false;
            }
        } else {
            val = "لطفا نام خود را بررسی کنید";
            valid = false;
        }
        // This line is reached only on failure, so val always holds one of the two messages here.
        Toast.makeText(this, val, Toast.LENGTH_SHORT).show();
        return valid;
    }
}
