package garvidor.companyapp.training.Base_Partion.Free_File;

import androidx.appcompat.app.AppCompatActivity;

public class Act_FreeFileList extends AppCompatActivity {}
