package garvidor.companyapp.training.Base_Partion.Channel.Dialog;

import androidx.appcompat.app.AppCompatActivity;

public class Dialog_Downloading extends AppCompatActivity {}
