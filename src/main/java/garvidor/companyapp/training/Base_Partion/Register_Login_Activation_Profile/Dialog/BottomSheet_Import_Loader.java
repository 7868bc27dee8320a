package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import pl.aprilapps.easyphotopicker.EasyImage;

import garvidor.companyapp.training.R;

/**
 * Sheet of the profile screen for choosing a new avatar from the camera or the gallery. The
 * picker is opened from the profile activity, which gets the picture in its onActivityResult and
 * hands it to the profile page for upload; the sheet closes at once.
 */
public class BottomSheet_Import_Loader extends BottomSheetDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottomsheet_import_loader, container, false);
        view.findViewById(R.id.tv_camera).setOnClickListener(v -> {
            // The picker is opened on the activity so its result reaches the profile activity's
            // onActivityResult, not this sheet, which is dismissed right after.
            EasyImage.openCamera(requireActivity());
            // Dismissing only closes the sheet; the picker opened above stays up.
            dismiss();
        });
        view.findViewById(R.id.tv_gallery).setOnClickListener(v -> {
            EasyImage.openGallery(requireActivity());
            dismiss();
        });
        return view;
    }
}
