package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog;

import androidx.appcompat.app.AppCompatActivity;

public class Dialog_Play_Voice extends AppCompatActivity {
}
