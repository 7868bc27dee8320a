/*
 * Drives the app's home screen: it binds the views, reorders the sections of baseLayout by the
 * server's sort config, fills the lists with placeholder items, then asks MainPresenter for every
 * enabled section and swaps in real adapters as the answers arrive. Each request name goes into
 * requested when sent, and each section's success callback removes its own name. Each section
 * callback, success or failure, bumps counter through changeCounter; when counter reaches
 * totalItems the loading bar goes and the retry bar appears if names are left. The retry bar
 * resends the leftover names, and onResume resends the home request after a reload flag. The
 * navigation drawer, deep-link extras, slider auto-scroll and the logout and block flows all work
 * through the same shared fields.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

import CustomView.BtnView;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.infideap.drawerbehavior.AdvanceDrawerLayout;
import com.ocnyang.pagetransformerhelp.cardtransformer.AlphaAndScalePageTransformer;
import com.ocnyang.pagetransformerhelp.cardtransformer.AlphaPageTransformer;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Obj_Slider;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Act_Setting;
import garvidor.companyapp.training.Base_Partion.Act_WebView_Click;
import garvidor.companyapp.training.Base_Partion.Bascket.Comment.Act_CommentProduct;
import garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Activity.Act_List_Buy_Packet;
import garvidor.companyapp.training.Base_Partion.Bascket.Order_List.Act_OrderList;
import garvidor.companyapp.training.Base_Partion.Blog.BlogList.Act_List_All_blog;
import garvidor.companyapp.training.Base_Partion.Blog.Fav_Blog.Act_FavBlog;
import garvidor.companyapp.training.Base_Partion.Category.Act_Category;
import garvidor.companyapp.training.Base_Partion.Category_SIngle.Act_Category_Single;
import garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelComment.Act_ChannelComment;
import garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelList.Act_List_All_Channel;
import garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelSingle.Act_ChannelSingle;
import garvidor.companyapp.training.Base_Partion.Channel.Model.Ser_Single_Channel;
import garvidor.companyapp.training.Base_Partion.Contact.Act_WebView;
import garvidor.companyapp.training.Base_Partion.Contact.ContactUS.Act_contact;
import garvidor.companyapp.training.Base_Partion.Course.Course.Act_Course_Single;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.ProviderSetPercent;
import garvidor.companyapp.training.Base_Partion.FAQ.list.Act_FAQ;
import garvidor.companyapp.training.Base_Partion.FavProduct.Act_FavProduct;
import garvidor.companyapp.training.Base_Partion.Fav_File.Activity.Act_FavFile_Train;
import garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumSingle.Act_ForumSingle;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Obj_Category;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Ser_Category;
import garvidor.companyapp.training.Base_Partion.Free_File.Act_FreeFileList;
import garvidor.companyapp.training.Base_Partion.Learning_Application.Activity.Act_Learning_App;
import garvidor.companyapp.training.Base_Partion.Main.Dialog.Dialog_NewVersion;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Btn;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Carets;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_File_Free;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Navigation_Drawer_Item;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_SortConfigs;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Story;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_SubItem_NavigationDrawer;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Teacher;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_blog;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Blogs;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Carets;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_First_Page;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Sliders;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_SortConfigs;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Stories;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Teacher;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings_Free;
import garvidor.companyapp.training.Base_Partion.Main.Model.category.CategoryList;
import garvidor.companyapp.training.Base_Partion.Main.Model.category.ObjCategory;
import garvidor.companyapp.training.Base_Partion.Main.adapter.AdapterPager_Offers;
import garvidor.companyapp.training.Base_Partion.Main.adapter.AdapterPager_Slider;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Ads;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_All_Train;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Blog_Main;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Btn_Main;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Carets;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Category;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Category1_2;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Free_Files;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Navigation_Drawer;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Shop;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Story;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Teachers;
import garvidor.companyapp.training.Base_Partion.Offline.Act_Offline_Train;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.DiscussSingle.Act_DiscussSingle;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Message.Act_Message;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Activity.Act_Profile_with_fragment;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Activity.Act_Profile_with_fragment_no_discuss;
import garvidor.companyapp.training.Base_Partion.Search.SearchList.Act_Search;
import garvidor.companyapp.training.Base_Partion.Setting_Push.Activity.Act_Setting_Push;
import garvidor.companyapp.training.Base_Partion.Shop.Act_List_All_Shop;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Activity.Act_ShopProductSingle;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Story.Activity.Act_Story;
import garvidor.companyapp.training.Base_Partion.Teachers.Activity.Teacher.Act_MoreTeacher;
import garvidor.companyapp.training.Base_Partion.Training.Activity.MyTrians.Act_MyTrains;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent.Act_Training_Single_Percent;
import garvidor.companyapp.training.Base_Partion.User_Favorite.Activity.Act_User_Favorite;
import garvidor.companyapp.training.Base_Partion.Wallet_Payment.Activity.Act_WalletCharge;
import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.CustomEditText;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.GridSpacingItemDecoration;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Slider.ImageSlideAdapter_round;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * MainPresenter receives this activity for both of its listener arguments in onCreate and reports
 * every request through the callbacks below, while Adapter_Navigation_Drawer calls OnclickListener
 * with the title of the tapped drawer entry.
 */
public class Act_Main extends AppCompatActivity implements MainView, UnauthorizedView, NavigationView.OnNavigationItemSelectedListener, Adapter_Navigation_Drawer.OnclickListener {

    /**
     * Static, so other screens see it too; onCreate and link_intent copy Splash.CONFIGS into it.
     * Code here reads it both by scanning for a type and at the fixed positions 9 and 11, so with
     * fewer than ten or twelve entries those get calls throw inside the callers' catch blocks.
     */
    public static List<Obj_Configs> configs;
    /**
     * Set to the newest instance in onCreate and handed out by getInstance; nothing here clears it
     * in onDestroy.
     */
    public static Act_Main main;
    /**
     * Static but rebuilt in every onCreate; login checks, wallet values, message counts and the
     * file URL prefix used for every image load all come from it.
     */
    private static ClsSharedPreference sharedPreference;
    public RelativeLayout offersLayout;
    // Activity Vars
    public RelativeLayout layoutMain;
    public NestedScrollView scrollMain;
    /**
     * Filled from the home response and used by both category row requests, their retries in
     * retryReq and the more links in tv_more_category1 and tv_more_category2; they are null until
     * that response arrives.
     */
    public String firstCategoryUuid;
    public String secondCategoryUuid;
    /**
     * Row titles taken from the category row answers and passed to Act_Category by the more links.
     */
    public String category1Title;
    public LinearLayout baseLayout;
    public String category2Title;
    public LinearLayout blogLayout;
    public ViewPager topViewPager;
    public CircleIndicator topIndicator;
    public RecyclerView trainList;
    public RecyclerView storyList;
    public RecyclerView adsList;
    public ImageView topBanner;
    public ViewPager offerViewPager;
    public View sliderFrame;
    public RecyclerView categoryList;
    public RecyclerView category1List;
    public RecyclerView category2List;
    public CustomTextView title1Text;
    public CustomTextView title2Text;
    public RecyclerView drawerList;
    public ImageView footerBanner;
    public ImageView middleBanner;
    public RelativeLayout teachersLayout;
    public RecyclerView teachersList;
    public RecyclerView shopList;
    public RecyclerView tagsList;
    public RecyclerView blogList;
    public RecyclerView btnList;
    public AdvanceDrawerLayout drawerLayout;
    public LinearLayout shopLayout;
    public LinearLayout teachersLinear;
    public LinearLayout categoryLayout;
    public LinearLayout category1Layout;
    public LinearLayout category2Layout;
    public LinearLayout offerLayout;
    public LinearLayout trainingLayout;
    public LinearLayout storyLayout;
    public TextView userNameText;
    public ImageView userImage;
    public RelativeLayout newVersionLayout;
    public RecyclerView freeFileList;
    public LinearLayout freeFilesLayout;
    public ImageView badgeView;
    public FrameLayout inboxFrame;
    public CustomEditText searchEdit;
    public BtnView podcastButton;
    public BtnView channelButton;
    public BtnView trainButton;
    public BtnView myTrainButton;
    public BtnView giftButton;
    public BtnView faqButton;
    public RetrofitApiInterface apiService;
    /**
     * Set by the first back press outside the drawer and cleared by a Handler two seconds later; a
     * second press inside that window exits.
     */
    public boolean backPressedOnce;
    public RelativeLayout chatLayout;
    private AdapterPager_Slider adapterPager_slider;
    private AdapterPager_Slider adapterPager_slideroff;
    private Adapter_Story adapter_story_offline;
    private Adapter_Blog_Main adapter_blogMain;
    private Adapter_Blog_Main adapter_blogofflineMain;
    private Adapter_Teachers adapter_teachers;
    private Adapter_Teachers adapter_teachers_offline;
    private Adapter_Free_Files adapter_free_files;
    private Adapter_Category adapter_category;
    private Adapter_Category adapter_category_offline;
    private Adapter_Category1_2 adapter_category1;
    private Adapter_Category1_2 adapter_category2;
    private AdapterPager_Offers adapterPager_offers;
    private Adapter_All_Train adapter_train;
    private Adapter_All_Train adapter_all_trainOffline;
    private Adapter_Shop adapter_shop;
    private Adapter_Shop adapter_shopoffline;
    private MainPresenter mainPresenter;
    /**
     * Names of the home requests still without a successful answer. initi and Responce add a name
     * for each request they send, each success callback removes its name while failures leave it,
     * and changeCounter, allItemsDone and the retry bar decide from its size whether anything must
     * be sent again.
     */
    private List<String> requested = new ArrayList<>();
    private List<Obj_blog> list_blog;
    private List<Obj_Teacher> list_teachers;
    private List<Obj_Btn> list_btn;
    private List<Obj_Carets> list_carets;
    private List<Obj_Data> list_train;
    private List<Obj_Slider> list_Ads;
    private List<Obj_File_Free> list_free_files;
    private List<Obj_Data> list_trainoffline;
    private List<Obj_Slider> list_offers;
    private List<CategoryList> list_category1;
    private List<CategoryList> list_category2;
    private List<Obj_Data> list_shop;
    private List<Obj_Category> list_category;
    private List<Obj_Story> list_story;
    private List<Obj_Story> list_storyfiles_all;
    private List<Obj_Story> list_storyfiles_final_sort;
    private List<Obj_Story> obj_story_files;
    private List<Obj_Slider> listSlider;
    /**
     * The Android release string, sent with every getDataHome call, including its retry.
     */
    private String device_version = Build.VERSION.RELEASE;
    private String update_msg = "";
    private String last_update;
    /**
     * Starts from Act_List_All_Channel.newPostCount and is replaced by the home response's channel
     * count; initiBtnView badges the channel button when it is above zero.
     */
    private int channelNewItemCount;
    // Adapters
    private Adapter_Story adapter_story;
    private Adapter_Navigation_Drawer adapter_navigation_drawer;
    private Adapter_Carets adapter_carets;
    private Adapter_Btn_Main adapter_btn;
    private Adapter_Ads adapter_Ads;
    private Global.RtlGridLayoutManager mLayoutManager;
    private Global.RtlGridLayoutManager gLayoutManager;
    private List<Obj_Navigation_Drawer_Item> navigation_drawer_items;
    private Runnable animateViewPager;
    private Handler handler;
    private Number_Formater_Aln number_aln;
    private String value_link;
    private String type_link;
    private Dialog_Custom Dialog_CustomeInst;
    private Context continst;
    private Snackbar snackbarLoading;
    private Snackbar snackbarRetry;
    private DbAdapter dbAdapter;
    private ProviderSetPercent providerSetPercent;
    private String version_app;
    private String link_app;
    private String isPayed;
    /**
     * Server time taken from the home response and handed to the story adapter with the list; it
     * is still 0 if the stories answer arrives first.
     */
    private long currentTime = 0;
    //helpers for permission
    private final int PERMISSION_WRITE_REQUEST_CODE = 1;
    private final int PERMISSION_READ_REQUEST_CODE = 3;
    //slider animation
    private final long ANIM_VIEWPAGER_DELAY = 5000;
    private final long ANIM_VIEWPAGER_DELAY_USER_VIEW = 10000;
    /**
     * True while the user drags the slider; onSliderAutoScroll then neither pages nor reposts
     * itself, which ends the chain until the next touch release.
     */
    private boolean stopSliding = false;
    /**
     * Last slider page reported by PageChangeListener.
     */
    private int selectedViewPager = 0;
    /**
     * counter counts callbacks in the current round of home requests and totalItems is how many
     * are expected; changeCounter and allItemsDone compare them to end the round. Example: initi
     * sends 6 requests, totalItems becomes 6, and the sixth callback of any kind makes counter 6.
     */
    private int counter = 0;
    private int totalItems = 0;
    /**
     * Collects one JSON object per locally stored channel in onCreate; its string form becomes
     * last_update.
     */
    private JSONArray jsonArray_update = new JSONArray();

    /**
     * Request names stored in requested. They are final fields with literal values, which makes
     * them constants that retryReq's switch can use as case labels; giving any of them a computed
     * value would stop that switch from compiling.
     */
    public final String dataHomeRequest = "getDataHome";
    public final String slidersRequest = "getSliders";
    public final String trainsRequest = "getTrains";
    public final String bannerRequest = "getBanner";
    public final String specialOfferRequest = "getSpecialOffer";
    public final String categoriesRequest = "getCategories";
    public final String category1Request = "getCategory1";
    public final String category2Request = "getCategory2";
    public final String hashtagsRequest = "getHashtags";
    public final String teachersRequest = "getTeachers";
    public final String storiesRequest = "getStories";
    public final String adRequest = "getAd";
    public final String shopProductsRequest = "getShopProducts";
    public final String blogsRequest = "getBlogs";
    public final String freeFilesRequest = "getFreeFiles";

    /**
     * Button titles matched by exact text in setBadgeItemBtn to set the forum and channel badges.
     */
    public final String forumBadgeTitle = "تالار گفتمان";
    public final String channelBadgeTitle = "کانال\u200cهای آموزشی";

    /**
     * Fills each section with placeholder items flagged "offline" so the screen has its shape
     * before data arrives; one object is added several times and its image field holds a drawable
     * resource id as a string. create_adapter builds the real adapters next but they are only
     * attached in the response callbacks, so these placeholders stay visible until each section's
     * answer replaces them. The catch keeps a failure here from stopping onCreate.
     */
    private void Datafake() {
        try {
            //List Train
            ArrayList<Obj_Data> list_trainOff = new ArrayList<>();

            Obj_Data obj_data_train = new Obj_Data();
            obj_data_train.setImagePath(String.valueOf(R.drawable.ic_placholder_large));
            list_trainOff.add(obj_data_train);
            list_trainOff.add(obj_data_train);
            list_trainOff.add(obj_data_train);

            adapter_all_trainOffline = new Adapter_All_Train(continst, "offline", sharedPreference.get_Percent_Active());
            adapter_all_trainOffline.setData(list_trainOff);
            trainList.setAdapter(adapter_all_trainOffline);

            //List Blog
            ArrayList<Obj_blog> list_blogOff = new ArrayList<>();

            Obj_blog obj_blog = new Obj_blog();
            obj_blog.setImage(String.valueOf(R.drawable.ic_placholder));
            list_blogOff.add(obj_blog);
            list_blogOff.add(obj_blog);
            list_blogOff.add(obj_blog);

            adapter_blogofflineMain = new Adapter_Blog_Main(continst, "offline");
            adapter_blogofflineMain.setData(list_blogOff);
            blogList.setAdapter(adapter_blogofflineMain);


            //shop
            ArrayList<Obj_Data> list_shopOff = new ArrayList<>();
            Obj_Data obj_data = new Obj_Data();
            obj_data.setImagePath(String.valueOf(R.drawable.ic_placholder));
            list_shopOff.add(obj_data);
            list_shopOff.add(obj_data);
            list_shopOff.add(obj_data);

            adapter_shopoffline = new Adapter_Shop(continst, "offline");
            adapter_shopoffline.setData(list_shopOff);
            shopList.setAdapter(adapter_shopoffline);

            //category
            ArrayList<Obj_Category> list_category_offline = new ArrayList<>();
            Obj_Category obj_category = new Obj_Category();
            obj_category.setImage(String.valueOf(R.drawable.ic_placholder_large));

            list_category_offline.add(obj_category);
            list_category_offline.add(obj_category);
            list_category_offline.add(obj_category);
            list_category_offline.add(obj_category);
            adapter_category_offline = new Adapter_Category(continst, "offline");
            adapter_category_offline.setData(list_category_offline);
            categoryList.setAdapter(adapter_category_offline);


            //teacher
            ArrayList<Obj_Teacher> list_teacherOff = new ArrayList<>();
            Obj_Teacher obj_teacher = new Obj_Teacher();
            obj_teacher.setImage(String.valueOf(R.drawable.ic_placholder));
            list_teacherOff.add(obj_teacher);
            list_teacherOff.add(obj_teacher);
            list_teacherOff.add(obj_teacher);
            list_teacherOff.add(obj_teacher);
            adapter_teachers_offline = new Adapter_Teachers(continst, "offline");
            adapter_teachers_offline.setData(list_teacherOff);
            teachersList.setAdapter(adapter_teachers_offline);

            //story
            ArrayList<Obj_Story> list_storyOff = new ArrayList<>();
            Obj_Story obj_story = new Obj_Story();
            obj_story.setImgPath(String.valueOf(R.drawable.ic_placholder));
            list_storyOff.add(obj_story);
            list_storyOff.add(obj_story);
            list_storyOff.add(obj_story);
            list_storyOff.add(obj_story);
            list_storyOff.add(obj_story);
            adapter_story_offline = new Adapter_Story(continst, "offline", new Adapter_Story.OnStoryClickListener() {
                @Override
                public void onStoryClick(String type_show, int pos, long currentTime, List<Obj_Story> stories, ImageView transitionImage) {
                    // Only a click reported with a type other than "offline" opens Act_Story,
                    // handing over the whole list and the tapped position with a shared-element
                    // transition from the tapped image, so these placeholder stories don't
                    // navigate.
                    if (type_show == null || !type_show.equals("offline")) {
                        Intent intent = new Intent(Act_Main.this, Act_Story.class);
                        intent.putExtra("current_time", currentTime);
                        intent.putExtra("type_show", "all");
                        intent.putParcelableArrayListExtra("stories", (ArrayList<? extends Parcelable>) stories);
                        intent.putExtra("pos", pos);

                        Log.i("LOG", "SEND INTENT POSITION IS:"+pos);
                        Log.i("LOG", "SEND INTENT UUID IS:"+stories.get(pos).getUuid());
                        Log.i("LOG", "SEND INTENT INFO IS:"+stories.get(pos).getImgPath());

                        startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(Act_Main.this, transitionImage, ViewCompat.getTransitionName(transitionImage)).toBundle());
                    }
                }
            });
            adapter_story_offline.setData(list_storyOff, null, 0);
            storyList.setAdapter(adapter_story_offline);

            //banner
            ArrayList<Obj_Slider> list_sliderOff = new ArrayList<>();
            Obj_Slider obj_slider = new Obj_Slider();
            obj_slider.setCover(String.valueOf(R.drawable.ic_placholder_large));
            list_sliderOff.add(obj_slider);
            list_sliderOff.add(obj_slider);

            adapterPager_slideroff = new AdapterPager_Slider(continst, "offline");
            adapterPager_slideroff.setData(list_sliderOff);
            topViewPager.setAdapter(adapterPager_slideroff);

            ViewGroup.LayoutParams params = topViewPager.getLayoutParams();
            // The slider height is half of the screen size less the _20mdp dimension; for a 1080
            // px screen size and a 40 px dimension that is (1080 - 40) / 2 = 520 px. initSlider
            // applies the same height again when real slides arrive.
            params.height = (int) ((Global.getSizeScreen(continst) - getResources().getDimension(R.dimen._20mdp)) / 2);
            topViewPager.setLayoutParams(params);

            // The slider frame is shown for the placeholders; a failed or empty slider answer
            // hides it again.
            sliderFrame.setVisibility(View.VISIBLE);

            //offer
            List<Obj_Slider> offerOff = new ArrayList<>();
            Obj_Slider obj_slider1 = new Obj_Slider();
            obj_slider1.setCover(String.valueOf(R.drawable.ic_placholder_large));
            offerOff.add(obj_slider1);
            offerOff.add(obj_slider1);

            // create_adapter replaces adapterPager_offers right after, and Responce_special_offer
            // fills that replacement.
            adapterPager_offers = new AdapterPager_Offers(continst, "offline");
            adapterPager_offers.setData(list_sliderOff);
            offerViewPager.setAdapter(adapterPager_offers);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by blockDevice and blockUser to wipe the downloaded files. Where Global says a storage
     * permission is needed, a missing read permission is requested first, then a missing write
     * permission, one per call; only when neither is missing are the local and SD file directories
     * deleted. A call that ends in a request deletes nothing, and onRequestPermissionsResult only
     * shows a toast.
     */
    private void Permission() {

        try {

            if (!Global.checkNotNeedPermissionStorage() && !checkPermissionReadEx()) {
                requestPermissionReadEx();
            } else if (!Global.checkNotNeedPermissionStorage() && !checkPermissionWriteEx()) {
                requestPermissionWriteEx();
            } else {
                deleteDirectory(new File(Global.getProviderFindFile(continst).getLocalDirFiles()));
                deleteDirectory(new File(Global.getProviderFindFile(continst).getSdDirFiles()));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks up every view the activity keeps and wires the header and more-link click listeners;
     * onCreate runs it right after setContentView, before anything else touches these fields. The
     * BtnView buttons get their listeners later in initiBtnView, once the home response names the
     * gift and podcast products.
     */
    private void _bindViews() {
        layoutMain = (RelativeLayout) findViewById(R.id.layout_main);
        scrollMain = (NestedScrollView) findViewById(R.id.sv_Main);
        chatLayout = (RelativeLayout) findViewById(R.id.rl_reyChat);
        baseLayout = (LinearLayout) findViewById(R.id.ll_base);
        blogLayout = (LinearLayout) findViewById(R.id.ll_blog);
        topViewPager = (ViewPager) findViewById(R.id.viewpagerTop);
        topIndicator = (CircleIndicator) findViewById(R.id.indicator);
        RelativeLayout trainLayout = (RelativeLayout) findViewById(R.id.rl_train);
        View storiesLine = findViewById(R.id.h_line_stories);
        RelativeLayout blogLayout = (RelativeLayout) findViewById(R.id.rl_blog);
        trainList = (RecyclerView) findViewById(R.id.rv_train);
        storyList = (RecyclerView) findViewById(R.id.rv_story);
        adsList = (RecyclerView) findViewById(R.id.rv_Ads);
        topBanner = (ImageView) findViewById(R.id.iv_banner_top);
        offersLayout = (RelativeLayout) findViewById(R.id.rl_best_offers);
        offerViewPager = (ViewPager) findViewById(R.id.viewpagerOffer);
        sliderFrame = findViewById(R.id.fl_slider);
        RelativeLayout category_layout = (RelativeLayout) findViewById(R.id.rl_category);
        categoryList = (RecyclerView) findViewById(R.id.rv_category);
        category1List = (RecyclerView) findViewById(R.id.rv_category1);
        category2List = (RecyclerView) findViewById(R.id.rv_category2);
        title1Text = (CustomTextView) findViewById(R.id.tv_title_category1);
        title2Text = (CustomTextView) findViewById(R.id.tv_title_category2);
        drawerList = (RecyclerView) findViewById(R.id.rv_navigation_drawer);
        footerBanner = (ImageView) findViewById(R.id.iv_banner_footer);
        middleBanner = (ImageView) findViewById(R.id.iv_banner_middle);
        teachersLayout = (RelativeLayout) findViewById(R.id.rl_teachers);
        teachersList = (RecyclerView) findViewById(R.id.rv_teachers);
        RelativeLayout rl_shop = (RelativeLayout) findViewById(R.id.rl_shop);
        shopList = (RecyclerView) findViewById(R.id.rv_shop);
        tagsList = (RecyclerView) findViewById(R.id.rv_tags);
        blogList = (RecyclerView) findViewById(R.id.rv_Blog);
        btnList = (RecyclerView) findViewById(R.id.rvBtn);
        drawerLayout = findViewById(R.id.drawer_layout);
        shopLayout = (LinearLayout) findViewById(R.id.ll_shop);
        teachersLinear = (LinearLayout) findViewById(R.id.ll_teachers);
        categoryLayout = (LinearLayout) findViewById(R.id.ll_category);
        category1Layout = (LinearLayout) findViewById(R.id.ll_category1);
        category2Layout = (LinearLayout) findViewById(R.id.ll_category2);
        offerLayout = (LinearLayout) findViewById(R.id.ll_special_offer);
        trainingLayout = (LinearLayout) findViewById(R.id.ll_training);
        storyLayout = (LinearLayout) findViewById(R.id.ll_story);
        userNameText = (TextView) findViewById(R.id.tv_name_user);
        userImage = (ImageView) findViewById(R.id.iv_user);
        newVersionLayout = (RelativeLayout) findViewById(R.id.rl_new_verion);
        freeFileList = (RecyclerView) findViewById(R.id.rvFreeFile);
        freeFilesLayout = (LinearLayout) findViewById(R.id.ll_free_files);

        badgeView = (ImageView) findViewById(R.id.vBadge);
        inboxFrame = findViewById(R.id.fl_inbox);

        searchEdit = findViewById(R.id.etSearch);

        //btnview
        podcastButton = findViewById(R.id.bvPadcast);
        channelButton = findViewById(R.id.bvChannel);
        trainButton = findViewById(R.id.bvTrain);
        myTrainButton = findViewById(R.id.bvMyTrain);
        giftButton = findViewById(R.id.bvGift);
        faqButton = findViewById(R.id.bvFaq);

        findViewById(R.id.tv_newverion).setOnClickListener(view -> onNewVersionClick(view));
        findViewById(R.id.ivInbox).setOnClickListener(view -> onInboxClick(view));
        findViewById(R.id.rl_reyChat).setOnClickListener(view -> onChatClick(view));
        findViewById(R.id.tv_more_category).setOnClickListener(view -> onMoreCategoryClick(view));
        findViewById(R.id.tv_more_free_file).setOnClickListener(view -> onMoreFreeFileClick(view));
        findViewById(R.id.tv_more_category1).setOnClickListener(view -> onMoreCategory1Click(view));
        findViewById(R.id.tv_more_category2).setOnClickListener(view -> onMoreCategory2Click(view));
        findViewById(R.id.tv_more_blog).setOnClickListener(view -> onMoreBlogClick(view));
        findViewById(R.id.tv_more_train).setOnClickListener(view -> onMoreTrainTextClick(view));
        findViewById(R.id.tv_more_shop).setOnClickListener(view -> onMoreShopClick(view));
        findViewById(R.id.iv_user).setOnClickListener(view -> onProfileImageClick(view));
        findViewById(R.id.tv_more_teachers).setOnClickListener(view -> onMoreTeachersClick(view));

        // The search icon opens an empty search screen, while the image next to the edit text
        // passes the typed text through search.
        findViewById(R.id.ivSearch).setOnClickListener(view -> onSearchIconClick(view));
        findViewById(R.id.imgSearch).setOnClickListener(view -> onSearchClick(view));
        findViewById(R.id.iv_navbar).setOnClickListener(view -> onNavigationIconClick(view));


    }

    /**
     * Touch handler for the slider pager. It returns false so the ViewPager still gets every event
     * and swipes normally; the handler only steers the auto-scroll chain.
     */
    @SuppressLint("ClickableViewAccessibility")
    private boolean onSliderTouch(List<Obj_Slider> listSlider, View view, MotionEvent motionEvent) {
        // Asks the ancestors not to intercept this gesture, so a horizontal swipe on the slider
        // isn't taken over as vertical scrolling of the page.
        view.getParent().requestDisallowInterceptTouchEvent(true);
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                // Lifting the finger restarts auto-scroll with the longer 10 s delay, but only
                // when there are slides, since runnable needs the list size.
                if (listSlider != null && listSlider.size() != 0) {
                    //slider count is bigger than 0
                    stopSliding = false;
                    // The chain already posted is cancelled first; runnable creates a fresh
                    // handler, so the posting below goes through the new one.
                    if (handler != null) handler.removeCallbacks(animateViewPager);
                    runnable(listSlider.size());
                    handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY_USER_VIEW);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The first MOVE of a drag removes the pending step; stopSliding keeps later MOVE
                // events from repeating that and makes a step that runs anyway skip its repost.
                if (handler != null && !stopSliding) {
                    stopSliding = true;
                    handler.removeCallbacks(animateViewPager);
                }
                break;
        }
        return false;
    }

    // drag the new version bar to the side to dismiss it
    private boolean onNewVersionTouch(View view, MotionEvent event) {
        // The bar follows the finger with its centre under rawX and is not moved to a position
        // left of x = 0. On release, a left edge more than 250 px in means dismissal: it slides
        // out to twice its width in 200 ms and is hidden 300 ms later, after the animation.
        // Example: width 400 and release at rawX 500 give 500 - 200 = 300 > 250, so it goes; at
        // rawX 400 the value is 200 and the bar snaps back to translationX 0.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if ((int) event.getRawX() - newVersionLayout.getWidth() / 2 > 0) {
                    newVersionLayout.setX((int) event.getRawX() - newVersionLayout.getWidth() / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
                if ((int) event.getRawX() - newVersionLayout.getWidth() / 2 > 250) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(newVersionLayout, "translationX", newVersionLayout.getWidth() * 2);
                    animator.setDuration(200);
                    animator.start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            newVersionLayout.setVisibility(View.GONE);
                        }
                    }, 300);
                } else {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(newVersionLayout, "translationX", 0.0f);
                    animator.setDuration(200);
                    animator.start();
                }
                break;
        }
        // Returning true consumes every event, so the bar keeps receiving the MOVE and UP events
        // of the drag.
        return true;
    }

    /**
     * Only the keyboard's search action is handled: it opens Act_Search with the typed text and
     * consumes the action; any other action returns false so the edit text's default handling
     * runs.
     */
    private boolean onSearchEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            Intent intent = new Intent(continst, Act_Search.class);
            intent.putExtra("text_search", searchEdit.getText().toString());
            startActivity(intent);
            return true;
        }
        return false;
    }

    private void onNavigationIconClick(View view) {
        onClickNavigationIcon(view);
    }

    private void onSearchIconClick(View view) {
        ivSearch();
    }

    private void onTrainButtonClick(View view) {
        tv_more_train();
    }

    private void onFaqClick(View view) {
        Intent i = new Intent(continst, Act_FAQ.class);
        startActivity(i);
    }

    /**
     * Guests get the login prompt instead of the screen; the channel, inbox and chat handlers use
     * the same gate.
     */
    private void openMyTrains(View view) {
        if (!sharedPreference.isLoggedIn()) {
            showdialogin();
        } else {
            Intent i = new Intent(continst, Act_MyTrains.class);
            startActivity(i);
        }
    }

    /**
     * The gift and podcast buttons open the products named in the home response's static_uuids;
     * getClassByTypeProduct picks the screen from the product type and the uuid goes in as
     * product_uuid. The response is captured by the lambda, so only a later home response that
     * sets the listener again changes the target.
     */
    private void onGiftClick(Ser_First_Page response, View view) {
        Intent intent = getIntentByTypeProduct(response.getStatic_uuids().getProduct_gift().getType());
        intent.putExtra("product_uuid", response.getStatic_uuids().getProduct_gift().getUuid());
        startActivity(intent);
    }

    private void onPodcastClick(Ser_First_Page response, View view) {
        Intent intent = getIntentByTypeProduct(response.getStatic_uuids().getProduct_padcast().getType());
        intent.putExtra("product_uuid", response.getStatic_uuids().getProduct_padcast().getUuid());
        startActivity(intent);
    }

    private void onChannelClick(View view) {
        if (!sharedPreference.isLoggedIn()) {
            showdialogin();
        } else {
            Intent intent = new Intent(continst, Act_List_All_Channel.class);
            startActivity(intent);
        }
    }

    /**
     * One step of the auto-scroll chain. On the last page it jumps back to page 0 without
     * animation, otherwise it moves one page forward animated, then posts itself again after 5 s.
     * Example with 3 slides: 0, 1, 2, 0. While stopSliding is true it neither moves nor reposts,
     * which ends the chain.
     */
    private void onSliderAutoScroll(int list_size) {
        if (!stopSliding) {
            if (topViewPager.getCurrentItem() == list_size - 1) {
                topViewPager.setCurrentItem(0);
            } else {
                topViewPager.setCurrentItem(topViewPager.getCurrentItem() + 1, true);
            }
            handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
        }
    }

    /**
     * Confirms logout: the dialog closes and the presenter is asked to log out; Responce_logout
     * and both logout failure callbacks clear the session and restart at Splash, so the outcome is
     * the same whether or not the server answers.
     */
    private void onDialogOkClick(View view) {
        Dialog_CustomeInst.dismiss();
        mainPresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getAndroidDeviceId(), Global.getMacAddr(), 0);
    }

    private void onDialogCancelClick(View view) {
        Dialog_CustomeInst.dismiss();
    }

    /**
     * Creates the real adapters and layout managers for every list. Only the button list gets its
     * adapter here; the others are attached in their response callbacks, so the placeholders from
     * Datafake stay until then. Each RecyclerView gets its own new layout manager, since one
     * manager can't serve two RecyclerViews; gLayoutManager is reassigned for each and ends up
     * holding the tags list's manager.
     */
    @SuppressLint("WrongConstant")
    private void create_adapter() {
        adapterPager_slider = new AdapterPager_Slider(continst, "");
        // With clipping off, a page margin and three offscreen pages, the neighbouring slides are
        // laid out and can show beside the current one; the true argument reverses the drawing
        // order for the page transformer.
        topViewPager.setClipChildren(false);
        topViewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.padding_medium));
        topViewPager.setOffscreenPageLimit(3);
        topViewPager.setPageTransformer(true, new AlphaPageTransformer());


        //story
        list_story = new ArrayList<>();
        // The real story adapter uses the same click rule as the placeholder one; it is built with
        // a null type, which passes the check and opens Act_Story.
        adapter_story = new Adapter_Story(continst, null, new Adapter_Story.OnStoryClickListener() {
            @Override
            public void onStoryClick(String type_show, int pos, long currentTime, List<Obj_Story> stories, ImageView transitionImage) {
                if (type_show == null || !type_show.equals("offline")) {
                    Intent intent = new Intent(Act_Main.this, Act_Story.class);
                    intent.putExtra("current_time", currentTime);
                    intent.putExtra("type_show", "all");
                    intent.putParcelableArrayListExtra("stories", (ArrayList<? extends Parcelable>) stories);
                    intent.putExtra("pos", pos);

                    Log.i("LOG", "SEND INTENT POSITION IS:"+pos);
                    Log.i("LOG", "SEND INTENT UUID IS:"+stories.get(pos).getUuid());
                    Log.i("LOG", "SEND INTENT INFO IS:"+stories.get(pos).getImgPath());

                    startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(Act_Main.this, transitionImage, ViewCompat.getTransitionName(transitionImage)).toBundle());
                }
            }
        });
        Global.RtlGridLayoutManager layoutManager_story = new Global.RtlGridLayoutManager(continst, 1, Global.RtlGridLayoutManager.HORIZONTAL, false);
        storyList.setLayoutManager(layoutManager_story);
        storyList.setHasFixedSize(true);
        storyList.setNestedScrollingEnabled(true);
        storyList.addItemDecoration(new GridSpacingItemDecoration(2, 2, true));

        //blog
        list_blog = new ArrayList<>();
        adapter_blogMain = new Adapter_Blog_Main(continst, "main");
        Global.RtlGridLayoutManager layoutManager_blog = new Global.RtlGridLayoutManager(continst, 1, Global.RtlGridLayoutManager.HORIZONTAL, false);
        blogList.setLayoutManager(layoutManager_blog);
        blogList.setHasFixedSize(true);
        blogList.setNestedScrollingEnabled(true);
        blogList.addItemDecoration(new GridSpacingItemDecoration(2, 2, true));

        //btn
        list_btn = new ArrayList<>();
        adapter_btn = new Adapter_Btn_Main(continst);
        // The button grid is vertical with three columns and doesn't nest-scroll, so it lays out
        // inside the main scroll view; initiBtnList fills list_btn later and notifies the adapter.
        Global.RtlGridLayoutManager layoutManager_btn = new Global.RtlGridLayoutManager(continst, 3, Global.RtlGridLayoutManager.VERTICAL, false);
        btnList.setLayoutManager(layoutManager_btn);
        btnList.setHasFixedSize(true);
        btnList.setNestedScrollingEnabled(false);
        adapter_btn.setData(list_btn);
        btnList.setAdapter(adapter_btn);

        //training
        list_train = new ArrayList<>();
        // The adapter receives the percent flag once here, so a later change of that preference
        // only shows after the next onCreate.
        adapter_train = new Adapter_All_Train(continst, "main", sharedPreference.get_Percent_Active());
        mLayoutManager = new Global.RtlGridLayoutManager(continst, 1, Global.RtlGridLayoutManager.HORIZONTAL, false);
        trainList.setLayoutManager(mLayoutManager);
        trainList.setHasFixedSize(true);
        trainList.setNestedScrollingEnabled(true);

        //offer
        list_offers = new ArrayList<>();
        adapterPager_offers = new AdapterPager_Offers(continst, "main");
        offerViewPager.setClipChildren(false);
        offerViewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.padding_medium));
        offerViewPager.setOffscreenPageLimit(3);
        offerViewPager.setPageTransformer(false, new AlphaAndScalePageTransformer());

        //freefiles
        list_free_files = new ArrayList<>();
        adapter_free_files = new Adapter_Free_Files(continst, 0);
        Global.RtlGridLayoutManager layoutManager_free_files = new Global.RtlGridLayoutManager(continst, 1, Global.RtlGridLayoutManager.HORIZONTAL, false);
        freeFileList.setLayoutManager(layoutManager_free_files);
        freeFileList.setHasFixedSize(true);
        freeFileList.setNestedScrollingEnabled(true);

        //shop

        list_shop = new ArrayList<>();
        adapter_shop = new Adapter_Shop(continst, "main");
        Global.RtlGridLayoutManager layoutManager_shop = new Global.RtlGridLayoutManager(continst, 1, Global.RtlGridLayoutManager.HORIZONTAL, false);
        shopList.setLayoutManager(layoutManager_shop);
        shopList.setHasFixedSize(true);
        shopList.setNestedScrollingEnabled(true);

        // category
        list_category = new ArrayList<>();
        adapter_category = new Adapter_Category(continst, "main");
        gLayoutManager = new Global.RtlGridLayoutManager(continst, 1, Global.RtlGridLayoutManager.HORIZONTAL, false);
        categoryList.addItemDecoration(new GridSpacingItemDecoration(2, 2, true));
        categoryList.setHasFixedSize(true);
        categoryList.setNestedScrollingEnabled(false);
        categoryList.setLayoutManager(gLayoutManager);

        // category1
        list_category1 = new ArrayList<>();
        adapter_category1 = new Adapter_Category1_2(continst, "main");
        gLayoutManager = new Global.RtlGridLayoutManager(continst, 1, Global.RtlGridLayoutManager.HORIZONTAL, false);
        category1List.addItemDecoration(new GridSpacingItemDecoration(2, 2, true));
        category1List.setHasFixedSize(true);
        category1List.setNestedScrollingEnabled(false);
        category1List.setLayoutManager(gLayoutManager);

        // category2
        list_category2 = new ArrayList<>();
        adapter_category2 = new Adapter_Category1_2(continst, "main");
        gLayoutManager = new Global.RtlGridLayoutManager(continst, 1, Global.RtlGridLayoutManager.HORIZONTAL, false);
        category2List.addItemDecoration(new GridSpacingItemDecoration(2, 2, true));
        category2List.setHasFixedSize(true);
        category2List.setNestedScrollingEnabled(false);
        category2List.setLayoutManager(gLayoutManager);

        //Tags
        list_carets = new ArrayList<>();
        adapter_carets = new Adapter_Carets(continst, "all");
        gLayoutManager = new Global.RtlGridLayoutManager(continst, 1, Global.RtlGridLayoutManager.HORIZONTAL, false);
        tagsList.setHasFixedSize(true);
        tagsList.setNestedScrollingEnabled(false);
        tagsList.setLayoutManager(gLayoutManager);
        //ads
        list_Ads = new ArrayList<>();
        adapter_Ads = new Adapter_Ads(continst);
        adsList.setHasFixedSize(true);
        adsList.setNestedScrollingEnabled(false);
        // Ads use a plain vertical LinearLayoutManager rather than the RTL grid the other lists
        // use.
        LinearLayoutManager layoutManager = new LinearLayoutManager(continst, RecyclerView.VERTICAL, false);
        adsList.setLayoutManager(layoutManager);

        //teachers
        list_teachers = new ArrayList<>();
        adapter_teachers = new Adapter_Teachers(continst, "main");
        Global.RtlGridLayoutManager layoutManager_teachers = new Global.RtlGridLayoutManager(continst, 1, Global.RtlGridLayoutManager.HORIZONTAL, false);
        teachersList.setLayoutManager(layoutManager_teachers);
        teachersList.setHasFixedSize(true);
        teachersList.setNestedScrollingEnabled(true);
        teachersList.addItemDecoration(new GridSpacingItemDecoration(2, 2, true));

    }

    /**
     * Shows the inbox badge and shakes the inbox frame when the stored message count is above
     * zero, otherwise hides the badge; onResume and Responce call it after the count may have
     * changed.
     */
    private void badgeVisiblity() {
        if (sharedPreference.getMessageCount() > 0) {
            Animation mShake = AnimationUtils.loadAnimation(continst, R.anim.shake);
            inboxFrame.startAnimation(mShake);
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);

        }
    }

    /**
     * Uppercases only the first character and leaves the rest as it is; null or empty gives an
     * empty string. Example: "acme" becomes "Acme", while "ACME x" is returned unchanged.
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Checks the permission against this activity; Permission uses the read and write checks to
     * decide whether to request before deleting files.
     */
    private boolean checkPermissionReadEx() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private boolean checkPermissionWriteEx() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns the status of the first sort entry with the given type, or -1 when no entry has it.
     * Callers compare the result with 1, so a missing entry counts as disabled and its request is
     * not sent.
     */
    private int checkTypeSortStatus(List<Obj_SortConfigs> list_sort_result, int item) {

        for (int i = 0; i < list_sort_result.size(); i++) {
            if (list_sort_result.get(i).getType() == item) {
                return list_sort_result.get(i).getStatus();
            }
        }

        return -1;

    }

    /**
     * Maps 0 to the category screen, 1 to the training screen (the percent variant when percent
     * mode is on) and 2 to the course screen. Any other value returns this activity's own
     * class.
     */
    private Class<?> getClassByType(int type) {
        switch (type) {
            case 0:
                return Act_Category_Single.class;
            case 1:
                if (sharedPreference.get_Percent_Active()) {
                    return Act_Training_Single_Percent.class;
                } else {
                    return Act_Training_Single.class;
                }
            case 2:
                return Act_Course_Single.class;
            default:
                return Act_Main.class;
        }
    }

    /**
     * Static access to the instance stored in main; null before the first onCreate.
     */
    public static Act_Main getInstance() {
        return Act_Main.main;
    }

    /**
     * Sets up the slider once real slides exist: height as in Datafake, page listener, touch
     * handler, adapter and indicator, then auto-scroll. runnable has to run before postDelayed
     * because it creates both the handler and the runnable being posted. With more than two slides
     * the pager starts in the middle, so 5 slides start at index 2; with one or two it stays on
     * index 0.
     */
    private void initSlider(final List<Obj_Slider> list_slider) {
        try {
            ViewGroup.LayoutParams params = topViewPager.getLayoutParams();
            params.height = (int) ((Global.getSizeScreen(continst) - getResources().getDimension(R.dimen._20mdp)) / 2);
            topViewPager.setLayoutParams(params);

            ImageSlideAdapter_round imageslide = new ImageSlideAdapter_round(continst, list_slider, "");
            imageslide.registerDataSetObserver(topIndicator.getDataSetObserver());
            PageChangeListener pageChangeListener = new PageChangeListener();
            topViewPager.setOnPageChangeListener(pageChangeListener);
            topViewPager.setOnTouchListener((view, event) -> onSliderTouch(list_slider, view, event));
            topViewPager.setAdapter(new ImageSlideAdapter_round(continst, list_slider, ""));
            topIndicator.setViewPager(topViewPager);
            // A fresh handler replaces any earlier one; Responce_slider calls initSlider only
            // while listSlider is still null, so this setup happens once per activity.
            runnable(list_slider.size());

            handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);

            if (list_slider.size() > 2) {
                int middle = list_slider.size() / 2;
                topViewPager.setCurrentItem(middle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The profile button opens the discussion-enabled profile only when config position 9 has type
     * 10 and status 1. It then lists the profile, wallet and contact buttons and sets the forum
     * and channel badges from the response counts.
     */
    private void initiBtnList(final Ser_First_Page response) {
        Intent intent_profile = null;

        if (configs.get(9).getType() == 10 && configs.get(9).getStatus() == 1) {
            intent_profile = new Intent(continst, Act_Profile_with_fragment.class);

        } else {
            intent_profile = new Intent(continst, Act_Profile_with_fragment_no_discuss.class);
        }
        // Clearing first means a second home response, such as after a reload, rebuilds the three
        // buttons instead of appending more.
        list_btn.clear();
        list_btn.add(new Obj_Btn("پروفایل", getResources().getDrawable(R.drawable.ic_profile_btn), intent_profile.putExtra("goto", "result"), true));
        list_btn.add(new Obj_Btn("کیف پول", getResources().getDrawable(R.drawable.ic_wallet_btn), new Intent(continst, Act_WalletCharge.class), true));
        list_btn.add(new Obj_Btn("تماس با ما", getResources().getDrawable(R.drawable.ic_contact_btn), new Intent(continst, Act_contact.class), false));

        adapter_btn.setData(list_btn);
        adapter_btn.notifyDataSetChanged();
        // The badges come from the counts in this response; a title that no button has changes
        // nothing.
        setBadgeItemBtn(forumBadgeTitle, response.getForum_count() > 0);
        setBadgeItemBtn(channelBadgeTitle, response.getChannel_count() > 0);
    }

    /**
     * Wires the BtnView row from the home response. The gift and podcast buttons take their titles
     * and targets from static_uuids, so a missing entry there throws inside Responce's catch and
     * leaves the channel button unset. The channel button shows only when the config that
     * Global.getPositionTypeConfig finds for 9 has status 1, and setBadgeItemBtnView only ever
     * turns its badge on.
     */
    private void initiBtnView(Ser_First_Page response) {
        trainButton.setOnClickView(view -> onTrainButtonClick(view));
        faqButton.setOnClickView(view -> onFaqClick(view));
        myTrainButton.setOnClickView(view -> openMyTrains(view));

        //set gift product
        giftButton.setTitle(response.getStatic_uuids().getProduct_gift().getTitle());
        giftButton.setOnClickView(view -> onGiftClick(response, view));

        //set padcast product
        podcastButton.setTitle(response.getStatic_uuids().getProduct_padcast().getTitle());
        podcastButton.setOnClickView(view -> onPodcastClick(response, view));

        //set channel
        if (configs.get(Global.getPositionTypeConfig(configs, 9)).getStatus() == 1) {
            channelButton.setVisibility(View.VISIBLE);
            channelButton.setOnClickView(view -> onChannelClick(view));
            setBadgeItemBtnView(channelButton, channelNewItemCount > 0);
        } else {
            channelButton.setVisibility(View.GONE);
        }
    }

    /**
     * childIndex is the child index in baseLayout and sortType is the sort type to look up. Only
     * the first sort entry with that type is used, and a missing type adds nothing, which hides the
     * view.
     */
    private void insertViewSortConfig(List<Obj_SortConfigs> list_sort_result, int childIndex, int sortType, ArrayList<SortViewData> sort_viewdata_list) {
        for (int j = 0; j < list_sort_result.size(); j++) {
            if (list_sort_result.get(j).getType() == sortType) {
                sort_viewdata_list.add(new SortViewData(list_sort_result.get(j).getSort(), list_sort_result.get(j).getStatus(), baseLayout.getChildAt(childIndex)));
                break;
            }
        }
    }

    /**
     * Walks the services reported by ActivityManager and returns true on the first one whose class
     * name equals the given class's name exactly.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The three banner handlers pass slot 0, 1 or 2 of the banner answer to Global.IntentMain,
     * which receives the file type, action type, target, action uuid and file path of that slot.
     * The answer is captured when Responce_banner sets the listener.
     */
    private void onBannerOneClick(Ser_Sliders response, View view) {
        ((Global) Act_Main.this.getApplication()).IntentMain(continst, response.getData().get(0).getFile().getType(), response.getData().get(0).getAction_type(), response.getData().get(0).getTarget(),
                response.getData().get(0).getAction_uuid(), response.getData().get(0).getFile().getPath());
    }

    private void onBannerTwoClick(Ser_Sliders response, View view) {
        ((Global) Act_Main.this.getApplication()).IntentMain(continst, response.getData().get(1).getFile().getType(), response.getData().get(1).getAction_type(), response.getData().get(1).getTarget(),
                response.getData().get(1).getAction_uuid(), response.getData().get(1).getFile().getPath());
    }

    private void onBannerThreeClick(Ser_Sliders response, View view) {
        ((Global) Act_Main.this.getApplication()).IntentMain(continst, response.getData().get(2).getFile().getType(), response.getData().get(2).getAction_type(), response.getData().get(2).getTarget(),
                response.getData().get(2).getAction_uuid(), response.getData().get(2).getFile().getPath());
    }

    /**
     * Orders by the sort value, ascending. Collections.sort is stable, so sections with equal sort
     * values keep their order from the layout.
     */
    static int compareSortViewData(SortViewData a, SortViewData b) {
        return Integer.compare(a.sort, b.sort);
    }

    private void onNewVersionClick(View view) {
        new_version();
    }

    private void onInboxClick(View view) {
        ivInbox();
    }

    private void onChatClick(View view) {
        Rey_Chat();
    }

    private void onMoreCategoryClick(View view) {
        tv_more_category();
    }

    private void onMoreFreeFileClick(View view) {
        tv_more_free_file();
    }

    private void onMoreCategory1Click(View view) {
        tv_more_category1();
    }

    private void onMoreCategory2Click(View view) {
        tv_more_category2();
    }

    private void onMoreBlogClick(View view) {
        tv_more_blog();
    }

    private void onMoreTrainTextClick(View view) {
        tv_more_train();
    }

    private void onMoreShopClick(View view) {
        tv_more_shop();
    }

    private void onProfileImageClick(View view) {
        clickImg();
    }

    private void onMoreTeachersClick(View view) {
        tv_more_teachers();
    }

    private void onSearchClick(View view) {
        search();
    }

    /**
     * Toggles the drawer on the right edge; onBackPressed closes the same side first.
     */
    public void onClickNavigationIcon(View view) {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            drawerLayout.openDrawer(Gravity.RIGHT);
        }
    }

    /**
     * Order matters: views are bound first, then main, preferences, configs and the presenter are
     * set, then deep-link extras, the local channel timestamps, sizes, snackbars, initi, the
     * drawer and setConfig. setConfig removes drawer entries and so must follow
     * setUpNavigationDrawer, and Datafake runs before create_adapter so the placeholders stay
     * attached until real answers arrive.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        _bindViews();

        continst = this;
        main = this;
        sharedPreference = new ClsSharedPreference(this);
        sharedPreference.set_Story_watch(false);
        Global.clearCache();
        number_aln = new Number_Formater_Aln();
        ((Global) getApplication()).getGitHubComponent().inject_first_page(this);
        mainPresenter = new MainPresenter(apiService, this, this);
        configs = Splash.CONFIGS;
        FirebaseMessaging.getInstance().subscribeToTopic("push");
        FirebaseMessaging.getInstance().subscribeToTopic("jaheshemali");

        // When the Firebase instance id resolves, its token goes into Global.refreshedToken and
        // setPushToken sends it; a failed task sends nothing. getDataHome also reads that field,
        // so a home request sent before this completes carries whatever value it held then.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                if (task.isSuccessful() && task.getResult() != null) {
                    Global.refreshedToken = task.getResult().getToken();
                    setPushToken();
                }
            }
        });

        // get count of new messages in channels
        channelNewItemCount = Act_List_All_Channel.newPostCount;

        value_link = getIntent().getStringExtra("value_link");
        type_link = getIntent().getStringExtra("type_link");

        // Either extra triggers navigation; isPayed is still null at this point. With a null
        // type_link the switch in link_intent throws and its catch absorbs it, so nothing opens.
        if (value_link != null || type_link != null) {
            link_intent(type_link, value_link, isPayed);
        }

        // The database is opened and closed around each use here, in onResume and in the story
        // callback.
        dbAdapter = new DbAdapter(continst);
        // The profile image loads from the file URL prefix plus the stored photo path,
        // circle-cropped and without animation; an empty or null path leaves the layout's image.
        if (sharedPreference.getPhotoProfile() != null && !sharedPreference.getPhotoProfile().equals("")) {
            Glide.with(continst).load(sharedPreference.get_file_url() + sharedPreference.getPhotoProfile()).circleCrop().dontAnimate().placeholder(R.drawable.ic_user_placeholder).into(userImage);
        }
        dbAdapter.open();
        // Each stored channel becomes an object with channel_uuid and updated_at; with two
        // channels last_update is a two-element JSON array string, and with none it is null.
        // getDataHome and its retry both send this value.
        List<Ser_Single_Channel> list_update = new ArrayList<>();
        list_update = dbAdapter.SELECT_List_CHANNEL();
        if (list_update.size() > 0) {
            for (int i = 0; i < list_update.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("channel_uuid", list_update.get(i).getUuid());
                    jsonObject.put("updated_at", list_update.get(i).getLast_update_message());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray_update.put(jsonObject);

            }

            last_update = jsonArray_update.toString();
        } else {
            last_update = null;
        }
        dbAdapter.close();

        // The two snackbars are built before initi, because showWait and the result callbacks it
        // sets off call show and dismiss on them.
        setSize();
        setUpSnckBarLoading();
        setUpSnckBarRetry();
        // Splash.ser_sortConfigs carries both the sort order and the general settings; initi
        // stores the rules value that setUpNavigationDrawer reads right after, so the two must
        // stay in this order.
        initi(Splash.ser_sortConfigs);
        setUpNavigationDrawer();
        setConfig();

        Datafake();

        create_adapter();

        newVersionLayout.setOnTouchListener((view, event) -> onNewVersionTouch(view, event));

        searchEdit.setOnEditorActionListener((view, actionId, event) -> onSearchEditorAction(view, actionId, event));

        // A new instance starts with this field null, so the constructor path runs here.
        if (providerSetPercent == null) {
            providerSetPercent = new ProviderSetPercent(continst, apiService);
        } else {
            providerSetPercent.reqSetPercent();
        }
    }

    @Override
    public void onFailure(String errorServer) {
        changeCounter();
        showRetry();
        Toast.makeText(continst, R.string.errorserver, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onFailure_SortConfigs(String errorServer) {
        Toast.makeText(continst, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure_Stories(String errorServer) {
        changeCounter();
        Toast.makeText(continst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        showRetry();
        storyLayout.setVisibility(View.GONE);

    }

    @Override
    public void onFailure_ad(String errorServer) {
        changeCounter();
        Toast.makeText(continst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        adsList.setVisibility(View.GONE);

        showRetry();
    }

    @Override
    public void onFailure_banner(String errorServer) {
        changeCounter();
        Toast.makeText(continst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        showRetry();
        footerBanner.setVisibility(View.GONE);
        topBanner.setVisibility(View.GONE);
        middleBanner.setVisibility(View.GONE);

    }

    @Override
    public void onFailure_blog(String errorServer) {
        changeCounter();
        Toast.makeText(continst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        blogLayout.setVisibility(View.GONE);

        showRetry();
    }

    @Override
    public void onFailure_category(String errorServer) {
        changeCounter();
        Toast.makeText(continst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        categoryLayout.setVisibility(View.GONE);

        showRetry();
    }

    @Override
    public void onFailure_category1_2(String errorServer, CategoryType type) {

        // TYPE1 maps to the first category row; any other value, TYPE2 included, maps to the
        // second.
        if (type == CategoryType.TYPE1)
            category1Layout.setVisibility(View.GONE);
        else
            category2Layout.setVisibility(View.GONE);

        changeCounter();
        Toast.makeText(continst, R.string.errorserver, Toast.LENGTH_SHORT).show();

        showRetry();
    }

    @Override
    public void onFailure_free_files(String errorServer) {
        changeCounter();
        Toast.makeText(continst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        freeFilesLayout.setVisibility(View.GONE);

        showRetry();
    }

    @Override
    public void onFailure_logout(String errorServer) {
        sharedPreference.logoutUser();
        Intent i = new Intent(continst, Splash.class);
        // CLEAR_TASK together with NEW_TASK drops the whole back stack, so Splash starts as the
        // only screen.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        continst.startActivity(i);
        Toast.makeText(continst, "خارج شدید", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onFailure_shop_product(String errorServer) {
        changeCounter();
        Toast.makeText(continst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        shopLayout.setVisibility(View.GONE);

        showRetry();
    }

    @Override
    public void onFailure_slider(String errorServer) {
        changeCounter();
        Toast.makeText(continst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        sliderFrame.setVisibility(View.GONE);

        showRetry();
    }

    @Override
    public void onFailure_special_offer(String errorServer) {
        changeCounter();
        Toast.makeText(continst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        offerLayout.setVisibility(View.GONE);

        showRetry();
    }


    @Override
    public void onFailure_tag(String errorServer) {
        changeCounter();
        showRetry();
        Toast.makeText(continst, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure_teacher(String errorServer) {
        changeCounter();
        Toast.makeText(continst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        teachersLinear.setVisibility(View.GONE);

        showRetry();
    }

    @Override
    public void onFailure_training(String errorServer) {
        changeCounter();
        Toast.makeText(continst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        trainingLayout.setVisibility(View.GONE);

        showRetry();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawerLayout.closeDrawer(Gravity.END);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_WRITE_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(continst, "دسترسی ثبت شد", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(continst, "دسترسی به نوشتن بر روی کارت حافظه برای برنامه نیاز است", Toast.LENGTH_SHORT).show();
                    //didn't give permission
                }
                break;
            }
            case 2:
                if (grantResults.length > 0) {
                    boolean write = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                }
                break;
            case PERMISSION_READ_REQUEST_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED

                ) {
                    Toast.makeText(continst, "دسترسی ثبت شد", Toast.LENGTH_SHORT).show();
                    // Permission granted.
                } else {
                    Toast.makeText(continst, "دسترسی به خواندن محتوا از کارت حافظه برای برنامه نیاز است", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /** The slider's auto-scroll posts itself again and again, so it ends with the screen. */
    @Override
    protected void onDestroy() {
        if (handler != null) handler.removeCallbacks(animateViewPager);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();

        try {

            drawerLayout.closeDrawers();
            adapter_navigation_drawer.notifyDataSetChanged();
            if (sharedPreference.isLoggedIn()) {

                userNameText.setText(sharedPreference.getName() + " " + sharedPreference.getFamily());
                //UPDATE WALLET

                if (adapter_navigation_drawer.getData().get(0).getSubItems().get(1).getTitle().equals("شارژ کیف پول")) {
                    adapter_navigation_drawer.getData().get(0).getSubItems().get(1).setContent("(" + number_aln.GetMoneyFormat(sharedPreference.getwallet()) + " تومان )");
                    adapter_navigation_drawer.notifyDataSetChanged();
                }
                // UPDATE BADGE COUNT
                int size = sharedPreference.getMessageCount();
                // The labelled break stops at the first inbox entry found across all groups.
                outer:
                for (int i = 0; i < adapter_navigation_drawer.getData().size(); i++) {
                    for (int j = 0; j < adapter_navigation_drawer.getData().get(i).getSubItems().size(); j++) {
                        if (adapter_navigation_drawer.getData().get(i).getSubItems().get(j).getTitle().equals("صندوق پیام")) {
                            adapter_navigation_drawer.getData().get(i).getSubItems().get(j).setContent("" + size);
                            adapter_navigation_drawer.notifyDataSetChanged();
                            break outer;
                        }
                    }
                }

                badgeVisiblity();
                if (sharedPreference.getPhotoProfile() != null && !sharedPreference.getPhotoProfile().equals("")) {
                    Glide.with(continst).load(sharedPreference.get_file_url() + sharedPreference.getPhotoProfile()).circleCrop().dontAnimate().placeholder(R.drawable.ic_user_placeholder).into(userImage);
                }
            } else {
                userNameText.setText("کاربر مهمان");
            }

            // A profile edit (setReload) asks for the home data again, as the retry bar does; the
            // answer clears the flag.
            if (sharedPreference.getReload() && !requested.contains(dataHomeRequest)) {
                requested.add(dataHomeRequest);
                // Only the home request is resent, so counter is set as if every other request had
                // already answered. Example: totalItems 8 and requested holding just this name
                // give counter 7, and the home callback brings it to 8, ending the round.
                counter = totalItems - requested.size();
                retryReq(dataHomeRequest);
            }

            // Act_Story sets the story-watch flag; the not-watched list is then reloaded from the
            // database so the adapter can mark the stories seen since.
            if (sharedPreference.get_story_watch()) {
                sharedPreference.set_Story_watch(false);
                dbAdapter.open();
                if(obj_story_files.size() > 0) obj_story_files.clear();
                obj_story_files = dbAdapter.SELECT_List_Story_not_watch();
                adapter_story.setNew_notwatch(obj_story_files);
                dbAdapter.close();
                adapter_story.notifyDataSetChanged();
            }

            badgeVisiblity();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onServerFailure(Ser_First_Page response) {
        changeCounter();
        showRetry();
        Toast.makeText(continst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_SortConfigs(Ser_SortConfigs response) {
        Toast.makeText(continst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_Stories(Ser_Stories response) {
        changeCounter();
        showRetry();
        storyLayout.setVisibility(View.GONE);
        Toast.makeText(continst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onServerFailure_ad(Ser_Sliders response) {
        changeCounter();
        showRetry();
        adsList.setVisibility(View.GONE);
        Toast.makeText(continst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_banner(Ser_Sliders response) {
        changeCounter();
        showRetry();
        Toast.makeText(continst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        footerBanner.setVisibility(View.GONE);
        topBanner.setVisibility(View.GONE);
        middleBanner.setVisibility(View.GONE);
    }

    @Override
    public void onServerFailure_blog(Ser_Blogs response) {
        changeCounter();
        blogLayout.setVisibility(View.GONE);
        showRetry();
        Toast.makeText(continst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onServerFailure_category(Ser_Category response) {
        changeCounter();
        categoryLayout.setVisibility(View.GONE);
        showRetry();
        Toast.makeText(continst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onServerFailure_category1_2(ObjCategory response, CategoryType type) {

        if (type == CategoryType.TYPE1)
            category1Layout.setVisibility(View.GONE);
        else
            category2Layout.setVisibility(View.GONE);

        changeCounter();
        showRetry();
        Toast.makeText(continst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onServerFailure_free_files(Ser_Trainings_Free response) {
        changeCounter();
        freeFilesLayout.setVisibility(View.GONE);
        showRetry();
        Toast.makeText(continst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change response) {
        sharedPreference.logoutUser();
        Intent i = new Intent(continst, Splash.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        continst.startActivity(i);
        Toast.makeText(continst, "خارج شدید", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onServerFailure_shop_product(Ser_Trainings response) {
        changeCounter();
        shopLayout.setVisibility(View.GONE);
        showRetry();
        Toast.makeText(continst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onServerFailure_slider(Ser_Sliders response) {
        changeCounter();
        showRetry();
        sliderFrame.setVisibility(View.GONE);
        Toast.makeText(continst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_special_offer(Ser_Sliders response) {
        changeCounter();
        showRetry();
        Toast.makeText(continst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        offerLayout.setVisibility(View.GONE);

    }

    @Override
    public void onServerFailure_tag(Ser_Carets response) {
        changeCounter();
        showRetry();
        Toast.makeText(continst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onServerFailure_teacher(Ser_Teacher response) {
        changeCounter();
        teachersLinear.setVisibility(View.GONE);
        showRetry();
        Toast.makeText(continst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_training(Ser_Trainings response) {
        changeCounter();
        trainingLayout.setVisibility(View.GONE);
        showRetry();
        Toast.makeText(continst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void removeWait() {
        scrollMain.setVisibility(View.VISIBLE);
        removeRetry();
    }

    @Override
    public void removeWait_Stories() {
        storyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait_ad() {
        adsList.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait_banner() {
        footerBanner.setVisibility(View.VISIBLE);
        topBanner.setVisibility(View.VISIBLE);
        middleBanner.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait_blog() {

    }

    @Override
    public void removeWait_category() {
        categoryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait_category1_2(CategoryType type) {

        if (type == CategoryType.TYPE1)
            category1Layout.setVisibility(View.VISIBLE);
        else
            category2Layout.setVisibility(View.VISIBLE);

    }

    @Override
    public void removeWait_free_files() {
        freeFilesLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait_logout() {

    }

    @Override
    public void removeWait_shop_product() {
        shopLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait_slider() {
        sliderFrame.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait_special_offer() {
        offerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait_tag() {

    }

    @Override
    public void removeWait_teacher() {
        teachersLinear.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait_training() {
        trainingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void blockDevice() {
        try {
            Permission();

            dbAdapter.open();
            dbAdapter.DELETE_ALL_DATA_TABLE("files");
            dbAdapter.DELETE_ALL_DATA_TABLE("fav_file");
            dbAdapter.DELETE_ALL_DATA_TABLE("story");
            dbAdapter.DELETE_ALL_DATA_TABLE("channel");
            dbAdapter.DELETE_ALL_DATA_TABLE("view_file");

            dbAdapter.close();

            SetLogOut();

        } catch (Exception e) {
            e.printStackTrace();
        }

        Toast.makeText(continst, "دستگاه شما حذف شده است", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void blockUser() {
        try {

            Permission();

            dbAdapter.open();
            dbAdapter.DELETE_ALL_DATA_TABLE("files");
            dbAdapter.DELETE_ALL_DATA_TABLE("fav_file");
            dbAdapter.DELETE_ALL_DATA_TABLE("story");
            dbAdapter.DELETE_ALL_DATA_TABLE("channel");
            dbAdapter.DELETE_ALL_DATA_TABLE("view_file");
            dbAdapter.close();

            showdialogSingle();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts one callback of the current round. When counter equals totalItems the loading bar
     * goes, and the retry bar is shown only if more than one name is still in requested, otherwise
     * removed. Example: totalItems 5 with two failures leaves two names and shows retry; with one
     * failure one name is left and the bar is removed. The home response raises totalItems after
     * its own count, so a round can meet this check once before the category rows answer and again
     * after.
     */
    public void changeCounter() {

        ++counter;

        Log.e("counter => ", String.valueOf(counter));
        Log.e("req size => ", String.valueOf(requested.size()));
        Log.e("total items =>", String.valueOf(totalItems));

        if (counter == totalItems) {
            for (int i = 0; i < requested.size(); i++) {
                Log.e("methods => ", requested.get(i));
            }
            //all data requested and loaded
            int size = requested.size();
            removeLoading();

            if (size <= 1) {
                removeRetry();
            } else {
                showRetry();
            }

        }
    }

    /**
     * Guests go to login; a logged-in user gets the profile with discussions when config position
     * 9 has type 10 and status 1, else the one without. initiBtnList and OnclickListener use the
     * same test.
     */
    public void clickImg() {
        Intent intent = null;

        if (sharedPreference.isLoggedIn()) {
            if (configs.get(9).getType() == 10 && configs.get(9).getStatus() == 1) {
                intent = new Intent(continst, Act_Profile_with_fragment.class);
            } else {
                intent = new Intent(continst, Act_Profile_with_fragment_no_discuss.class);
            }
        } else {
            intent = new Intent(continst, Act_Login.class);
        }
        startActivity(intent);
    }

    /**
     * Linear search by uuid; an item with a null uuid throws NullPointerException.
     */
    public boolean contains(List<Obj_Story> listCheck, String uuid) {
        for (Obj_Story item : listCheck) {
            if (item.getUuid().equals(uuid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Deletes a directory's contents recursively, then the directory, and returns whether that
     * last delete succeeded; a path that doesn't exist returns false. Errors inside, such as
     * listFiles returning null, are printed and the final delete still runs.
     */
    public boolean deleteDirectory(File directoryToBeDeleted) {
        try {
            if (directoryToBeDeleted.exists()) {
                File[] files = directoryToBeDeleted.listFiles();
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        deleteDirectory(files[i]);
                    } else {
                        files[i].delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return directoryToBeDeleted.delete();
    }

    /**
     * Builds the device name sent with getDataHome: the model alone when it already starts with
     * the manufacturer, otherwise manufacturer plus model, first letter uppercased. Example:
     * "acme" with "acme X1" gives "Acme X1"; "acme" with "Z2" gives "Acme Z2". The startsWith test
     * is case sensitive.
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    public Intent getIntentByTypeProduct(String type) {
        return new Intent(continst, getClassByTypeProduct(type));
    }

    /** The screen of a product of this type: training, course or category (a training otherwise). */
    public static Class<?> getClassByTypeProduct(String type) {
        Class<?> screen = Act_Training_Single.class;

        // A null type throws here; any type not matched below opens the training screen.
        if (type.equals("training")) {
            screen = Act_Training_Single.class;
        } else if (type.equals("course")) {
            screen = Act_Course_Single.class;
        } else if (type.equals("category")) {
            screen = Act_Category_Single.class;
        }
        return screen;
    }

    /**
     * Starts a round of home requests. SortLayout runs first, then the general settings are
     * stored, then, with a network, getDataHome and each enabled section is requested and its name
     * added to requested. The fixed sections need only sort status 1; the config-driven ones also
     * need their config status 1. Without a network the main scroll is hidden and an indefinite
     * bar offers a button that runs initi again.
     */
    public void initi(Ser_SortConfigs response) {
        // init all View and set Config if internet is connect
        try {
            List<Obj_SortConfigs> list_sort_result = new ArrayList<>();
            list_sort_result = response.getSort_config();

            SortLayout(list_sort_result);


            if (response.getSettings().getGeneral().getFile_url().equals("http://academy.example/")) {

                sharedPreference.set_file_url(response.getSettings().getGeneral().getFile_url());

            } else {
                sharedPreference.set_file_url(response.getSettings().getGeneral().getFile_url());
            }
            // These settings reach the preferences before setUpNavigationDrawer runs in onCreate;
            // the privacy status stored as the rules value decides there whether the rules entry
            // is added.
            sharedPreference.set_Ray_Chat_Url(response.getSettings().getGeneral().getRaychat_link());
            sharedPreference.setRulesUrl(response.getSettings().getGeneral().getPrivacy_status());

            sharedPreference.setVERSION_TEXT(response.getSettings().getGeneral().getVersion_text());

            // Kept for new_version, which reopens the update dialog from the bar that Responce
            // shows.
            link_app = response.getSettings().getGeneral().getNew_app_url();
            version_app = response.getSettings().getGeneral().getVersion_app();
            update_msg = response.getSettings().getGeneral().getUpdate_msg();

            // The server version is parsed as an int and compared with this build's version code,
            // which is also sent in getDataHome. A non-numeric value throws and is caught by the
            // outer try, which skips the requests below.
            if (Integer.valueOf(version_app) > BuildConfig.VERSION_CODE) {
                Intent intent = new Intent(continst, Dialog_NewVersion.class);
                intent.putExtra("link_app", link_app);
                intent.putExtra("version_app", version_app);
                intent.putExtra("update_msg", update_msg);
                startActivity(intent);
            }

            if (Global.NetworkConnection()) {
                mainPresenter.getDataHome(sharedPreference.get_uuid(), sharedPreference.get_api_token(),
                        Global.getAndroidDeviceId(), getDeviceName(), 0, device_version, last_update,
                        Global.refreshedToken, BuildConfig.VERSION_CODE, Global.getMacAddr());

                requested.add(dataHomeRequest);

                // This first group of sections needs only its sort entry to be enabled.
                if (checkTypeSortStatus(list_sort_result, SORT_TYPE.SORT_TYPE_slider) == 1) {
                    mainPresenter.getSliders();
                    requested.add(slidersRequest);
                }
                if (checkTypeSortStatus(list_sort_result, SORT_TYPE.SORT_TYPE_training) == 1) {
                    mainPresenter.getTrains();
                    requested.add(trainsRequest);
                }
                if (checkTypeSortStatus(list_sort_result, SORT_TYPE.SORT_TYPE_first_banner) == 1) {
                    mainPresenter.getBanner();
                    requested.add(bannerRequest);
                }
                if (checkTypeSortStatus(list_sort_result, SORT_TYPE.SORT_TYPE_specialOffer) == 1) {
                    mainPresenter.getSpecialOffer();
                    requested.add(specialOfferRequest);
                }
                if (checkTypeSortStatus(list_sort_result, SORT_TYPE.SORT_TYPE_category) == 1) {
                    mainPresenter.getCategories();
                    requested.add(categoriesRequest);
                }
                if (checkTypeSortStatus(list_sort_result, SORT_TYPE.SORT_TYPE_freeFile) == 1){
                    mainPresenter.getFreeFiles();
                    requested.add(freeFilesRequest);
                }

                // The config-driven sections are matched on config type, so each such request goes
                // out once per config entry of that type whose status is 1.
                for (int i = 0; i < configs.size(); i++) {

                    switch (configs.get(i).getType()) {
                        case 1:
                            if (configs.get(i).getStatus() == 1 &&
                                    checkTypeSortStatus(list_sort_result, SORT_TYPE.SORT_TYPE_hashtag) == 1) {
                                mainPresenter.getHashtags();
                                requested.add(hashtagsRequest);
                            }
                            break;

                        case 2:
                            if (configs.get(i).getStatus() == 1 &&
                                    checkTypeSortStatus(list_sort_result, SORT_TYPE.SORT_TYPE_teachers) == 1) {
                                mainPresenter.getTeachers();
                                requested.add(teachersRequest);
                            }
                            break;

                        case 7:
                            if (configs.get(i).getStatus() == 1 &&
                                    checkTypeSortStatus(list_sort_result, SORT_TYPE.SORT_TYPE_story) == 1) {
                                mainPresenter.getStories();
                                requested.add(storiesRequest);
                            }
                            break;

                        case 8:
                            if (configs.get(i).getStatus() == 1 &&
                                    checkTypeSortStatus(list_sort_result, SORT_TYPE.SORT_TYPE_ad) == 1) {
                                mainPresenter.getAd();
                                requested.add(adRequest);
                            }
                            break;

                        case 11:
                            if (configs.get(i).getStatus() == 1 &&
                                    checkTypeSortStatus(list_sort_result, SORT_TYPE.SORT_TYPE_shopProduct) == 1) {
                                mainPresenter.getShopProducts();
                                requested.add(shopProductsRequest);
                            }
                            break;

                        case 23:
                            if (configs.get(i).getStatus() == 1 &&
                                    checkTypeSortStatus(list_sort_result, SORT_TYPE.SORT_TYPE_blog) == 1) {
                                mainPresenter.getBlogs();
                                requested.add(blogsRequest);
                            }
                            break;
                    }
                }

                // totalItems is set here from the names added above; the home response adds the
                // category rows it requests. A retry round completes when counter reaches it again.
                totalItems = requested.size();
                Log.e("totalItems => ", String.valueOf(totalItems));

            } else {
                scrollMain.setVisibility(View.GONE);

                // The bar's own text is hidden and the custom no-internet layout is inserted at
                // index 0 with the padding removed; the loading and retry bars are built the same
                // way.
                final Snackbar noConnectionBar = Snackbar.make(layoutMain, "", Snackbar.LENGTH_INDEFINITE);
                Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) noConnectionBar.getView();
                TextView textView = (TextView) layout.findViewById(com.google.android.material.R.id.snackbar_text);
                textView.setVisibility(View.INVISIBLE);
                LayoutInflater inflater = LayoutInflater.from(this);
                View snackView = inflater.inflate(R.layout.layout_costume_snckbar_no_internet, null);
                TextView tvRetry = (TextView) snackView.findViewById(R.id.tvAll_tryconnection);
                tvRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry runs all of initi again, SortLayout included, and dismisses this
                        // bar; if there is still no network a new bar is made.
                        initi(Splash.ser_sortConfigs);
                        noConnectionBar.dismiss();

                    }
                });
                layout.setPadding(0, 0, 0, 0);
                layout.addView(snackView, 0);
                noConnectionBar.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Guests get the login prompt; logged-in users open the message screen.
     */
    public void ivInbox() {
        if (!sharedPreference.isLoggedIn()) {
            showdialogin();
        } else {
            Intent i = new Intent(continst, Act_Message.class);
            startActivity(i);
        }
    }

    public void ivSearch() {
        Intent intent = new Intent(continst, Act_Search.class);
        continst.startActivity(intent);
    }

    /**
     * Reopens the update dialog with the values stored by initi and the latest update_msg from the
     * home response.
     */
    public void new_version() {

        Intent new_version = new Intent(continst, Dialog_NewVersion.class);
        new_version.putExtra("update_msg", update_msg);
        new_version.putExtra("link_app", link_app);
        new_version.putExtra("version_app", version_app);
        continst.startActivity(new_version);
    }

    //handle press twice on back

    @Override
    public void onBackPressed() {

        // An open drawer is closed first. Otherwise the first press shows a toast and sets
        // backPressedOnce, a Handler clears it after 2000 ms, and only a second press within that
        // time reaches super.onBackPressed.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {

            if (backPressedOnce) {
                super.onBackPressed();
                return;
            }
            backPressedOnce = true;
            Toast.makeText(this, "برای خروج دکمه بازگشت را دوباره بزنید.", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);

        }
    }

    //click on navigation drawer item

    @Override
    public void OnclickListener(String message) {
        // The drawer adapter reports the tapped sub-item by title, so every case must match the
        // exact text the drawer shows; a title with no case leaves i null and opens nothing.
        // Login-gated entries show the login prompt and return early, and the logout entry opens
        // its confirmation dialog instead of a screen.
        try {

            Intent i = null;
            switch (message) {
                case "لیست مدرسین":
                    i = new Intent(this, Act_MoreTeacher.class);
                    break;
                case "علاقه مندی ها":
                    if (!sharedPreference.isLoggedIn()) {
                        showdialogin();
                        return;
                    } else {
                        i = new Intent(continst, Act_User_Favorite.class);
                    }
                    break;

                case "مقالات برگزیده":
                    if (!sharedPreference.isLoggedIn()) {
                        showdialogin();
                        return;
                    } else {
                        i = new Intent(continst, Act_FavBlog.class);
                    }
                    break;
                case "دوره های من":
                    if (!sharedPreference.isLoggedIn()) {
                        showdialogin();
                        return;
                    } else {
                        i = new Intent(continst, Act_MyTrains.class);
                    }
                    break;
                case "سبد خرید":
                    if (!sharedPreference.isLoggedIn()) {
                        showdialogin();
                        return;
                    } else {
                        i = new Intent(continst, Act_List_Buy_Packet.class);
                    }
                    break;
                case "پیگیری سفارشات":
                    if (!sharedPreference.isLoggedIn()) {
                        showdialogin();
                        return;
                    } else {
                        i = new Intent(continst, Act_OrderList.class);
                    }
                    break;
                case "دانلودهای من":
                    if (!sharedPreference.isLoggedIn()) {
                        showdialogin();
                        return;
                    } else {
                        i = new Intent(continst, Act_Offline_Train.class);
                    }
                    break;
                case "تنظیمات":
                    if (!sharedPreference.isLoggedIn()) {
                        showdialogin();
                        return;
                    } else {
                        i = new Intent(continst, Act_Setting.class);
                    }
                    break;
                case "صندوق پیام":
                    if (!sharedPreference.isLoggedIn()) {
                        showdialogin();
                        return;
                    } else {
                        i = new Intent(continst, Act_Message.class);
                    }
                    break;
                case "فایل های نشان شده":
                    if (!sharedPreference.isLoggedIn()) {
                        showdialogin();
                        return;
                    } else {
                        i = new Intent(continst, Act_FavFile_Train.class);
                    }
                    break;
                case "شارژ کیف پول":
                    if (!sharedPreference.isLoggedIn()) {
                        showdialogin();
                        return;
                    } else {
                        i = new Intent(continst, Act_WalletCharge.class);
                    }
                    break;
                case "تنظیمات پوش نوتیفیکیشن":
                    if (!sharedPreference.isLoggedIn()) {
                        showdialogin();
                        return;
                    } else {
                        i = new Intent(continst, Act_Setting_Push.class);
                    }
                    break;
                case "ثبت نام/ ورود":
                    i = new Intent(this, Act_Login.class);
                    break;
                case "خروج از حساب کاربری":
                    showdialog();
                    break;
                case "پروفایل کاربری":
                    if (sharedPreference.isLoggedIn()) {
                        if (configs.get(9).getType() == 10 && configs.get(9).getStatus() == 1) {
                            i = new Intent(continst, Act_Profile_with_fragment.class);

                        } else {
                            i = new Intent(continst, Act_Profile_with_fragment_no_discuss.class);
                        }
                    } else {
                        showdialogin();
                        return;
                    }
                    break;
                case "آموزش اپلیکیشن":
                    i = new Intent(continst, Act_Learning_App.class);
                    break;
                case "تماس با ما":
                    i = new Intent(continst, Act_contact.class);
                    break;
                case "قوانین":
                    i = new Intent(continst, Act_WebView.class);
                    i.putExtra("link", "rules");
                    break;
                case "محصولات مورد علاقه":
                    if (!sharedPreference.isLoggedIn()) {
                        showdialogin();
                        return;
                    } else {
                        i = new Intent(continst, Act_FavProduct.class);
                    }
                    break;
            }

            if (i != null) {
                startActivity(i);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the screen for a deep link from the launch intent's extras, after rereading configs
     * from Splash. Most types pass value_link as product_uuid, while forum and discuss use
     * message_uuid, single channels uuid and channel comments messageTitle_uuid. The message type
     * needs a login and opens login otherwise; an unknown type opens nothing.
     */
    private void link_intent(String type_link, String value_link, String price) {
        try {
            configs = Splash.CONFIGS;

            Intent intent = null;

            switch (type_link) {
                case "message":
                    if (sharedPreference.isLoggedIn()) {
                        intent = new Intent(this, Act_Message.class);
                    } else {
                        intent = new Intent(this, Act_Login.class);
                    }

                    break;

                case "category":
                    intent = new Intent(this, Act_Category_Single.class);
                    intent.putExtra("product_uuid", value_link);
                    break;

                case "commentshopproduct":
                    intent = new Intent(this, Act_CommentProduct.class);
                    intent.putExtra("product_uuid", value_link);
                    break;
                case "commentchannelpost":
                    intent = new Intent(this, Act_ChannelComment.class);
                    intent.putExtra("messageTitle_uuid", value_link);
                    break;
                case "training":
                    for (int i = 0; i < configs.size(); i++) {
                        // Position 11 of configs with type 12 and status 1 selects the percent
                        // variant of the training screen; the comment case uses the same test.
                        if (configs.get(11).getType() == 12 && configs.get(11).getStatus() == 1) {
                            intent = new Intent(this, Act_Training_Single_Percent.class);
                        } else {
                            intent = new Intent(this, Act_Training_Single.class);
                        }
                        intent.putExtra("product_uuid", value_link);
                    }
                    break;

                case "course":
                    intent = new Intent(this, Act_Course_Single.class);
                    intent.putExtra("product_uuid", value_link);
                    break;

                case "order":
                    intent = new Intent(this, Act_OrderList.class);
                    intent.putExtra("product_uuid", value_link);
                    break;

                case "shopproduct":
                    intent = new Intent(this, Act_ShopProductSingle.class);
                    intent.putExtra("product_uuid", value_link);
                    break;

                case "forum":
                    intent = new Intent(this, Act_ForumSingle.class);
                    intent.putExtra("message_uuid", value_link);
                    break;

                case "discuss":
                    intent = new Intent(this, Act_DiscussSingle.class);
                    intent.putExtra("message_uuid", value_link);
                    break;

                case "singlechannel":
                    intent = new Intent(this, Act_ChannelSingle.class);
                    intent.putExtra("uuid", value_link);
                    break;

                case "comment":
                    if (configs.get(11).getType() == 12 && configs.get(11).getStatus() == 1) {
                        intent = new Intent(this, Act_Training_Single_Percent.class);
                        intent.putExtra("product_uuid", value_link);

                    } else {
                        intent = new Intent(this, Act_Training_Single.class);
                        intent.putExtra("product_uuid", value_link);
                    }
                    // type_load 1 is an extra set only by the comment link.
                    intent.putExtra("type_load", 1);
                    break;
            }

            if (intent != null) {
                startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //remove a finished request from the pending list

    private void removeItemOfReq(String methodName) {

        try {

            for (int i = 0; i < requested.size(); i++) {
                if (requested.get(i).equals(methodName)) {
                    Log.e("remove -> ", requested.get(i));
                    requested.remove(i);
                    Log.e("size after remove -> ", String.valueOf(requested.size()));
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void requestPermissionReadEx() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_READ_REQUEST_CODE);
    }

    private void requestPermissionWriteEx() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_WRITE_REQUEST_CODE);
    }

    /**
     * Maps a request name back to the presenter call that produced it. The category rows reuse the
     * uuids kept from the home response; a name without a case is ignored.
     */
    private void retryReq(String methodName) {

        try {

            switch (methodName) {

                case dataHomeRequest:
                    mainPresenter.getDataHome(sharedPreference.get_uuid(), sharedPreference.get_api_token(),
                            Global.getAndroidDeviceId(), getDeviceName(), 0, device_version, last_update,
                            Global.refreshedToken, BuildConfig.VERSION_CODE, Global.getMacAddr());
                    break;

                case freeFilesRequest:
                    mainPresenter.getFreeFiles();
                    break;

                case category1Request:
                    mainPresenter.getCategories_1_2(firstCategoryUuid, CategoryType.TYPE1);
                    break;

                case category2Request:
                    mainPresenter.getCategories_1_2(secondCategoryUuid, CategoryType.TYPE2);
                    break;

                case slidersRequest:
                    mainPresenter.getSliders();
                    break;

                case trainsRequest:
                    mainPresenter.getTrains();
                    break;

                case bannerRequest:
                    mainPresenter.getBanner();
                    break;

                case specialOfferRequest:
                    mainPresenter.getSpecialOffer();
                    break;

                case categoriesRequest:
                    mainPresenter.getCategories();
                    break;

                case hashtagsRequest:
                    mainPresenter.getHashtags();
                    break;

                case teachersRequest:
                    mainPresenter.getTeachers();
                    break;

                case storiesRequest:
                    mainPresenter.getStories();
                    break;

                case adRequest:
                    mainPresenter.getAd();
                    break;

                case shopProductsRequest:
                    mainPresenter.getShopProducts();
                    break;

                case blogsRequest:
                    mainPresenter.getBlogs();
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Schedules one retryReq per pending name, each with the same 1 s delay, so they all go out
     * together after a second. An empty list means nothing is pending and the retry bar is
     * dismissed.
     */
    private void retryReqList() {

        if (requested.size() > 0) {
            for (int i = 0; i < requested.size(); i++) {

                Log.e("mehtodname=> ", requested.get(i));

                final int index = i;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        retryReq(requested.get(index));
                    }
                }, 1000);
            }
        } else {
            snackbarRetry.dismiss();
        }

    }

    /**
     * Sets the badge flag on every button whose title equals the given one and refreshes the
     * adapter at each match.
     */
    private void setBadgeItemBtn(String title, boolean status) {
        for (int i = 0; i < adapter_btn.getItemCount(); i++) {
            if (adapter_btn.getData().get(i).title.equals(title)) {
                adapter_btn.getData().get(i).hasBadge = status;
                adapter_btn.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only turns a badge on; a false status leaves the current state as it is.
     */
    private void setBadgeItemBtnView(BtnView btnView, boolean status) {
        if (status) {
            btnView.setBadge(true);
        }
    }

    /**
     * Applies the feature configs to the static parts of the screen: for each config with status 0
     * it hides a section or the chat entry, or removes drawer entries found by exact title. It
     * must run after setUpNavigationDrawer, because the removals work on navigation_drawer_items
     * and the adapter built there. Types 12, 13 and 22 change nothing, and a type without a case
     * is skipped.
     */
    private void setConfig() {
        try {

            for (int i = 0; i < configs.size(); i++) {

                switch (configs.get(i).getType()) {
                    case 1:
                        if (configs.get(i).getStatus() == 0) {
                            tagsList.setVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        // List teachers
                        if (configs.get(i).getStatus() == 0) {
                            teachersList.setVisibility(View.GONE);
                            teachersLayout.setVisibility(View.GONE);


                            for (int j = 0; j < navigation_drawer_items.size(); j++) {
                                for (int k = 0; k < navigation_drawer_items.get(j).getSubItems().size(); k++) {
                                    if (navigation_drawer_items.get(j).getSubItems().get(k).getTitle().equals("لیست مدرسین")) {
                                        navigation_drawer_items.get(j).getSubItems().remove(k);
                                        adapter_navigation_drawer.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                    case 4:
                        //favorite list
                        if (configs.get(i).getStatus() == 0) {
                            for (int j = 0; j < navigation_drawer_items.size(); j++) {
                                for (int k = 0; k < navigation_drawer_items.get(j).getSubItems().size(); k++) {
                                    if (navigation_drawer_items.get(j).getSubItems().get(k).getTitle().equals("علاقه مندی ها") ||
                                            navigation_drawer_items.get(j).getSubItems().get(k).getTitle().equals("محصولات مورد علاقه")||
                                            navigation_drawer_items.get(j).getSubItems().get(k).getTitle().equals("مقالات برگزیده")) {
                                        navigation_drawer_items.get(j).getSubItems().remove(k);
                                        adapter_navigation_drawer.notifyDataSetChanged();
                                    }
                                }
                            }
                        }

                        break;
                    case 7:
                        //story
                        if (configs.get(i).getStatus() == 0) {
                            storyList.setVisibility(View.GONE);
                        }
                        break;
                    case 8:
                        //Ad

                        if (configs.get(i).getStatus() == 0) {
                            adsList.setVisibility(View.GONE);
                        }

                        break;
                    case 11:
                        //store
                        if (configs.get(i).getStatus() == 0) {
                            shopLayout.setVisibility(View.GONE);
                            // With the shop row gone, the footer banner gets 8 dp margins and 16
                            // dp at the bottom, converted to pixels.
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) footerBanner.getLayoutParams();
                            layoutParams.setMargins(Global.converDpToPixel(8, continst),
                                    Global.converDpToPixel(8, continst),
                                    Global.converDpToPixel(8, continst),
                                    Global.converDpToPixel(16, continst));
                            footerBanner.setLayoutParams(layoutParams);
                            for (int j = 0; j < navigation_drawer_items.size(); j++) {
                                // The shop group is found by the title drawerGroup gave it and
                                // removed as a whole, sub-items included.
                                if (navigation_drawer_items.get(j).getTitle().equals("محصولات فروشگاهی")) {
                                    navigation_drawer_items.remove(j);
                                    adapter_navigation_drawer.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                        break;

                    case 12:
                        if (configs.get(i).getStatus() == 0) {
                            //do nothing
                        }
                        break;

                    case 13:
                        if (configs.get(i).getStatus() == 0) {
                            //do nothing
                        }
                        break;

                    case 15:
                        //push notification settings
                        if (configs.get(i).getStatus() == 0) {
                            for (int j = 0; j < navigation_drawer_items.size(); j++) {
                                for (int k = 0; k < navigation_drawer_items.get(j).getSubItems().size(); k++) {
                                    if (navigation_drawer_items.get(j).getSubItems().get(k).getTitle().equals("تنظیمات پوش نوتیفیکیشن")) {
                                        navigation_drawer_items.get(j).getSubItems().remove(k);
                                        adapter_navigation_drawer.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                    case 16:
                        //learning app

                        if (configs.get(i).getStatus() == 0) {
                            for (int j = 0; j < navigation_drawer_items.size(); j++) {
                                for (int k = 0; k < navigation_drawer_items.get(j).getSubItems().size(); k++) {
                                    if (navigation_drawer_items.get(j).getSubItems().get(k).getTitle().equals("آموزش اپلیکیشن")) {
                                        navigation_drawer_items.get(j).getSubItems().remove(k);
                                        adapter_navigation_drawer.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                    case 17:
                        //chat
                        if (configs.get(i).getStatus() == 0) {
                            chatLayout.setVisibility(View.GONE);
                        }
                        break;

                    case 20:
                        //marked files
                        if (configs.get(i).getStatus() == 0) {
                            for (int j = 0; j < navigation_drawer_items.size(); j++) {
                                for (int k = 0; k < navigation_drawer_items.get(j).getSubItems().size(); k++) {
                                    if (navigation_drawer_items.get(j).getSubItems().get(k).getTitle().equals("فایل های نشان شده")) {
                                        navigation_drawer_items.get(j).getSubItems().remove(k);
                                        adapter_navigation_drawer.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }
                        }
                        break;

                    case 22:
                        if (configs.get(i).getStatus() == 0) {
                            //do nothing
                        }
                        break;

                    case 23:
                        //blog and article
                        if (configs.get(i).getStatus() == 0) {
                            blogLayout.setVisibility(View.GONE);
                            for (int j = 0; j < navigation_drawer_items.size(); j++) {
                                for (int k = 0; k < navigation_drawer_items.get(j).getSubItems().size(); k++) {
                                    if (navigation_drawer_items.get(j).getSubItems().get(k).getTitle().equals("مقالات برگزیده")) {
                                        navigation_drawer_items.get(j).getSubItems().remove(k);
                                        adapter_navigation_drawer.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setSize() {
        //size of banners
        ViewGroup.LayoutParams offerParams = offerViewPager.getLayoutParams();
        offerParams.height = Global.getSizeScreen(continst) - Global.converDpToPixel(160, this);
        offerViewPager.setLayoutParams(offerParams);

        ViewGroup.LayoutParams userImageParams = userImage.getLayoutParams();
        userImageParams.height = Global.getSizeScreen(continst) / 4;
        userImageParams.width = Global.getSizeScreen(continst) / 4;
        userImage.setLayoutParams(userImageParams);


        ViewGroup.LayoutParams topBannerParams = topBanner.getLayoutParams();
        topBannerParams.height = (int) ((Global.getSizeScreen(continst) - getResources().getDimension(R.dimen._20mdp)) / 4);
        topBanner.setLayoutParams(topBannerParams);

        ViewGroup.LayoutParams footerBannerParams = footerBanner.getLayoutParams();
        footerBannerParams.height = (int) ((Global.getSizeScreen(continst) - getResources().getDimension(R.dimen._20mdp)) / 4);
        footerBanner.setLayoutParams(footerBannerParams);

        ViewGroup.LayoutParams middleBannerParams = middleBanner.getLayoutParams();
        middleBannerParams.height = (int) ((Global.getSizeScreen(continst) - getResources().getDimension(R.dimen._20mdp)) / 4);
        middleBanner.setLayoutParams(middleBannerParams);
    }

    /**
     * Builds the drawer model. The loop makes groups for indices 0 to 3, skipping 3 for guests,
     * then the two drawerGroup groups are inserted at 1 and 2, so a logged-in user gets six
     * groups: personal info, the two inserted ones, settings and files, contact, and sign out; a
     * guest gets the first five. The wallet sub-item shows the balance only when logged in.
     */
    private void setUpNavigationDrawer() {
        try {

            if (sharedPreference.isLoggedIn()) {
                userNameText.setText(sharedPreference.getName() + " " + sharedPreference.getFamily());
                if (sharedPreference.getPhotoProfile() != null && !sharedPreference.getPhotoProfile().equals("")) {
                    Glide.with(continst).load(sharedPreference.get_file_url() + sharedPreference.getPhotoProfile()).
                            circleCrop().
                            dontAnimate().
                            placeholder(R.drawable.ic_user_placeholder).into(userImage);
                }
            } else {
                userNameText.setText("کاربر مهمان");
                userNameText.setText("کاربر مهمان");
            }

            navigation_drawer_items = new ArrayList<>();
            for (int i = 0; i < 4; i++) {

                // i equals 3 only for the sign-out group, which guests don't get.
                if (sharedPreference.isLoggedIn() || i !=3) {
                    Obj_Navigation_Drawer_Item obj = new Obj_Navigation_Drawer_Item();
                    if (i == 0) {
                        obj.setTitle(getResources().getString(R.string.personal_information));
                        obj.setIcone(R.drawable.ic_privet_info);
                        obj.setExpand(true);
                        ArrayList<Obj_SubItem_NavigationDrawer> listSubItem = new ArrayList<>();

                        for (int j = 0; j < 2; j++) {
                            Obj_SubItem_NavigationDrawer subItem = new Obj_SubItem_NavigationDrawer();
                            if (j == 0) {
                                if (!sharedPreference.isLoggedIn()) {
                                    subItem.setTitle(getResources().getString(R.string.login));
                                } else {
                                    subItem.setTitle(getResources().getString(R.string.user_profie));
                                }
                            } else {
                                subItem.setTitle(getResources().getString(R.string.wallet_charge));
                                if (sharedPreference.isLoggedIn()) {
                                    subItem.setContent("(" + number_aln.GetMoneyFormat(sharedPreference.getwallet()) + " تومان )");
                                }
                            }
                            // The parent positions 0, 3, 4 and 5 are these groups' list indices once
                            // the groups at 1 and 2 are inserted below.
                            subItem.setParent_position(0);
                            listSubItem.add(subItem);
                        }
                        obj.setSubItems(listSubItem);

                    } else if (i == 1) {
                        obj.setTitle(getResources().getString(R.string.setting_and_files));
                        obj.setIcone(R.drawable.ic_settings_gears_gray_14dp);
                        obj.setExpand(true);
                        ArrayList<Obj_SubItem_NavigationDrawer> listSubItem = new ArrayList<>();
                        for (int j = 0; j < 4; j++) {
                            Obj_SubItem_NavigationDrawer subItem = new Obj_SubItem_NavigationDrawer();

                            if (j == 0) {
                                subItem.setTitle(getResources().getString(R.string.list_fav_file));
                            } else if (j == 1) {
                                subItem.setTitle(getResources().getString(R.string.my_download));
                            } else if (j == 2) {
                                subItem.setTitle(getResources().getString(R.string.push_notification_setting));
                            } else {
                                subItem.setTitle(getResources().getString(R.string.setting));
                            }

                            subItem.setParent_position(3);
                            listSubItem.add(subItem);
                        }
                        obj.setSubItems(listSubItem);
                    } else if (i == 2) {
                        obj.setTitle(getResources().getString(R.string.conecting_ways));
                        obj.setIcone(R.drawable.ic_phone_book_gray_14dp);
                        obj.setExpand(true);

                        ArrayList<Obj_SubItem_NavigationDrawer> listSubItem = new ArrayList<>();

                        // One sub-item when the stored rules value is 0, two otherwise, the second
                        // being the rules entry.
                        int size = sharedPreference.getRulesUrl() != 0 ? 2 : 1;
                        for (int j = 0; j < size; j++) {

                            Obj_SubItem_NavigationDrawer subItem = new Obj_SubItem_NavigationDrawer();

                            if (j == 0) {
                                subItem.setTitle(getResources().getString(R.string.about_us));
                            } else {
                                subItem.setTitle(getResources().getString(R.string.rules));
                            }

                            subItem.setParent_position(4);
                            listSubItem.add(subItem);
                        }
                        obj.setSubItems(listSubItem);
                    } else if (i == 3 && sharedPreference.isLoggedIn()) {

                        obj.setTitle(getResources().getString(R.string.sign_out));
                        obj.setIcone(R.drawable.ic_logout_gray_14dp);
                        obj.setExpand(true);

                        ArrayList<Obj_SubItem_NavigationDrawer> listSubItem = new ArrayList<>();

                        Obj_SubItem_NavigationDrawer subItem = new Obj_SubItem_NavigationDrawer();
                        subItem.setTitle(getResources().getString(R.string.sign_out));
                        subItem.setParent_position(5);
                        listSubItem.add(subItem);
                        obj.setSubItems(listSubItem);
                    }

                    navigation_drawer_items.add(obj);
                }

            }
            // The groups at parent positions 1 and 2, whose entries OnclickListener opens and
            // setConfig removes by title.
            navigation_drawer_items.add(1, drawerGroup(getResources().getString(R.string.trains), R.drawable.ic_privet_info, 1,
                    "دوره های من", "علاقه مندی ها", "مقالات برگزیده", "لیست مدرسین", "صندوق پیام", "آموزش اپلیکیشن"));
            navigation_drawer_items.add(2, drawerGroup("محصولات فروشگاهی", R.drawable.ic_wallet_btn, 2,
                    "سبد خرید", "پیگیری سفارشات", "محصولات مورد علاقه"));

            RecyclerView.LayoutManager layoutManager;
            layoutManager = new Global.RtlGridLayoutManager(continst, 1, Global.RtlGridLayoutManager.VERTICAL, false);
            drawerList.setLayoutManager(layoutManager);
            adapter_navigation_drawer = new Adapter_Navigation_Drawer(continst);
            adapter_navigation_drawer.setData(navigation_drawer_items);
            adapter_navigation_drawer.setListener(this);

            drawerList.setAdapter(adapter_navigation_drawer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one expanded drawer group whose sub-items carry the given titles, in order, all with
     * the same parent position.
     */
    private Obj_Navigation_Drawer_Item drawerGroup(String title, int icon, int parentPosition, String... subTitles) {
        Obj_Navigation_Drawer_Item obj = new Obj_Navigation_Drawer_Item();
        obj.setTitle(title);
        obj.setIcone(icon);
        obj.setExpand(true);
        ArrayList<Obj_SubItem_NavigationDrawer> listSubItem = new ArrayList<>();
        for (String subTitle : subTitles) {
            Obj_SubItem_NavigationDrawer subItem = new Obj_SubItem_NavigationDrawer();
            subItem.setTitle(subTitle);
            subItem.setParent_position(parentPosition);
            listSubItem.add(subItem);
        }
        obj.setSubItems(listSubItem);
        return obj;
    }

    /**
     * An indefinite bar with its text hidden and the custom loading layout inserted at index 0;
     * showLoading shows it and removeLoading dismisses it.
     */
    public void setUpSnckBarLoading() {
        snackbarLoading = Snackbar.make(layoutMain, "", Snackbar.LENGTH_INDEFINITE);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbarLoading.getView();
        TextView textView = (TextView) layout.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setVisibility(View.INVISIBLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        View snackView = inflater.inflate(R.layout.layout_costume_snckbar_loading, null);
        layout.setPadding(0, 0, 0, 0);
        layout.addView(snackView, 0);


    }

    public void setUpSnckBarRetry() {
        snackbarRetry = Snackbar.make(layoutMain, "", Snackbar.LENGTH_INDEFINITE);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbarRetry.getView();
        TextView textView = (TextView) layout.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setVisibility(View.INVISIBLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        View snackView = inflater.inflate(R.layout.layout_costume_snckbar_retry, null);
        CustomTextView tvRetry = (CustomTextView) snackView.findViewById(R.id.tv_retry);
        tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The names still in requested are sent again; the callbacks already counted for the
                // others stay counted, so the round completes when counter reaches totalItems.
                counter = totalItems - requested.size();
                Log.e("retry click => ", "click");
                retryReqList();
                snackbarRetry.dismiss();
            }
        });
        layout.setPadding(0, 0, 0, 0);
        layout.addView(snackView, 0);
    }

    /**
     * Logout confirmation; OK goes to onDialogOkClick, cancel only dismisses.
     */
    private void showdialog() {

        Dialog_CustomeInst = new Dialog_Custom(continst, view -> onDialogOkClick(view),
                view -> onDialogCancelClick(view));
        Dialog_CustomeInst.setTitle("خروج از حساب کاربری");
        Dialog_CustomeInst.setMessag("آیا مایل به خروج از حساب کاربری خود می باشید");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setCancelText("خیر");
        Dialog_CustomeInst.show();
    }

    /**
     * Non-cancelable notice for a blocked account; its one button sends the logout request and
     * finishes the activity with the scale animation, and the logout callbacks then restart at
     * Splash.
     */
    private void showdialogSingle() {

        Dialog_CustomeInst = new Dialog_Custom(continst, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
                mainPresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getAndroidDeviceId(), Global.getMacAddr(), 0);
                Act_Main.this.finish();
                Act_Main.this.overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
            }
        }, 2);
        Dialog_CustomeInst.setMessag("حساب کاربری شما مسدود شده است");
        Dialog_CustomeInst.setOkText("\u062e\u064c\u0628");
        Dialog_CustomeInst.setTitle("محدودیت دسترسی");
        Dialog_CustomeInst.setCancelable(false);
        Dialog_CustomeInst.show();
    }

    /**
     * Login prompt used by every gated action; confirming opens Act_Login, the other button just
     * dismisses.
     */
    private void showdialogin() {

        Dialog_CustomeInst = new Dialog_Custom(continst, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
                startActivity(new Intent(continst, Act_Login.class));
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
            }
        });


        Dialog_CustomeInst.setTitle("حساب کاربری");
        Dialog_CustomeInst.setMessag("برای استفاده ابتدا وارد حساب کاربری شوید");
        Dialog_CustomeInst.setOkText("بلی ادامه می دهم");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();
    }

    public void showLoading() {

        snackbarLoading.show();
    }

    /**
     * Shows whichever bar snackbarRetry currently holds; removeRetry may have swapped in a new
     * one.
     */
    public void showRetry() {

        snackbarRetry.show();
    }

    @SuppressLint("CheckResult")
    @Override
    public void Responce(Ser_First_Page response) {

        try {

            update_msg = response.getSettings().getGeneral().getUpdate_msg();
            if (response.getSettings().getGeneral().getUpdate_status() == 1) {
                newVersionLayout.setVisibility(View.VISIBLE);
            } else {
                newVersionLayout.setVisibility(View.GONE);
            }

            // Clearing the reload flag here ends the reload that onResume started.
            sharedPreference.setReload(false);
            changeCounter();
            removeItemOfReq(dataHomeRequest);
            channelNewItemCount = response.getChannel_count();
            firstCategoryUuid = response.getFirst_category_uuid();
            secondCategoryUuid = response.getSecond_category_uuid();
            // The two category rows need the uuids of this response, so they are requested here
            // and counted on top of the requests issued in initi.
            if (checkTypeSortStatus(Splash.ser_sortConfigs.getSort_config(), SORT_TYPE.SORT_TYPE_CATEGORY_1) == 1) {
                mainPresenter.getCategories_1_2(firstCategoryUuid, CategoryType.TYPE1);
                requested.add(category1Request);
                totalItems++;
            }
            if (checkTypeSortStatus(Splash.ser_sortConfigs.getSort_config(), SORT_TYPE.SORT_TYPE_CATEGORY_2) == 1) {
                mainPresenter.getCategories_1_2(secondCategoryUuid, CategoryType.TYPE2);
                requested.add(category2Request);
                totalItems++;
            }
            currentTime = response.getCurrent_time();
            sharedPreference.setWalletmin(response.getSettings().getGeneral().getWalletChargeMinimum());
            sharedPreference.setWallet(response.getWallet());
            sharedPreference.setWalletMax(response.getSettings().getGeneral().getWalletChargeMaximum());
            if (response.getSettings().getGeneral().getWatermark_color() != null &&
                    !response.getSettings().getGeneral().getWatermark_color().equals("")) {
                sharedPreference.set_wm_color(response.getSettings().getGeneral().getWatermark_color());
            } else {
                // An empty or missing watermark colour falls back to "#ffffff"; size 0 falls back
                // to 20 and position 0 to 1.
                sharedPreference.set_wm_color("#ffffff");
            }

            if(response.getSettings().getGeneral().getWatermark_size() != 0)
                sharedPreference.set_wm_size(response.getSettings().getGeneral().getWatermark_size());
            else sharedPreference.set_wm_size(20);


            if(response.getSettings().getGeneral().getWatermark_position() != 0)
                sharedPreference.set_wm_position(response.getSettings().getGeneral().getWatermark_position());
            else sharedPreference.set_wm_position(1);

            if(response.getSettings().getGeneral().getText_buy() != null)
                sharedPreference.setTextBuy(response.getSettings().getGeneral().getText_buy());
            //set message count
            for (int i = 0; i < adapter_navigation_drawer.getData().size(); i++) {
                for (int j = 0; j < adapter_navigation_drawer.getData().get(i).getSubItems().size(); j++) {
                    if (adapter_navigation_drawer.getData().get(i).getSubItems().get(j).getTitle().equals("صندوق پیام")) {
                        adapter_navigation_drawer.getData().get(i).getSubItems().get(j).setContent("" + response.getMessage_count());
                        adapter_navigation_drawer.notifyDataSetChanged();
                    }
                }
            }
            sharedPreference.setMessageCount(response.getMessage_count());
            badgeVisiblity();
            // The bars are settled before the buttons are built, so an exception in initiBtnList
            // or initiBtnView leaves them correct.
            allItemsDone();

            initiBtnList(response);
            initiBtnView(response);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void Responce_SortConfigs(Ser_SortConfigs response) {

    }

    @Override
    public void Responce_Stories(Ser_Stories response) {

        try {
            dbAdapter.open();
            list_storyfiles_all = dbAdapter.SELECT_List_Story();
            dbAdapter.DELETE_ALL_DATA_TABLE("story");
            changeCounter();

            removeItemOfReq(storiesRequest);
            storyLayout.setVisibility(View.VISIBLE);
            list_story.addAll(response.getData());

            dbAdapter.open();

            for (int i = 0; i < list_story.size(); i++) {
                for (int j = 0; j < list_storyfiles_all.size(); j++) {

                    if (list_story.get(i).getUuid().equals(list_storyfiles_all.get(j).getUuid())) {
                        list_story.get(i).setIs_watch(list_storyfiles_all.get(j).getIs_watch());
                    }
                }
            }

            for (int i = 0; i < list_story.size(); i++) {
                dbAdapter.INSERT_Story(list_story.get(i));
            }
            obj_story_files = dbAdapter.SELECT_List_Story_not_watch();
            list_storyfiles_final_sort = new ArrayList<>();
            list_storyfiles_final_sort = dbAdapter.SELECT_List_Story();
            dbAdapter.close();
            if (list_storyfiles_final_sort.size() > 0) {
                adapter_story.setData(list_storyfiles_final_sort, obj_story_files, currentTime);
                SlideInLeftAnimationAdapter animationAdapter_story = new SlideInLeftAnimationAdapter(adapter_story);
                storyList.setAdapter(animationAdapter_story);
            } else {
                storyList.setVisibility(View.GONE);
            }
            allItemsDone();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void Responce_ad(Ser_Sliders response) {
        try {
            changeCounter();
            adsList.setVisibility(View.VISIBLE);
            removeItemOfReq(adRequest);
            list_Ads = response.getData();
            if (list_Ads.size() == 0) {
                adsList.setVisibility(View.GONE);
            } else {
                adapter_Ads.setData(list_Ads);
                adsList.setAdapter(adapter_Ads);
            }
            allItemsDone();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void Responce_banner(Ser_Sliders response) {

        try {
            changeCounter();
            footerBanner.setVisibility(View.VISIBLE);
            topBanner.setVisibility(View.VISIBLE);
            middleBanner.setVisibility(View.VISIBLE);
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.transform(new CenterCrop(), new RoundedCorners((int) getResources().getDimension(R.dimen._12mdp)));
            removeItemOfReq(bannerRequest);
            if (response.getData().size() > 0) {
                topBanner.setVisibility(View.VISIBLE);
                Glide.with(continst).load(sharedPreference.get_file_url() + response.getData().get(0).getCover()).
                        apply(requestOptions).
                        placeholder(R.drawable.ic_placholder_large).into(topBanner);

                topBanner.
                        setOnClickListener(view -> onBannerOneClick(response, view));

                if (response.getData().size() > 1) {
                    footerBanner.setVisibility(View.VISIBLE);
                    Glide.with(continst).load(sharedPreference.get_file_url() + response.getData().get(1).getCover()).
                            apply(requestOptions).
                            placeholder(R.drawable.ic_placholder_large).into(footerBanner);

                    footerBanner.
                            setOnClickListener(view -> onBannerTwoClick(response, view));
                    if (response.getData().size() > 2) {
                        middleBanner.setVisibility(View.VISIBLE);
                        Glide.with(continst).load(sharedPreference.get_file_url() + response.getData().get(2).getCover()).
                                apply(requestOptions).placeholder(R.drawable.ic_placholder_large).into(middleBanner);

                        middleBanner.
                                setOnClickListener(view -> onBannerThreeClick(response, view));

                    } else {
                        middleBanner.setVisibility(View.GONE);
                    }

                } else {
                    footerBanner.setVisibility(View.GONE);
                }

            } else {
                topBanner.setVisibility(View.GONE);
                footerBanner.setVisibility(View.GONE);
                middleBanner.setVisibility(View.GONE);
            }

            allItemsDone();

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    @Override
    public void Responce_blog(Ser_Blogs response) {

        try {
            changeCounter();
            blogLayout.setVisibility(View.VISIBLE);
            removeItemOfReq(blogsRequest);
            list_blog = response.getData();
            adapter_blogMain.setData(list_blog);
            blogList.setAdapter(adapter_blogMain);

            if (list_blog.size() == 0) {
                blogLayout.setVisibility(View.GONE);
            }
            allItemsDone();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void Responce_category(Ser_Category response) {

        try {
            changeCounter();
            categoryLayout.setVisibility(View.VISIBLE);
            removeItemOfReq(categoriesRequest);
            list_category = response.getData();
            if (list_category.size() == 0) {
                categoryLayout.setVisibility(View.GONE);
            } else {
                adapter_category.setData(list_category);
                categoryList.setAdapter(adapter_category);
            }
            allItemsDone();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void Responce_free_files(Ser_Trainings_Free response) {

        try {
            changeCounter();
            freeFilesLayout.setVisibility(View.VISIBLE);
            removeItemOfReq(freeFilesRequest);

            list_free_files = new ArrayList<>();
            list_free_files.addAll(response.getData());

            adapter_free_files.setData(list_free_files);
            freeFileList.setAdapter(adapter_free_files);

            if (list_free_files.size() == 0) {
                freeFilesLayout.setVisibility(View.GONE);
            }
            allItemsDone();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void Responce_logout(Ser_Status_Change response) {
        try {
            sharedPreference.logoutUser();
            Intent i = new Intent(continst, Splash.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            continst.startActivity(i);
            Toast.makeText(continst, "خارج شدید", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void Responce_shop_product(Ser_Trainings response) {

        try {
            changeCounter();
            shopLayout.setVisibility(View.VISIBLE);
            removeItemOfReq(shopProductsRequest);
            list_shop = response.getData();
            adapter_shop.setData(list_shop);
            shopList.setAdapter(adapter_shop);

            if (list_shop.size() == 0) {
                shopLayout.setVisibility(View.GONE);
            }
            allItemsDone();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void Responce_slider(Ser_Sliders response) {

        try {
            sliderFrame.setVisibility(View.VISIBLE);
            changeCounter();
            removeItemOfReq(slidersRequest);
            if (listSlider == null) {
                listSlider = new ArrayList<>();
                listSlider = response.getData();
                if (listSlider.size() == 0) {
                    topViewPager.setVisibility(View.GONE);
                    sliderFrame.setVisibility(View.GONE);
                } else {
                    initSlider(listSlider);
                }
            }
            allItemsDone();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void Responce_special_offer(Ser_Sliders response) {

        try {
            changeCounter();
            offerLayout.setVisibility(View.VISIBLE);
            removeItemOfReq(specialOfferRequest);
            list_offers = response.getData();
            if (list_offers.size() == 0) {
                offerViewPager.setVisibility(View.GONE);
                offersLayout.setVisibility(View.GONE);
                offerLayout.setVisibility(View.GONE);
            } else {
                adapterPager_offers.setData(list_offers);
                offerViewPager.setAdapter(adapterPager_offers);
                if (list_offers.size() > 2) {
                    offerViewPager.setCurrentItem(list_offers.size() / 2);
                } else {
                    offerViewPager.setCurrentItem(list_offers.size() - 1);
                }
            }
            allItemsDone();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void Responce_tag(Ser_Carets response) {
        try {
            changeCounter();
            list_carets.addAll(response.getData());
            removeItemOfReq(hashtagsRequest);
            adapter_carets.setData(list_carets);
            tagsList.setAdapter(adapter_carets);
            allItemsDone();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void Responce_teacher(Ser_Teacher response) {
        try {
            changeCounter();
            teachersLinear.setVisibility(View.VISIBLE);
            removeItemOfReq(teachersRequest);
            list_teachers = response.getData();
            if (list_teachers.size() == 0) {
                teachersLinear.setVisibility(View.GONE);
            } else {
                adapter_teachers.setData(list_teachers);
                teachersList.setAdapter(adapter_teachers);
            }
            allItemsDone();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void Responce_training(Ser_Trainings response) {

        try {
            changeCounter();
            trainingLayout.setVisibility(View.VISIBLE);
            removeItemOfReq(trainsRequest);
            list_train = response.getData();
            adapter_train.setData(list_train);
            trainList.setAdapter(adapter_train);
            if (list_train.size() == 0) {
                trainingLayout.setVisibility(View.GONE);
            }
            allItemsDone();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void Response_category1_2(ObjCategory response, CategoryType type) {
        changeCounter();
        if (type == CategoryType.TYPE1) {
            category1Title = response.getInformation().getTitle();
            title1Text.setText(category1Title);
            category1Layout.setVisibility(View.VISIBLE);
            removeItemOfReq(category1Request);
            list_category1 = response.getList();
            if (list_category1.size() == 0)
                category1Layout.setVisibility(View.GONE);
            else {
                adapter_category1.setData(list_category1);
                category1List.setAdapter(adapter_category1);
            }
        } else {
            category2Title = response.getInformation().getTitle();
            title2Text.setText(category2Title);
            category2Layout.setVisibility(View.VISIBLE);
            removeItemOfReq(category2Request);
            list_category2 = response.getList();
            if (list_category2.size() == 0)
                category2Layout.setVisibility(View.GONE);
            else {
                adapter_category2.setData(list_category2);
                category2List.setAdapter(adapter_category2);
            }
        }
        allItemsDone();

    }


    /**
     * Logged-in users open Act_WebView_Click with their own uuid as action_uuid; guests get the
     * login prompt.
     */
    public void Rey_Chat() {
        if (!sharedPreference.isLoggedIn()) {
            showdialogin();
        } else {
            Intent i = new Intent(continst, Act_WebView_Click.class);
            i.putExtra("action_uuid", sharedPreference.get_uuid());
            startActivity(i);
        }
    }

    @Override
    public void SetLogOut() {
        mainPresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getAndroidDeviceId(), Global.getMacAddr(), 0);
    }

    /**
     * Reorders the home sections: each child of baseLayout with a known id is paired with its sort
     * entry, all children are removed, the pairs are sorted by sort value and only those with
     * status 1 are added back. A child with an unknown id or no matching entry is dropped.
     * Example: story sort 1, slider sort 2 and ads status 0 give story, then slider, and no ads.
     * The forum and button sections use the literal types 2 and 13.
     */
    public void SortLayout(List<Obj_SortConfigs> list_sort_result) {

        //RECYCLER VIEW AND FRAME VIEWS
        ArrayList<SortViewData> sort_viewdata_list = new ArrayList<>();
        for (int i = 0; i < baseLayout.getChildCount(); i++) {

            switch (baseLayout.getChildAt(i).getId()) {
                // Stroies
                case R.id.layout_stories:
                    insertViewSortConfig(list_sort_result, i, SORT_TYPE.SORT_TYPE_story, sort_viewdata_list);
                    continue;
                //slider
                case R.id.layout_slider:
                    insertViewSortConfig(list_sort_result, i, SORT_TYPE.SORT_TYPE_slider, sort_viewdata_list);
                    continue;
                //ads
                case R.id.layout_ads:
                    insertViewSortConfig(list_sort_result, i, SORT_TYPE.SORT_TYPE_ad, sort_viewdata_list);
                    continue;
                //top banner
                case R.id.layout_banner_top:
                    insertViewSortConfig(list_sort_result, i, SORT_TYPE.SORT_TYPE_first_banner, sort_viewdata_list);
                    continue;
                //bottom banner
                case R.id.layout_banner_bottom:
                    insertViewSortConfig(list_sort_result, i, SORT_TYPE.SORT_TYPE_second_banner, sort_viewdata_list);
                    continue;
                // middle banner
                case R.id.layout_banner_middle:
                    insertViewSortConfig(list_sort_result, i, SORT_TYPE.SORT_TYPE_third_banner, sort_viewdata_list);
                    continue;
                //forume
                case R.id.layout_channel_forume:
                    insertViewSortConfig(list_sort_result, i, 2, sort_viewdata_list);
                    continue;
                //training
                case R.id.layout_trinings:
                    insertViewSortConfig(list_sort_result, i, SORT_TYPE.SORT_TYPE_training, sort_viewdata_list);
                    continue;
                //offer
                case R.id.layout_special_offer:
                    insertViewSortConfig(list_sort_result, i, SORT_TYPE.SORT_TYPE_specialOffer, sort_viewdata_list);
                    continue;
                //category
                case R.id.layout_category:
                    insertViewSortConfig(list_sort_result, i, SORT_TYPE.SORT_TYPE_category, sort_viewdata_list);
                    continue;
                // teacher
                case R.id.layout_teachers:
                    insertViewSortConfig(list_sort_result, i, SORT_TYPE.SORT_TYPE_teachers, sort_viewdata_list);
                    continue;
                //shop
                case R.id.layout_shop_product:
                    insertViewSortConfig(list_sort_result, i, SORT_TYPE.SORT_TYPE_shopProduct, sort_viewdata_list);
                    continue;
                //tag
                case R.id.layout_hashtag:
                    insertViewSortConfig(list_sort_result, i, SORT_TYPE.SORT_TYPE_hashtag, sort_viewdata_list);
                    continue;
                //blog
                case R.id.layout_blogs:
                    insertViewSortConfig(list_sort_result, i, SORT_TYPE.SORT_TYPE_blog, sort_viewdata_list);
                    continue;
                case R.id.layout_category1:
                    insertViewSortConfig(list_sort_result, i, SORT_TYPE.SORT_TYPE_CATEGORY_1, sort_viewdata_list);
                    continue;
                case R.id.layout_category2:
                    insertViewSortConfig(list_sort_result, i, SORT_TYPE.SORT_TYPE_CATEGORY_2, sort_viewdata_list);
                    continue;
                case R.id.layout_btn:
                    insertViewSortConfig(list_sort_result, i, 13, sort_viewdata_list);
                    continue;
                case R.id.layout_free_files:
                    insertViewSortConfig(list_sort_result, i, SORT_TYPE.SORT_TYPE_freeFile, sort_viewdata_list);
                    continue;
            }
        }
        baseLayout.removeAllViews();
        Collections.sort(sort_viewdata_list, (a, b) -> compareSortViewData(a, b));
        Log.i("SortLayout", sort_viewdata_list.toString());
        for (int i = 0; i < sort_viewdata_list.size(); i++) {
            if (sort_viewdata_list.get(i).status == 1)
                baseLayout.addView(sort_viewdata_list.get(i).layout);
        }
    }

    /**
     * Settles the bars after each success. With names pending and the round complete, loading
     * goes, retry shows and it returns early; pending but incomplete shows loading and then
     * removes retry; nothing pending removes both bars.
     */
    public void allItemsDone() {

        if (requested.size() != 0) {
            if (counter == totalItems) {
                removeLoading();
                showRetry();
                return;
            } else {
                showLoading();
            }
        }else {
            removeLoading();
        }
        removeRetry();
    }

    public void removeLoading() {
        snackbarLoading.dismiss();
    }

    public void removeRetry() {
        // A dismissed bar stays current until its exit animation ends, and a show() meanwhile is
        // lost; so a fresh bar takes its place for the next showRetry.
        if (snackbarRetry.isShownOrQueued()) {
            snackbarRetry.dismiss();
            setUpSnckBarRetry();
        }
    }

    /**
     * Creates a fresh Handler and the auto-scroll runnable bound to size; callers remove an
     * earlier posted runnable first where one may exist, and post the new one themselves.
     */
    public void runnable(final int size) {
        handler = new Handler();
        animateViewPager = new Runnable() {
            @Override
            public void run() {
                onSliderAutoScroll(size);
            }
        };
    }

    /**
     * Opens the search screen with the typed text; the keyboard action in onSearchEditorAction
     * does the same.
     */
    public void search() {

        Intent intent = new Intent(continst, Act_Search.class);
        intent.putExtra("text_search", searchEdit.getText().toString());
        startActivity(intent);
    }

    /**
     * Skipped without a network; getDataHome also passes Global.refreshedToken.
     */
    public void setPushToken() {
        if (Global.NetworkConnection()) {
            mainPresenter.Send_PushToken(sharedPreference.get_api_token(), sharedPreference.get_uuid(), Global.refreshedToken, Global.getAndroidDeviceId(), Global.getMacAddr(), 0);
        }
    }

    @Override
    public void showWait() {
        showLoading();
        scrollMain.setVisibility(View.VISIBLE);
        removeRetry();
    }

    @Override
    public void showWait_Stories() {

    }

    @Override
    public void showWait_ad() {
        adsList.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWait_banner() {
        footerBanner.setVisibility(View.VISIBLE);
        topBanner.setVisibility(View.VISIBLE);
        middleBanner.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWait_blog() {

    }

    @Override
    public void showWait_category() {

    }

    @Override
    public void showWait_category1_2(CategoryType type) {
        if (type == CategoryType.TYPE1)
            category1Layout.setVisibility(View.GONE);
        else
            category2Layout.setVisibility(View.GONE);
    }

    @Override
    public void showWait_free_files() {

    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void showWait_shop_product() {

    }

    @Override
    public void showWait_slider() {

    }

    @Override
    public void showWait_special_offer() {

    }

    @Override
    public void showWait_tag() {

    }

    @Override
    public void showWait_teacher() {

    }

    @Override
    public void showWait_training() {

    }

    /**
     * The more links open the list screens; the category variants pass type 0 for all categories,
     * or type 1 with the row's title and uuid, which are null before the home response.
     */
    public void tv_more_blog() {
        Intent i = new Intent(continst, Act_List_All_blog.class);
        startActivity(i);
    }

    public void tv_more_category() {
        Intent i = new Intent(continst, Act_Category.class);
        i.putExtra("type", 0);
        startActivity(i);
    }

    public void tv_more_category1() {
        Intent i = new Intent(continst, Act_Category.class);
        i.putExtra("type", 1);
        i.putExtra("title", category1Title);
        i.putExtra("product_uuid", firstCategoryUuid);
        startActivity(i);
    }

    public void tv_more_category2() {
        Intent i = new Intent(continst, Act_Category.class);
        i.putExtra("type", 1);
        i.putExtra("title", category2Title);
        i.putExtra("product_uuid", secondCategoryUuid);
        startActivity(i);
    }

    public void tv_more_free_file() {
        Intent i = new Intent(continst, Act_FreeFileList.class);
        startActivity(i);
    }

    public void tv_more_shop() {
        Intent i = new Intent(continst, Act_List_All_Shop.class);
        startActivity(i);
    }

    public void tv_more_teachers() {
        Intent i = new Intent(continst, Act_MoreTeacher.class);
        startActivity(i);
    }

    /**
     * The trainings link and the train button open Act_Category_Single with an empty product uuid.
     */
    public void tv_more_train() {


        Intent i = new Intent(continst, Act_Category_Single.class);
        i.putExtra("product_uuid", "");
        startActivity(i);
    }

    /**
     * Tells the shared category row callbacks which of the two rows an answer belongs to.
     */
    public enum CategoryType {
        TYPE1, TYPE2
    }


    /**
     * One section of baseLayout with the sort value and status taken from its sort entry;
     * SortLayout sorts these and re-adds the views whose status is 1.
     */
    public class SortViewData {
        public int status;
        public int sort;
        public View layout;

        public SortViewData(int sort, int status, View layout) {
            this.sort = sort;
            this.status = status;
            this.layout = layout;
        }
    }

    /**
     * Records the selected slider page in selectedViewPager; the other two callbacks do nothing.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        private PageChangeListener() {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            selectedViewPager = position;
        }
    }

    /**
     * Type codes compared with Obj_SortConfigs.getType in checkTypeSortStatus and SortLayout; the
     * values must match what the server sends.
     */
    public interface SORT_TYPE {
        public static final int SORT_TYPE_slider = 0;
        public static final int SORT_TYPE_story = 1;
        public static final int SORT_TYPE_profile = 2;
        public static final int SORT_TYPE_training = 3;
        public static final int SORT_TYPE_first_banner = 4;
        public static final int SORT_TYPE_specialOffer = 5;
        public static final int SORT_TYPE_category = 6;
        public static final int SORT_TYPE_second_banner = 7;
        public static final int SORT_TYPE_teachers = 8;
        public static final int SORT_TYPE_shopProduct = 9;
        public static final int SORT_TYPE_hashtag = 10;
        public static final int SORT_TYPE_ad = 11;
        public static final int SORT_TYPE_blog = 12;
        public static final int SORT_TYPE_other = 13;
        public static final int SORT_TYPE_Webinar_Reminder = 14;
        public static final int SORT_TYPE_freeFile = 15;
        public static final int SORT_TYPE_CATEGORY_1 = 41;
        public static final int SORT_TYPE_CATEGORY_2 = 42;
        public static final int SORT_TYPE_third_banner = 43;
    }
}
