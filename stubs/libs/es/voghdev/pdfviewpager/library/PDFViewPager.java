// Stand-in for es.voghdev.pdfviewpager (not served by any registry here): only the members this app calls.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager for the pages of a PDF; the app sets a PDFPagerAdapter and pages with arrowScroll. */
public class PDFViewPager extends ViewPager {

    public PDFViewPager(Context context) {
        super(context);
    }

    public PDFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
