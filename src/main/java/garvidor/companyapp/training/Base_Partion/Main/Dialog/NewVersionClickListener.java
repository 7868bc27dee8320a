/*
 * Routes a button click on Dialog_NewVersion by index through its static click methods: 0 opens
 * the browser, 1 downloads, and every other index closes the prompt.
 */
package garvidor.companyapp.training.Base_Partion.Main.Dialog;

import android.view.View;

public final class NewVersionClickListener implements View.OnClickListener {
    /**
     * Chosen per button in Dialog_NewVersion._bindViews and fixed for the listener's lifetime.
     */
    public final int clickIndex;
    public final Dialog_NewVersion version;

    public NewVersionClickListener(Dialog_NewVersion version, int clickIndex) {
        this.clickIndex = clickIndex;
        this.version = version;
    }

    @Override
    public final void onClick(View view) {
        switch (clickIndex) {
            case 0:
                Dialog_NewVersion.clickExplorer(version, view);
                return;
            case 1:
                Dialog_NewVersion.clickGetApp(version, view);
                return;
            default:
                Dialog_NewVersion.clickNotDownload(version, view);
                return;
        }
    }
}
