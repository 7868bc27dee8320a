// Stand-in for com.nshmura.recyclertablayout (not served by any registry here): only the members this app calls.
package com.nshmura.recyclertablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/**
 * A horizontal strip of tabs, one per page of a ViewPager. The host sets an {@link Adapter} on it;
 * the adapter follows the pager's current page and its tabs move the pager through getViewPager().
 */
public class RecyclerTabLayout extends RecyclerView {

    public RecyclerTabLayout(Context context) {
        this(context, null);
    }

    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public RecyclerTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    /** Tab adapter bound to a pager: the indicator is the pager's current page. */
    public abstract static class Adapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

        protected ViewPager mViewPager;
        private int indicatorPosition;
        private RecyclerView tabs;

        public Adapter(ViewPager viewPager) {
            mViewPager = viewPager;
            indicatorPosition = viewPager.getCurrentItem();
            // In the library the adapter only keeps the pager and the layout follows its pages; in
            // this stub the adapter listens itself, and no indicator line is drawn.
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    indicatorPosition = position;
                    notifyDataSetChanged();
                    if (tabs != null) tabs.smoothScrollToPosition(position);
                }
            });
            // Pages added or removed give tabs added or removed.
            if (viewPager.getAdapter() != null) {
                viewPager.getAdapter().registerDataSetObserver(new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            tabs = recyclerView;
            recyclerView.scrollToPosition(indicatorPosition);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            if (tabs == recyclerView) tabs = null;
        }

        public ViewPager getViewPager() {
            return mViewPager;
        }

        public int getCurrentIndicatorPosition() {
            return indicatorPosition;
        }
    }
}
