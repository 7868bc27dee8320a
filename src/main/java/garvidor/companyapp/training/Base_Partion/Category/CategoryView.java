/*
 * Callbacks CategoryPresenter uses to report its two requests: the first five serve the paged
 * list, the rest the product list. Each request gets a show-wait, a remove-wait, then success,
 * transport failure or server failure; a 401 goes to UnauthorizedView instead.
 */
package garvidor.companyapp.training.Base_Partion.Category;

import garvidor.companyapp.training.Base_Partion.Forum.Model.Ser_Category;
import garvidor.companyapp.training.Base_Partion.Main.Model.category.ObjCategory;

public interface CategoryView {
    void showWait();
    void removeWait();
    void Response(Ser_Category response);
    void onFailure(String appErrorMessage);
    void onServerFailure(Ser_Category body);


    void showWaitCategory1_2();
    void removeWaitCategory1_2();
    void ResponseCategory1_2(ObjCategory response);
    void onFailureCategory1_2(String appErrorMessage);
    void onServerFailureCategory1_2(ObjCategory body);
}
