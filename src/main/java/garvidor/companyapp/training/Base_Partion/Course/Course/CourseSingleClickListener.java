/*
 * One click listener class that serves many buttons and tabs of Act_Course_Single. The constructor
 * fixes the activity and an int type, and each click calls the static handler for that type on the
 * activity, passing the clicked view. There are 19 targets: types 0 to 17 each have their own
 * case, and the default covers the rest.
 */
package garvidor.companyapp.training.Base_Partion.Course.Course;

import android.view.View;

public final class CourseSingleClickListener implements View.OnClickListener {
    /**
     * Chosen at construction and never changed, so each listener instance always triggers the same
     * handler.
     */
    public final int type;
    /**
     * Passed unchanged as the first argument to every handler; it is not null-checked here.
     */
    public final Act_Course_Single activity;

    public CourseSingleClickListener(Act_Course_Single act_Course_Single, int type) {
        this.type = type;
        this.activity = act_Course_Single;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Act_Course_Single act_Course_Single = this.activity;
        // The mapping is purely by position. Renumbering a case silently redirects any listener
        // already built with that number. For example, a listener made with type 9 calls
        // onScreenRotateClick, but after a shift it would call a different handler with no compile
        // error.
        switch (type) {
            case 0:
                Act_Course_Single.onTryConnectionClick(act_Course_Single, view);
                return;
            case 1:
                Act_Course_Single.onOnlinePlayClick(act_Course_Single, view);
                return;
            case 2:
                Act_Course_Single.onVideoTabClick(act_Course_Single, view);
                return;
            case 3:
                Act_Course_Single.onVoiceTabClick(act_Course_Single, view);
                return;
            case 4:
                Act_Course_Single.onPdfTabClick(act_Course_Single, view);
                return;
            case 5:
                Act_Course_Single.onImageTabClick(act_Course_Single, view);
                return;
            case 6:
                Act_Course_Single.onDescriptionTabClick(act_Course_Single, view);
                return;
            case 7:
                Act_Course_Single.onFavFileClick(act_Course_Single, view);
                return;
            case 8:
                Act_Course_Single.onFavFileFullScreenClick(act_Course_Single, view);
                return;
            case 9:
                Act_Course_Single.onScreenRotateClick(act_Course_Single, view);
                return;
            case 10:
                Act_Course_Single.onTryConnectionTapClick(act_Course_Single, view);
                return;
            case 11:
                Act_Course_Single.onBackClick(act_Course_Single, view);
                return;
            case 12:
                Act_Course_Single.onDownloadClick(act_Course_Single, view);
                return;
            case 13:
                Act_Course_Single.onDownloadVideoClick(act_Course_Single, view);
                return;
            case 14:
                Act_Course_Single.onDownloadPdfClick(act_Course_Single, view);
                return;
            case 15:
                Act_Course_Single.onDownloadVoiceClick(act_Course_Single, view);
                return;
            case 16:
                Act_Course_Single.onDownloadLessonClick(act_Course_Single, view);
                return;
            case 17:
                Act_Course_Single.onDownloadTapClick(act_Course_Single, view);
                return;
            // Reached by 18 and by any other value outside 0 to 17, including negatives, so an
            // unintended type still runs onOnlineClick instead of doing nothing.
            default:
                Act_Course_Single.onOnlineClick(act_Course_Single, view);
                return;
        }
    }
}
