// Stand-in for com.ocnyang.pagetransformerhelp (not served by any registry here): only the members this app calls.
package com.ocnyang.pagetransformerhelp.cardtransformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Fades the pages beside the current one: full alpha in the centre, MIN_ALPHA one page away or more. */
public class AlphaPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        page.setAlpha(MIN_ALPHA + (1f - MIN_ALPHA) * (1f - distance));
    }
}
