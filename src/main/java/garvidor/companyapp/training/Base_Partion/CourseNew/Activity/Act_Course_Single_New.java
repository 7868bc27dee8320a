package garvidor.companyapp.training.Base_Partion.CourseNew.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class Act_Course_Single_New extends AppCompatActivity {}
