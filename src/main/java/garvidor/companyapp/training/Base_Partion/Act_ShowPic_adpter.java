/*
 * Shows a swipeable set of images in a ViewPager with a circle page indicator, driven by extras
 * from the launching Intent. onCreate binds the views, copies the extras into fields, then
 * initSlider builds a SlideAdapter from the image list and the type value and opens it at the
 * requested position. The back icon and the system back key both close the screen, but only the
 * back key adds the scale transition.
 */
package garvidor.companyapp.training.Base_Partion;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import garvidor.companyapp.training.Component.CirclePageIndicatorr;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Slider.SlideAdapter;

public class Act_ShowPic_adpter extends AppCompatActivity {

    public ViewPager pager;
    public CirclePageIndicatorr indicator;
    private List<String> img_list, description_list;
    private int img_count, img_position;
    private Context contInst;
    /**
     * Defaults to 0 and is overwritten from the "type" extra; it must be read before initSlider,
     * because the adapter receives it when it is constructed.
     */
    private int type = 0;
    private String token, link, type_file, file_name;
    private ProgressDialog mProgressDialog;
    private Animation animationGoBottom, animationGoTop;

    private void _bindViews() {

        pager               = findViewById(R.id.pager);
        indicator           = findViewById(R.id.indicator_tmain);
        findViewById(R.id.ivback).setOnClickListener(v -> ivback());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showpic);
        _bindViews();
        contInst        = Act_ShowPic_adpter.this;
        ClsSharedPreference sharedPreference = new ClsSharedPreference(this);
// get item
        Intent intent   = getIntent();
        // Missing int extras fall back to 0, so a launch without "img_position" opens on the first
        // image.
        img_count       = intent.getIntExtra("img_count", 0);
        img_position    = intent.getIntExtra("img_position", 0);
        // getStringArrayListExtra returns null when "img_url" is absent, and that null list is
        // what reaches the adapter.
        img_list        = intent.getStringArrayListExtra("img_url");
        link        = intent.getStringExtra("link");
        type        = intent.getIntExtra("type", 0);
        int status          = intent.getIntExtra("status", 0);
        type_file    = intent.getStringExtra("type_file");
        int course_id    = intent.getIntExtra("course_id", 0);
        file_name    = intent.getStringExtra("file_name");
        token        = intent.getStringExtra("token");
        int idfile        = intent.getIntExtra("idfile",0);

// set adapter viewPager
        initSlider(img_list,description_list);


        // Moves a view 180 pixels up (y delta from 0 to -180) over 300 ms; animationGoBottom below
        // is the exact reverse, from -180 back to 0.
        animationGoTop = new TranslateAnimation(
                0.0f, 0.0f, 0.0f,  -180.0f);
        animationGoTop.setDuration(300);

        animationGoBottom = new TranslateAnimation(
                0.0f, 0.0f,  -180.0f,0.0f);
        animationGoBottom.setDuration(300);

    }

    private void initSlider(final List<String> list, List<String> listdes) {

        indicator.setOnPageChangeListener( new PageChangeListener());

        SlideAdapter mdapter = new SlideAdapter(contInst, list,listdes, type);
        pager.setAdapter(mdapter);
        // Set after setAdapter so the index refers to the adapter's pages; for example,
        // img_position 2 opens the third image.
        pager.setCurrentItem(img_position);

        // The indicator is bound last, once the pager already has its adapter and starting page.
        indicator.setViewPager(pager);
    }

    /**
     * Every callback is empty, so scrolling or selecting a page has no side effect here.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
        }
    }

    // Every callback throws a NullPointerException.
    public class DownloadFileAsync extends AsyncTask {
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            new ProgressDialog(null);
            throw null;
        }

        @Override
        public final Object doInBackground(Object[] aurl) {
            String[] urls = (String[]) aurl;
            throw null;
        }

        @Override
        public final void onProgressUpdate(Object[] progress) {
            Log.d("ANDRO_ASYNC", ((String[]) progress)[0]);
            throw null;
        }


        @Override
        public final void onPostExecute(Object unused) {
            String result = (String) unused;
            throw null;
        }

        class DialogClickListener implements DialogInterface.OnClickListener {
            DialogClickListener() {
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                throw null;
            }
        }

    }

    public void cancel_asyntask() {

    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to every view
        // this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void ivback() {
        // The back icon closes the screen with the default transition.
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Called after super, which finishes the activity, so the scale animations replace the
        // default exit transition.
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }

}
