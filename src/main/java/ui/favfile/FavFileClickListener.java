package ui.favfile;

import android.view.View;

import garvidor.companyapp.training.Base_Partion.Fav_File.Dialog.Dialog_FavFile;

/**
 * Two actions share this class; 0 runs onSaveClick and every other actionId runs onCancelClick on the
 * captured dialog.
 */
public final class FavFileClickListener implements View.OnClickListener {
    public final int actionId;
    public final Dialog_FavFile dialog;

    public FavFileClickListener(Dialog_FavFile dialog_FavFile, int i) {
        this.actionId = i;
        this.dialog = dialog_FavFile;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionId;
        Dialog_FavFile dialog_FavFile = this.dialog;
        switch (i) {
            case 0:
                Dialog_FavFile.onSaveClick(dialog_FavFile, view);
                return;
            default:
                Dialog_FavFile.onCancelClick(dialog_FavFile, view);
                return;
        }
    }
}
