package garvidor.companyapp.training.Base_Partion.FAQ.list;

import androidx.appcompat.app.AppCompatActivity;

public class Act_FAQ extends AppCompatActivity {}
