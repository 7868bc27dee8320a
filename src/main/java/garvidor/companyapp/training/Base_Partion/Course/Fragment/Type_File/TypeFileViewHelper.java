/*
 * Groups static callbacks that each take an Frg_Type_FileView plus a payload: a product, a product
 * list, a favorite-store result, or a file id with its free-file type and list position. Every
 * body is empty, so a call returns without touching the fragment or its arguments. The class is
 * abstract and has only static members, so it is used through its name and is never instantiated.
 */
package garvidor.companyapp.training.Base_Partion.Course.Fragment.Type_File;

import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.Base_Partion.CourseNew.Adapter.Adapter_List_File_New;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_AllTrainsProducts_Model;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;

// No-op callbacks for Frg_Type_FileView.
public abstract class TypeFileViewHelper {



    public static  void setProductSingle(Frg_Type_FileView typeFileView, Ser_Products_Single products_single){
    }

    public static  void setAllTrainsProducts(Frg_Type_FileView typeFileView, Ser_AllTrainsProducts_Model model){
    }

    public static void showFreeFile(Frg_Type_FileView typeFileView, String idFile, Adapter_List_File_New.TYPE_FREE_FILE typeFreeFile, int position){
    }

    public static void updateProductSingle(Frg_Type_FileView typeFileView, Ser_Products_Single products_single){
    }

    public static void updateAllTrainsProducts(Frg_Type_FileView typeFileView, Ser_AllTrainsProducts_Model model){
    }

    public static void showFavorite(Frg_Type_FileView typeFileView, Ser_Favorite_Store model, Adapter_List_File_New.TYPE_FREE_FILE typeFreeFile, int position){
    }

    public static void showFileStatus(Frg_Type_FileView typeFileView, Adapter_List_File_New.TYPE_FREE_FILE typeFreeFile, int position){
    }

    /**
     * Takes the values Act_CourseSingleView.response_freeFile receives, in the same order (model,
     * file id, position, type, user id), and the body ignores all of them.
     */
    public static void showFreeFileResponse(Frg_Type_FileView typeFileView, Ser_Favorite_Store model, String idFile, int position, Adapter_List_File_New.TYPE_FREE_FILE typeFreeFile, String userId) {
    }

    public static void hideFreeFile(Frg_Type_FileView typeFileView, Adapter_List_File_New.TYPE_FREE_FILE typeFreeFile, int position){
    }
}
