package garvidor.companyapp.training.Base_Partion.Bascket.Order_List;

import androidx.appcompat.app.AppCompatActivity;

public class Act_OrderList extends AppCompatActivity {}
