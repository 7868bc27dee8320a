package garvidor.companyapp.training.Base_Partion.Bascket.Comment;

import androidx.appcompat.app.AppCompatActivity;

public class Act_CommentProduct extends AppCompatActivity {}
