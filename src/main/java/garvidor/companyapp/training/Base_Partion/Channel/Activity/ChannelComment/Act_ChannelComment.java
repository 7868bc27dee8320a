package garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelComment;

import androidx.appcompat.app.AppCompatActivity;

public class Act_ChannelComment extends AppCompatActivity {}
