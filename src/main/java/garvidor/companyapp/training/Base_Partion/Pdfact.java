/*
 * Displays a PDF stored under a fixed file name in a page-by-page PDFViewPager, with a page
 * counter and previous and next controls that are hidden at the ends. onCreate finds the file
 * through Global's provider, builds a PDFPagerAdapter from its path and sets the first counter
 * text; the window is marked secure, so its contents stay out of screenshots and non-secure
 * displays. The file is deleted on every resume and pause, and again on destroy after the adapter
 * is closed.
 */
package garvidor.companyapp.training.Base_Partion;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import es.voghdev.pdfviewpager.library.PDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;

import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Pdfact extends AppCompatActivity {

    public PDFViewPager pdfViewPager;
    public TextView countText, prePageText, nextPageText, titleText;
    public PDFPagerAdapter pagerAdapter;
    public Pdfact activity;

    /**
     * These static entry points let a separate listener class reach the instance handlers; each
     * forwards the clicked view unchanged.
     */
    public static void handleBackClick(Pdfact pdfact, View view) {
        pdfact.onClickBack(view);
    }

    public static void handleNextPageClick(Pdfact pdfact, View view) {
        pdfact.tv_next_page(view);
    }

    public static void handlePrePageClick(Pdfact pdfact, View view) {
        pdfact.tv_pre_page(view);
    }

    private void _bindViews() {

        countText           = findViewById(R.id.tv_count_page);
        prePageText         = findViewById(R.id.tv_pre_page);
        nextPageText        = findViewById(R.id.tv_next_page);
        titleText           = findViewById(R.id.tv_title);
        pdfViewPager        = findViewById(R.id.pdfViewPager);
        // Each control gets its own listener instance, and the integer tells the three controls
        // apart.
        findViewById(R.id.iv_back).setOnClickListener(new PdfactClickListener(this,0));
        findViewById(R.id.tv_pre_page).setOnClickListener(new PdfactClickListener(this,1));
        findViewById(R.id.tv_next_page).setOnClickListener(new PdfactClickListener(this,2));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfact);
        _bindViews();
        // Must be set before getProviderFindFile and before delete(), which both use it.
        activity = Pdfact.this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        titleText.setText("نمایش فایل متنی");

        // delete() uses the same name and type code, so both calls resolve to the same file.
        File file = Global.getProviderFindFile(activity).getFileByType("namePdfFile.pdf", 3);
        pagerAdapter = new PDFPagerAdapter(Pdfact.this, file.getPath());
        pdfViewPager.setAdapter(pagerAdapter);

        pdfViewPager.setOnPageChangeListener(new PageChangeListener());
        // Shows "1 / N" right away, because onPageScrolled has not run yet.
        changepagepre(0);
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            // With 5 pages, position 0 shows "1 / 5" and hides previous, and position 4 shows "5 /
            // 5" and hides next; a one-page PDF hides both.
            countText.setText((position + 1) + " / " + pagerAdapter.getCount());
            if (position == 0) {
                prePageText.setVisibility(View.INVISIBLE);
            } else {
                prePageText.setVisibility(View.VISIBLE);
            }
            if ((position + 1) == pagerAdapter.getCount()) {
                nextPageText.setVisibility(View.INVISIBLE);
            } else {
                nextPageText.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onPageSelected(int position) {

        }

    }

    public void changepagepre(int prepage) {

        // Only an argument of 0 updates the text; any other value leaves the counter unchanged.
        if (prepage == 0) {
            countText.setText((prepage + 1) + " / " + pagerAdapter.getCount());
        }
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onDestroy() {

        super.onDestroy();
        // The null check and the reset make sure this adapter is closed at most once.
        if (pagerAdapter != null) {
            pagerAdapter.close();
            pagerAdapter = null;
        }
        delete();
    }

    public void tv_pre_page(View v) {
        // arrowScroll moves the pager one page in the given direction.
        pdfViewPager.arrowScroll(View.FOCUS_LEFT);
    }

    public void tv_next_page(View v) {
        pdfViewPager.arrowScroll(View.FOCUS_RIGHT);
    }

    public void onClickBack(View v) {

        finish();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }

    @Override
    public void onPause() {
        super.onPause();

        delete();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // onResume runs right after onCreate, so the file is removed once the adapter has been
        // built from its path.
        delete();
    }

    private void delete() {
        File file = Global.getProviderFindFile(activity).getFileByType("namePdfFile.pdf", 3);
        // A missing or null file is skipped, and the boolean result of delete() is ignored.
        if (file != null) {
            if (file.exists()) {
                file.delete();
            }
        }

    }
}
