package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login;

import androidx.appcompat.app.AppCompatActivity;

public class Act_Login extends AppCompatActivity {}
