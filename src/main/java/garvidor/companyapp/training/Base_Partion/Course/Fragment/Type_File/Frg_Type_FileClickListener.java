/*
 * Routes clicks for several views of Frg_Type_File through one listener class: the index given at
 * construction picks which static Frg_Type_File method receives the fragment and the clicked view.
 */
package garvidor.companyapp.training.Base_Partion.Course.Fragment.Type_File;

import android.view.View;

public final class Frg_Type_FileClickListener implements View.OnClickListener {
    public final int index;
    public final Frg_Type_File fragment;

    public Frg_Type_FileClickListener(Frg_Type_File fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int index = this.index;
        Frg_Type_File frg_Type_File = this.fragment;
        // Indexes 0 to 4 each map to one fixed method. Every other index, negative ones included,
        // falls to lambda$initView$10, so index 7, for example, calls that method.
        switch (index) {
            case 0:
                Frg_Type_File.lambda$init_network_warning$11(frg_Type_File, view);
                return;
            case 1:
                Frg_Type_File.lambda$showAlert_ReNewFiles$0(frg_Type_File, view);
                return;
            case 2:
                Frg_Type_File.lambda$showAlert_ReNewFiles$1(frg_Type_File, view);
                return;
            case 3:
                Frg_Type_File.lambda$showAlert_free$2(frg_Type_File, view);
                return;
            case 4:
                Frg_Type_File.lambda$showAlert_free$3(frg_Type_File, view);
                return;
            default:
                Frg_Type_File.lambda$initView$10(frg_Type_File, view);
                return;
        }
    }
}
