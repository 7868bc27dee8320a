// Stand-in for com.ocnyang.pagetransformerhelp (not served by any registry here): only the members this app calls.
package com.ocnyang.pagetransformerhelp.cardtransformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Fades and shrinks the pages beside the current one, in proportion to their distance from the centre. */
public class AlphaAndScalePageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_ALPHA = 0.5f;
    private static final float MIN_SCALE = 0.8f;

    @Override
    public void transformPage(View page, float position) {
        float closeness = 1f - Math.min(1f, Math.abs(position));
        float scale = MIN_SCALE + (1f - MIN_SCALE) * closeness;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(MIN_ALPHA + (1f - MIN_ALPHA) * closeness);
    }
}
