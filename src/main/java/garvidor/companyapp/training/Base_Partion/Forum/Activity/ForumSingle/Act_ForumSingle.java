package garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumSingle;

import androidx.appcompat.app.AppCompatActivity;

public class Act_ForumSingle extends AppCompatActivity {}
