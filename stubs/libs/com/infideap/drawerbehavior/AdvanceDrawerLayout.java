// Stand-in for com.infideap.drawerbehavior (not served by any registry here): only the members this app calls.
package com.infideap.drawerbehavior;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

/** The app inflates it from its layout and uses the plain DrawerLayout calls (open/close/isDrawerOpen). */
public class AdvanceDrawerLayout extends DrawerLayout {

    public AdvanceDrawerLayout(Context context) {
        super(context);
    }

    public AdvanceDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvanceDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
