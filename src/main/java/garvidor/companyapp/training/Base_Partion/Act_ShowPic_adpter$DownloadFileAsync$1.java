package garvidor.companyapp.training.Base_Partion;

import android.content.DialogInterface;

class Act_ShowPic_adpter$DownloadFileAsync$1 implements DialogInterface.OnClickListener {
    Act_ShowPic_adpter$DownloadFileAsync$1() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        throw null;
    }
}
