package garvidor.companyapp.training.Base_Partion.Wallet_Payment.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class Act_WalletCharge extends AppCompatActivity {}
