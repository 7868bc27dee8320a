package garvidor.companyapp.training.Base_Partion.FavProduct;

import androidx.appcompat.app.AppCompatActivity;

public class Act_FavProduct extends AppCompatActivity {}
