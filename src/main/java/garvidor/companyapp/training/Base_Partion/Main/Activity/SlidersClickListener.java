/*
 * Forwards a click to one of three static Act_Main banner handlers, passing the activity, the
 * Ser_Sliders captured at construction and the clicked view.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

import android.view.View;

import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Sliders;

public final class SlidersClickListener implements View.OnClickListener {

    public final int selector;
   public final Act_Main activity;
    public final Ser_Sliders sliders;

    public SlidersClickListener(Act_Main activity, Ser_Sliders sliders,int selector) {
        this.selector=selector;
        this.activity = activity;
        this.sliders = sliders;
    }

    @Override
    public final void onClick(View view) {
        // Selector 0 calls onBannerOneClick, 1 calls onBannerTwoClick, and every other value, such
        // as 2, calls onBannerThreeClick, each with the same sliders object.
        switch (this.selector) {
            default: {
                Act_Main.onBannerThreeClick(this.activity, this.sliders, view);
                return;
            }
            case 1: {
                Act_Main.onBannerTwoClick(this.activity, this.sliders, view);
                return;
            }
            case 0: {
                Act_Main.onBannerOneClick(this.activity, this.sliders, view);
            }
        }
    }
}
