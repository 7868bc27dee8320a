/*
 * Shows the profile screen as a pager of two fragments, the profile page first and the payments
 * page last, with a tab strip bound to the pager. Android delivers the picked avatar image and the
 * storage permission answers to the activity. Both are routed to the Frg_Profile found in the
 * fragment manager. When the extra goto is result, the last page is selected on start.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.nshmura.recyclertablayout.RecyclerTabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import pl.aprilapps.easyphotopicker.EasyImage;

import garvidor.companyapp.training.Base_Partion.Forum.Adapter.ViewPager_Forum;
import garvidor.companyapp.training.Base_Partion.Forum.Model.ForumViewPagerModel;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.MyPayments.Frg_MyPayments;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile.Adapter.Adapter_ProfileTab;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile.Frg_Profile;
import garvidor.companyapp.training.R;

/**
 * Profile screen: the profile page (Frg_Profile) and the user's payments (Frg_MyPayments) in a
 * pager under a tab strip; the extra "goto" = "result" opens it on the payments. The avatar picked
 * through EasyImage (BottomSheet_Import_Loader) and the storage permission answers the profile
 * page asks for arrive here and are handed to that page.
 */
public class Act_Profile_with_fragment_no_discuss extends AppCompatActivity {
    /**
     * Request codes the profile page uses for its storage permission requests; only these two are
     * passed on to it.
     */
    private static final int PERMISSION_WRITE_REQUEST_CODE = 1;
    private static final int PERMISSION_READ_REQUEST_CODE = 2;
    public ViewPager viewPager;
    public RecyclerTabLayout tabLayout;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_profile);
        viewPager = findViewById(R.id.vp_profile);
        tabLayout = findViewById(R.id.rtl_profile);
        List<ForumViewPagerModel> pages = new ArrayList<>();
        // Page order matters: goto result jumps to the last page, so payments must stay last; with
        // two pages it selects index 1.
        pages.add(page("پروفایل", Frg_Profile.newInstance()));
        pages.add(page("پرداخت های من", new Frg_MyPayments()));
        viewPager.setAdapter(new ViewPager_Forum(getSupportFragmentManager(), pages));
        // The tab strip is given the pager itself, after the pager already has its adapter.
        tabLayout.setAdapter(new Adapter_ProfileTab(this, viewPager));
        if ("result".equals(getIntent().getStringExtra("goto"))) {
            viewPager.setCurrentItem(pages.size() - 1);
        }
    }

    private static ForumViewPagerModel page(String title, Fragment fragment) {
        ForumViewPagerModel page = new ForumViewPagerModel();
        page.setTitle(title);
        page.setFragment(fragment);
        return page;
    }

    /** The profile page the pager shows (the fragment manager keeps it across re-creation). */
    private Frg_Profile profile() {
        // Returns the first Frg_Profile the manager holds, or null when there is none.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Frg_Profile) {
                return (Frg_Profile) fragment;
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage reads the result of the camera or gallery picker opened from
        // BottomSheet_Import_Loader and reports it through these callbacks.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
            @Override
            public void onImagePicked(File imageFile) {
                // The picked file goes to the profile page for upload, together with this activity
                // as its context.
                profile().UploadImage(imageFile, Act_Profile_with_fragment_no_discuss.this);
            }

            @Override
            public void onImagePickerError(Exception e) {
                Toast.makeText(Act_Profile_with_fragment_no_discuss.this, "تصویر دریافت نشد", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCanceled() {
            }
        });
    }

    /** The profile page asks for storage through this activity, so its answers are passed on. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes stop at the super call.
        if (requestCode == PERMISSION_WRITE_REQUEST_CODE || requestCode == PERMISSION_READ_REQUEST_CODE) {
            profile().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
