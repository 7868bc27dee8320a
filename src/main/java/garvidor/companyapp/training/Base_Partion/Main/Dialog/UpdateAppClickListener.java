/*
 * Routes a button click on Dialog_UpdateApp by index through its static click methods: 0 opens the
 * browser, 1 downloads, and every other index quits the prompt.
 */
package garvidor.companyapp.training.Base_Partion.Main.Dialog;

import android.view.View;

public final class UpdateAppClickListener implements View.OnClickListener {
    /**
     * Set per button in Dialog_UpdateApp._bindViews and never changed afterwards.
     */
    public final int clickIndex;
    public final Dialog_UpdateApp app;

    public UpdateAppClickListener(Dialog_UpdateApp app, int clickIndex) {
        this.clickIndex = clickIndex;
        this.app = app;
    }

    @Override
    public final void onClick(View view) {
        switch (clickIndex) {
            case 0:
                Dialog_UpdateApp.clickExplorer(app, view);
                return;
            case 1:
                Dialog_UpdateApp.clickGetApp(app, view);
                return;
            default:
                Dialog_UpdateApp.clickNotDownload(app, view);
                return;
        }
    }
}
