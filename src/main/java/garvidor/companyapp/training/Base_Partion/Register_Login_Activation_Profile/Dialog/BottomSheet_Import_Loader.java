package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.File;

import pl.aprilapps.easyphotopicker.EasyImage;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile.Frg_Profile;
import garvidor.companyapp.training.R;

/**
 * Sheet of the profile screen for choosing a new avatar from the camera or the gallery. It stays
 * open until the picture comes back, hands the file to the profile fragment it was shown over
 * (Frg_Profile.UploadImage, which uploads it) and closes.
 */
public class BottomSheet_Import_Loader extends BottomSheetDialogFragment implements EasyImage.Callbacks {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottomsheet_import_loader, container, false);
        view.findViewById(R.id.tv_camera).setOnClickListener(v -> EasyImage.openCamera(this));
        view.findViewById(R.id.tv_gallery).setOnClickListener(v -> EasyImage.openGallery(this));
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EasyImage.handleActivityResult(requestCode, resultCode, data, requireContext(), this);
    }

    @Override
    public void onImagePicked(File imageFile) {
        // The sheet is shown on the profile fragment's own fragment manager, so the fragment that
        // opened it is found there.
        for (Fragment fragment : requireFragmentManager().getFragments()) {
            if (fragment instanceof Frg_Profile) {
                ((Frg_Profile) fragment).UploadImage(imageFile, requireActivity());
                break;
            }
        }
        dismiss();
    }

    @Override
    public void onImagePickerError(Exception e) {
        Toast.makeText(getActivity(), "تصویر دریافت نشد", Toast.LENGTH_SHORT).show();
        dismiss();
    }

    @Override
    public void onCanceled() {
        dismiss();
    }
}
