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

    public FavFileClickListener(Dialog_FavFile dialog, int actionId) {
        this.actionId = actionId;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                Dialog_FavFile.onSaveClick(dialog, view);
                return;
            default:
                Dialog_FavFile.onCancelClick(dialog, view);
                return;
        }
    }
}
