package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.content.Context;

/**
 * Pager of the special offers; its pages behave like the slider's ("offline" placeholders, or
 * covers from the file url that open their target when tapped).
 */
public class AdapterPager_Offers extends AdapterPager_Slider {

    /**
     * "offline" makes the covers drawable ids; any other value loads them from the file url.
     */
    public AdapterPager_Offers(Context mcontext, String mode) {
        super(mcontext, mode);
    }
}
