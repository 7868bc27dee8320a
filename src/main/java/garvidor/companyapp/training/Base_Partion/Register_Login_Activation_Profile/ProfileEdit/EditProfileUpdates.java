/*
 * Declares static update hooks that each take an EditProfileView: setting province and city lists
 * or selections, showing a title or message, and paired show/hide calls for progress and a dialog.
 * The class is abstract and holds no fields, so callers invoke these methods statically and never
 * create an instance.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit;

import garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Model.Ser_Provinces_City;

public abstract class EditProfileUpdates {
	public static void setProvinces(EditProfileView editProfileView, Ser_Provinces_City city) {
	}

	public static void setCities(EditProfileView editProfileView, Ser_Provinces_City city) {
	}

	public static void showTitle(EditProfileView editProfileView, String s) {

	}

	public static void showMessage(EditProfileView editProfileView, String s) {

	}

	public static void showCity(EditProfileView editProfileView, Ser_Provinces_City now_address) {
	}

	public static void showProvince(EditProfileView editProfileView, Ser_Provinces_City now_address) {
	}

	public static void hideProgress(EditProfileView editProfileView) {

	}

	public static void showProgress(EditProfileView editProfileView) {

	}

	public static void hideDialog(EditProfileView editProfileView) {

	}

	public static void showDialog(EditProfileView editProfileView) {

	}
}
