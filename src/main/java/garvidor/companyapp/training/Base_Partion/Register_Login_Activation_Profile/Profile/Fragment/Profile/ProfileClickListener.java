/*
 * Lets one listener class serve many clickable views on the profile screen. Each instance is given
 * the fragment and a fixed index when it is built, and onClick passes the clicked view to one of
 * fourteen static dispatch methods on Frg_Profile, chosen by that index.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile;

import android.view.View;

// Forwards a click to the Frg_Profile handler selected by index.
public final class ProfileClickListener implements View.OnClickListener {
    /**
     * Final, so an instance always forwards to the same fragment. The fragment is held strongly
     * for as long as the view keeps this listener.
     */
    public final Frg_Profile fragment;
    /**
     * Chooses the handler once, at construction. Both fields are public but cannot be reassigned.
     */
    public final int index;


    public ProfileClickListener(Frg_Profile fragmentInstance, int i) {
        this.index = i;
        this.fragment = fragmentInstance;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        Frg_Profile fragmentInstance = this.fragment;
        // Indexes 0 through 12 each map to their own handler. Any other value, such as -1 or 13,
        // never throws: it takes the default branch and runs dispatchUploadDialogDismiss.
        switch (i) {
            case 0:
                Frg_Profile.dispatchConfirmDeletePhoto(fragmentInstance, view);
                return;
            case 1:
                Frg_Profile.dispatchDeleteDialogDismiss(fragmentInstance, view);
                return;
            case 2:
                Frg_Profile.dispatchPhotoProfileClick(fragmentInstance, view);
                return;
            case 3:
                Frg_Profile.dispatchInsertPicClick(fragmentInstance, view);
                return;
            case 4:
                Frg_Profile.dispatchRetryClick(fragmentInstance, view);
                return;
            case 5:
                Frg_Profile.dispatchRetryConnectionClick(fragmentInstance, view);
                return;
            case 6:
                Frg_Profile.dispatchDeletePicClick(fragmentInstance, view);
                return;
            case 7:
                Frg_Profile.dispatchCancelUploadClick(fragmentInstance, view);
                return;
            case 8:
                Frg_Profile.dispatchNumberPayClick(fragmentInstance, view);
                return;
            case 9:
                Frg_Profile.dispatchEditClick(fragmentInstance, view);
                return;
            case 10:
                Frg_Profile.dispatchChooseDateClick(fragmentInstance, view);
                return;
            case 11:
                Frg_Profile.dispatchOptionClick(fragmentInstance, view);
                return;
            case 12:
                Frg_Profile.dispatchConfirmCancelUpload(fragmentInstance, view);
                return;
            default:
                Frg_Profile.dispatchUploadDialogDismiss(fragmentInstance, view);
        }
    }
}
