/*
 * Sends a click from one of the PDF reader download dialog's buttons to that dialog: index 0 calls
 * tvGetApp_explorer, 1 calls tvGetApp, and every other index calls tvNotdl.
 */
package garvidor.companyapp.training.Base_Partion.Main.Dialog;

import android.view.View;

public final class DownloadPdfReaderClickListener implements View.OnClickListener {
    /**
     * Fixed when the listener is built, so each button gets its own instance.
     */
    public final int clickIndex;
    public final Dialog_DownloadPdfReader reader;

    public DownloadPdfReaderClickListener(Dialog_DownloadPdfReader reader, int clickIndex) {
        this.clickIndex = clickIndex;
        this.reader = reader;
    }

    @Override
    public final void onClick(View view) {
        switch (clickIndex) {
            case 0:
                reader.tvGetApp_explorer();
                return;
            case 1:
                reader.tvGetApp();
                return;
            default:
                reader.tvNotdl();
                return;
        }
    }
}
