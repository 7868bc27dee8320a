/*
 * Static helpers, one for each CategoryView callback, that take the view plus the same argument
 * that callback receives. Their bodies contain no statements, so a call changes neither the view
 * nor its arguments.
 */
package garvidor.companyapp.training.Base_Partion.Category;

import garvidor.companyapp.training.Base_Partion.Forum.Model.Ser_Category;
import garvidor.companyapp.training.Base_Partion.Main.Model.category.ObjCategory;

/**
 * Abstract with only static members, so it is called through the class name and never
 * instantiated.
 */
public abstract class CategoryViewActions {

    public static void showWait(CategoryView categoryView) {

    }

    public static void removeWait(CategoryView categoryView) {

    }

    public static void showResponse(CategoryView categoryView, Ser_Category response) {

    }

    public static void showFailure(CategoryView categoryView, String appErrorMessage) {

    }

    public static void showServerFailure(CategoryView categoryView, Ser_Category body) {

    }

    public static void showWaitCategory1_2(CategoryView categoryView) {

    }

    public static void removeWaitCategory1_2(CategoryView categoryView) {

    }

    public static void showResponseCategory1_2(CategoryView categoryView, ObjCategory response) {

    }

    public static void showFailureCategory1_2(CategoryView categoryView, String appErrorMessage) {

    }

    public static void showServerFailureCategory1_2(CategoryView categoryView, ObjCategory body) {

    }
}
