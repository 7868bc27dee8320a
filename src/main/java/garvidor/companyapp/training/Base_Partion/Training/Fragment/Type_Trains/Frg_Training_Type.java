package garvidor.companyapp.training.Base_Partion.Training.Fragment.Type_Trains;

import androidx.fragment.app.Fragment;

public class Frg_Training_Type extends Fragment {}
