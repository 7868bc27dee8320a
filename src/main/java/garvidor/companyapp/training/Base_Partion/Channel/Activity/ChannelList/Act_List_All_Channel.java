package garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelList;

import androidx.appcompat.app.AppCompatActivity;

public class Act_List_All_Channel extends AppCompatActivity {
    public static int newPostCount;
}
