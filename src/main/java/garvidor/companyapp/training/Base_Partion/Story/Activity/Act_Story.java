package garvidor.companyapp.training.Base_Partion.Story.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class Act_Story extends AppCompatActivity {}
