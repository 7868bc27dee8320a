package garvidor.companyapp.training.Base_Partion.SingleProduct.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class Act_ShopProductSingle extends AppCompatActivity {}
