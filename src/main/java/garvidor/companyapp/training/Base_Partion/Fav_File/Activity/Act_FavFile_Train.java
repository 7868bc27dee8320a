package garvidor.companyapp.training.Base_Partion.Fav_File.Activity;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Offline.Act_Offline_Train;
import garvidor.companyapp.training.Base_Partion.Offline.Adapter.Adapter_Offline_File;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Data.DbAdapter;

/**
 * "Marked files": the moments the user marked in the players (Dialog_FavFile), each played from
 * its moment.
 */
public class Act_FavFile_Train extends Act_Offline_Train {

    @Override
    protected String title() {
        return "فایل های نشان شده";
    }

    @Override
    protected int mode() {
        return Adapter_Offline_File.MODE_FAV;
    }

    @Override
    protected List<Obj_File> rows(DbAdapter dbInst) {
        // Only marks saved under the current user's uuid are listed, the same uuid Dialog_FavFile
        // stores with a mark.
        return dbInst.SELECT_List_FavFile(new ClsSharedPreference(this).get_uuid());
    }

    /** A moment marked or a file bookmarked meanwhile (setfav_file) shows on return. */
    @Override
    protected void onResume() {
        super.onResume();
        ClsSharedPreference preferences = new ClsSharedPreference(this);
        // The flag is cleared before the refresh, so one save in the dialog causes one refresh.
        if (preferences.getfav_file()) {
            preferences.setfav_file(false);
            refresh();
        }
    }

    @Override
    public void onFileClick(Obj_File file) {
        play_file(this, file, true);
    }
}
