/*
 * Declares the callbacks a main-screen view implements to show the state of each data request it
 * depends on. Most sections get the same five-part set: start and stop a waiting indicator, a
 * failure carrying only a message string, a server failure carrying the same model type as the
 * success call, and the success call with that model. Two methods without arguments, blockDevice
 * and blockUser, stand apart from the per-section sets.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

import garvidor.companyapp.training.Base_Partion.Forum.Model.Ser_Category;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Blogs;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Carets;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_First_Page;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Sliders;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_SortConfigs;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Stories;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Teacher;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings_Free;
import garvidor.companyapp.training.Base_Partion.Main.Model.category.ObjCategory;

public interface MainView {

    void showWait_banner();

    void removeWait_banner();

    void onFailure_banner(String message);

    /**
     * Banner, ad, special offer and slider sections all receive Ser_Sliders, so the model type
     * alone does not tell an implementation which section a result belongs to; the method called
     * does.
     */
    void onServerFailure_banner(Ser_Sliders sliders);

    void Responce_banner(Ser_Sliders sliders);

    void showWait_ad();

    void removeWait_ad();

    void onFailure_ad(String message);

    void onServerFailure_ad(Ser_Sliders sliders);

    void Responce_ad(Ser_Sliders sliders);


    void showWait_category();

    void removeWait_category();

    void onFailure_category(String message);

    void onServerFailure_category(Ser_Category category);

    void Responce_category(Ser_Category category);

    void showWait_free_files();

    void removeWait_free_files();

    void onFailure_free_files(String message);

    void onServerFailure_free_files(Ser_Trainings_Free training);

    void Responce_free_files(Ser_Trainings_Free training);


    void showWait_shop_product();

    void removeWait_shop_product();

    void onFailure_shop_product(String message);

    /**
     * Shop products and trainings share Ser_Trainings, while free files use the separate
     * Ser_Trainings_Free type.
     */
    void onServerFailure_shop_product(Ser_Trainings training);

    void Responce_shop_product(Ser_Trainings training);

    /**
     * The set without a suffix carries Ser_First_Page.
     */
    void showWait();

    void removeWait();

    void onFailure(String message);

    void onServerFailure(Ser_First_Page firstPage);

    void Responce(Ser_First_Page firstPage);

    /**
     * Sort configs have only the success call and the two failure callbacks, with no waiting pair.
     */
    void Responce_SortConfigs(Ser_SortConfigs sortConfigs);

    void onFailure_SortConfigs(String message);

    void onServerFailure_SortConfigs(Ser_SortConfigs ser_sortConfigs);


    /**
     * One set serves two category sections, and every call carries an Act_Main.CategoryType so the
     * implementation can tell which section the state or data is for.
     */
    void showWait_category1_2(Act_Main.CategoryType type);

    void removeWait_category1_2(Act_Main.CategoryType type);

    void onFailure_category1_2(String message, Act_Main.CategoryType type);

    void onServerFailure_category1_2(ObjCategory category, Act_Main.CategoryType type);

    void Response_category1_2(ObjCategory objCategory, Act_Main.CategoryType type);


    void showWait_special_offer();

    void removeWait_special_offer();

    void onFailure_special_offer(String message);

    void onServerFailure_special_offer(Ser_Sliders ser_sliders);

    void Responce_special_offer(Ser_Sliders ser_sliders);

    void showWait_tag();

    void removeWait_tag();

    void onFailure_tag(String message);

    void onServerFailure_tag(Ser_Carets ser_carets);

    void Responce_tag(Ser_Carets ser_carets);


    void showWait_slider();

    void removeWait_slider();

    void onFailure_slider(String message);

    void onServerFailure_slider(Ser_Sliders ser_sliders);

    void Responce_slider(Ser_Sliders ser_sliders);


    void showWait_blog();

    void removeWait_blog();

    void onFailure_blog(String message);

    void onServerFailure_blog(Ser_Blogs ser_blogs);

    void Responce_blog(Ser_Blogs ser_blogs);


    void showWait_teacher();

    void removeWait_teacher();

    void onFailure_teacher(String message);

    void onServerFailure_teacher(Ser_Teacher ser_teacher);

    void Responce_teacher(Ser_Teacher ser_teacher);


    void showWait_training();

    void removeWait_training();

    void onFailure_training(String message);

    void onServerFailure_training(Ser_Trainings trainings);

    void Responce_training(Ser_Trainings ser_trainings);

    /**
     * Stories declare their success and failure callbacks before the waiting pair, but the set
     * holds the same five members as the other sections.
     */
    void Responce_Stories(Ser_Stories stories);

    void onFailure_Stories(String message);

    void onServerFailure_Stories(Ser_Stories ser_Stories);

    void showWait_Stories();

    void removeWait_Stories();

    /**
     * These take no data, unlike the per-section callbacks.
     */
    void blockDevice();

    void blockUser();


}
