package garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelSingle;

import androidx.appcompat.app.AppCompatActivity;

public class Act_ChannelSingle extends AppCompatActivity {}
