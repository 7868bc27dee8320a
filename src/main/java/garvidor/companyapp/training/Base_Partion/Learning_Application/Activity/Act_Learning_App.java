package garvidor.companyapp.training.Base_Partion.Learning_Application.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class Act_Learning_App extends AppCompatActivity {}
