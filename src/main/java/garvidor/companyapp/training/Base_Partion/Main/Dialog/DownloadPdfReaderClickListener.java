package garvidor.companyapp.training.Base_Partion.Main.Dialog;

import android.view.View;

public final class DownloadPdfReaderClickListener implements View.OnClickListener {
    public final int clickIndex;
    public final Dialog_DownloadPdfReader reader;

    public DownloadPdfReaderClickListener(Dialog_DownloadPdfReader reader, int i) {
        this.clickIndex = i;
        this.reader = reader;
    }

    @Override
    public final void onClick(View view) {
        int clickIndex = this.clickIndex;
        Dialog_DownloadPdfReader reader = this.reader;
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
