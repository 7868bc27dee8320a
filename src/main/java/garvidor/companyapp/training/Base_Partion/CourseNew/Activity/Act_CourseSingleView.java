/*
 * Callbacks that Act_CourseSinglePresenter calls on the main thread. Each request has a
 * show/remove wait pair, a success method taking the body, a server-failure method for other codes
 * and a failure method taking the error message. The free-file callbacks also take the file type,
 * so the view knows which kind a result belongs to.
 */
package garvidor.companyapp.training.Base_Partion.CourseNew.Activity;

import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.Base_Partion.Course.Model.Ser_all_file;
import garvidor.companyapp.training.Base_Partion.CourseNew.Adapter.Adapter_List_File_New;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;

public interface Act_CourseSingleView {

    void showWait();
    void removeWait();
    /**
     * Gets back the file id, list position and user id passed to freeFile, unchanged, along with
     * the server body.
     */
    void response_freeFile(Ser_Favorite_Store body, String id_file, int postion, Adapter_List_File_New.TYPE_FREE_FILE type, String idUser);
    void Get_List(Ser_Products_Single body);

    void onFailure(String msg);

    /**
     * The body can be null, since the presenter passes Retrofit's body() for error codes.
     */
    void onServerFailure(Ser_Products_Single body);

    void showWait_all_files();

    void removeWait_all_files();

    void onFailure_all_files(String msg);

    void onServerFailure_all_files(Ser_all_file body);

    void Get_List_File_all_filess(Ser_all_file body);

    void showWaitFav();

    void removeWaitFav();

    void onFailureFav(String msg);

    void onServerFailureFav(Ser_Favorite_Store body);

    void Favorite_Store(Ser_Favorite_Store body);

    void showWaitFavclass();

    void removeWaitFavclass();

    void onFailureFavclass(String msg);

    void onServerFailureFavclass(Ser_Favorite_Store body);

    void Favorite_Storeclass(Ser_Favorite_Store body);

    void showWait_freeFile(Adapter_List_File_New.TYPE_FREE_FILE typeFreeFile);

    void removeWait_freeFile(Adapter_List_File_New.TYPE_FREE_FILE typeFreeFile);

    void onFailure_freeFile(String msg, Adapter_List_File_New.TYPE_FREE_FILE typeFreeFile);

    void onServerFailure_freeFile(Ser_Favorite_Store body, Adapter_List_File_New.TYPE_FREE_FILE typeFreeFile);


}
