/*
 * Routes clicks on the settings screen: each instance holds an Act_Setting and an integer type,
 * and onClick passes the clicked view to the static Act_Setting handler that the type selects.
 * Types 0 to 10 each have their own handler, and any other value reaches onDeletePdfClick.
 */
package garvidor.companyapp.training.Base_Partion;

import android.view.View;

public final class SettingClickListener implements View.OnClickListener {
    public final int type;
    public final Act_Setting setting;

    public SettingClickListener(Act_Setting setting, int type) {
        this.type = type;
        this.setting = setting;
    }

    @Override
    public final void onClick(View view) {
        // For example, type 5 calls onSubmitClick(setting, view), while type 12 or -1 falls to the
        // default and calls onDeletePdfClick.
        switch (type) {
            case 0: Act_Setting.onLargeClick(setting, view); break;
            case 1: Act_Setting.onDeleteChannelClick(setting, view); break;
            case 2: Act_Setting.onBackClick(setting, view); break;
            case 3: Act_Setting.onSmallClick(setting, view); break;
            case 4: Act_Setting.onMediumClick(setting, view); break;
            case 5: Act_Setting.onSubmitClick(setting, view); break;
            case 6: Act_Setting.onAutoPlayClick(setting, view); break;
            case 7: Act_Setting.onDeleteAllClick(setting, view); break;
            case 8: Act_Setting.onDeleteVideoClick(setting, view); break;
            case 9: Act_Setting.onDeleteImageClick(setting, view); break;
            case 10: Act_Setting.onDeleteVoiceClick(setting, view); break;
            default: Act_Setting.onDeletePdfClick(setting, view); break;
        }
    }
}
