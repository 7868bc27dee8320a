package garvidor.companyapp.training.Base_Partion.Teachers.Activity.Teacher;

import androidx.appcompat.app.AppCompatActivity;

public class Act_MoreTeacher extends AppCompatActivity {}
