/*
 * Forwards a click to one of two static Act_Main handlers, passing the activity, the
 * Ser_First_Page captured at construction and the clicked view.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

import android.view.View;

import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_First_Page;

public final class PageClickListener implements View.OnClickListener {

    public final int selector;
    public final Act_Main activity;
    public final Ser_First_Page page;

    public PageClickListener(Act_Main activity, Ser_First_Page page,int selector) {
        this.selector=selector;
        this.activity = activity;
        this.page = page;
    }
    @Override
            public final void onClick(View view) {
        // Selector 0 calls onGiftClick; any other value, such as 1, calls onPodcastClick.
        switch (this.selector) {
            default: {
                Act_Main.onPodcastClick(this.activity, this.page, view);
                return;
            }
            case 0: {
                Act_Main.onGiftClick(this.activity, this.page, view);
            }
        }
    }
}
