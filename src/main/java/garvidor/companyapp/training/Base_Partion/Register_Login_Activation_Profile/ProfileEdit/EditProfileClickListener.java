/*
 * Routes a click to one of five static handlers on Dialog_EditProfile. The handler is chosen by
 * the position fixed at construction, so one listener class can serve several buttons in the
 * dialog.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit;

import android.view.View;

public final class EditProfileClickListener implements View.OnClickListener {
  public final int position;

  public final Dialog_EditProfile dialog;

  public EditProfileClickListener(Dialog_EditProfile dialog, int position) {
    this.position = position;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    switch (position) {
      case 0: Dialog_EditProfile.backClick(dialog, view); break;
      case 1: Dialog_EditProfile.cancelClick(dialog, view); break;
      case 2: Dialog_EditProfile.submitClick(dialog, view); break;
      case 3: Dialog_EditProfile.maleClick(dialog, view); break;
      // Any position outside 0 to 3, including a negative one, falls through to the female
      // handler.
      default: Dialog_EditProfile.femaleClick(dialog, view); break;
    }
  }
}
