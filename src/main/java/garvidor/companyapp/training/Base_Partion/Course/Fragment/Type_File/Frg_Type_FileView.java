/*
 * Callbacks the file-list presenter uses to drive its screen: wait indicators, results and
 * failures for each request, with separate method groups for the typed file list, the all-files
 * list, freeing a file and favourites.
 */
package garvidor.companyapp.training.Base_Partion.Course.Fragment.Type_File;

import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.Base_Partion.Course.Model.Ser_all_file;
import garvidor.companyapp.training.Base_Partion.CourseNew.Adapter.Adapter_List_File_New;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_AllTrainsProducts_Model;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;

public interface Frg_Type_FileView {
    void showWait();

    void removeWait();

    void onFailure(String localizedMessage);

    void onServerFailure(Ser_Products_Single response);

    /**
     * Overloaded with the next method by body type. Java picks the overload from the argument's
     * static type at compile time, so Get_List reaches this one and Get_ListTraining reaches the
     * Ser_AllTrainsProducts_Model one.
     */
    void Get_List_Files(Ser_Products_Single body);

    void Get_List_Files(Ser_AllTrainsProducts_Model body);

    void showWait_all_files();

    void removeWait_all_files();

    void Get_List_File_all_filess(Ser_all_file body);

    void onFailure_all_files(String localizedMessage);

    void onServerFailure_all_files(Ser_all_file body);

    void onServerFailure(Ser_AllTrainsProducts_Model response);

    /**
     * Every freeFile callback carries freeModeEnum and position, so each wait, result or failure
     * can be matched with the entry its call was started for.
     */
    void removeWait_freeFile(Adapter_List_File_New.TYPE_FREE_FILE freeModeEnum, int position);

    void response_freeFile(Ser_Favorite_Store body, String freeMode, int position, Adapter_List_File_New.TYPE_FREE_FILE freeModeEnum, String url);

    void onFailure_freeFile(String localizedMessage, Adapter_List_File_New.TYPE_FREE_FILE freeModeEnum, int position);

    void onServerFailure_freeFile(Ser_Favorite_Store body, Adapter_List_File_New.TYPE_FREE_FILE freeModeEnum, int position);

    void showWait_freeFile(Adapter_List_File_New.TYPE_FREE_FILE freeModeEnum, int position);

    void removeWaitFav();

    void Favorite_Store(Ser_Favorite_Store body);

    void onServerFailureFav(Ser_Favorite_Store response);

    void onFailureFav(String localizedMessage);

    void showWaitFav();
}
