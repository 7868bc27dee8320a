package garvidor.companyapp.training.Base_Partion.Setting_Push.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class Act_Setting_Push extends AppCompatActivity {}
