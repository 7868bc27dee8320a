/*
 * Connects Act_Main's large layout to the activity. The constructor resolves each view id under a
 * root view into the activity's fields, and for clickable views it installs debouncing listeners
 * that forward taps to the matching activity methods. Each view with a listener is also kept in
 * this class's private fields, because unbind needs them to detach listeners after the activity's
 * own references are gone. A missing or wrongly typed view aborts construction with an exception,
 * and unbind may run once.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

import CustomView.BtnView;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.infideap.drawerbehavior.AdvanceDrawerLayout;

import me.relex.circleindicator.CircleIndicator;

import garvidor.companyapp.training.Component.CustomEditText;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.R;

public class Act_Main_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields are filled and cleared; unbind sets it to null, and that
   * null doubles as the already-unbound marker.
   */
  private Act_Main target;

  /**
   * Click views are kept here so that unbind can detach their listeners, since the activity has no
   * field for most of them.
   */
  private View rlReyChat;
  private View ivUser;
  private View tvNewVerion;
  private View ivInbox;
  private View tvMoreCategory;
  private View tvMoreFreeFile;
  private View tvMoreCategory1;
  private View tvMoreCategory2;
  private View tvMoreBlog;
  private View tvMoreTrain;
  private View tvMoreShop;
  private View tvMoreTeachers;
  private View ivSearch;
  private View imgSearch;
  private View ivNavbar;

  @UiThread
  public Act_Main_ViewBinding(Act_Main target) {
    // Starting from the decor view lets a lookup reach any id in the window's view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Act_Main_ViewBinding(final Act_Main target, View source) {
    this.target = target;

    // This scratch variable holds each click view between lookup, caching and listener setup.
    View view;
    // Lookups run in source order, so the first missing id throws and leaves every later field
    // unassigned and every later listener unset.
    target.layout_main = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layout_main'", RelativeLayout.class);
    target.sv_Main = Utils.findRequiredViewAsType(source, R.id.sv_Main, "field 'sv_Main'", NestedScrollView.class);
    // For a view that is both a field and a click target, findRequiredView fetches it untyped and
    // castView then checks the type, so one lookup serves both uses.
    view = Utils.findRequiredView(source, R.id.rl_reyChat, "field 'rl_reyChat' and method 'Rey_Chat'");
    target.rl_reyChat = Utils.castView(view, R.id.rl_reyChat, "field 'rl_reyChat'", RelativeLayout.class);
    rlReyChat = view;
    // Each anonymous listener captures the final target parameter, which is why unbind must detach
    // it to release the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Rey_Chat();
      }
    });
    target.ll_base = Utils.findRequiredViewAsType(source, R.id.ll_base, "field 'll_base'", LinearLayout.class);
    target.ll_blog = Utils.findRequiredViewAsType(source, R.id.ll_blog, "field 'll_blog'", LinearLayout.class);
    // The field name and the id differ here: viewPager_Slider is read from R.id.viewpagerTop, so
    // renaming the layout id means editing this lookup, not the field.
    target.viewPager_Slider = Utils.findRequiredViewAsType(source, R.id.viewpagerTop, "field 'viewPager_Slider'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.rl_train = Utils.findRequiredViewAsType(source, R.id.rl_train, "field 'rl_train'", RelativeLayout.class);
    // This view is bound as a plain View with no cast, so any widget type under h_line_stories is
    // accepted.
    target.h_line_stories = Utils.findRequiredView(source, R.id.h_line_stories, "field 'h_line_stories'");
    target.rl_blog = Utils.findRequiredViewAsType(source, R.id.rl_blog, "field 'rl_blog'", RelativeLayout.class);
    target.rv_train = Utils.findRequiredViewAsType(source, R.id.rv_train, "field 'rv_train'", RecyclerView.class);
    target.rv_story = Utils.findRequiredViewAsType(source, R.id.rv_story, "field 'rv_story'", RecyclerView.class);
    target.rv_Ads = Utils.findRequiredViewAsType(source, R.id.rv_Ads, "field 'rv_Ads'", RecyclerView.class);
    target.iv_banner_top = Utils.findRequiredViewAsType(source, R.id.iv_banner_top, "field 'iv_banner_top'", ImageView.class);
    target.rl_best_offers = Utils.findRequiredViewAsType(source, R.id.rl_best_offers, "field 'rl_best_offers'", RelativeLayout.class);
    target.viewpagerOffer = Utils.findRequiredViewAsType(source, R.id.viewpagerOffer, "field 'viewpagerOffer'", ViewPager.class);
    // fl_slider is likewise untyped, so only its presence is checked.
    target.fl_slider = Utils.findRequiredView(source, R.id.fl_slider, "field 'fl_slider'");
    target.rl_category = Utils.findRequiredViewAsType(source, R.id.rl_category, "field 'rl_category'", RelativeLayout.class);
    target.rv_category = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rv_category'", RecyclerView.class);
    target.rv_category1 = Utils.findRequiredViewAsType(source, R.id.rv_category1, "field 'rv_category1'", RecyclerView.class);
    target.rv_category2 = Utils.findRequiredViewAsType(source, R.id.rv_category2, "field 'rv_category2'", RecyclerView.class);
    // The title views must be the app's CustomTextView; a plain TextView under these ids fails the
    // type check.
    target.tv_title_category1 = Utils.findRequiredViewAsType(source, R.id.tv_title_category1, "field 'tv_title_category1'", CustomTextView.class);
    target.tv_title_category2 = Utils.findRequiredViewAsType(source, R.id.tv_title_category2, "field 'tv_title_category2'", CustomTextView.class);
    target.rv_navigation_drawer = Utils.findRequiredViewAsType(source, R.id.rv_navigation_drawer, "field 'rv_navigation_drawer'", RecyclerView.class);
    target.iv_banner_footer = Utils.findRequiredViewAsType(source, R.id.iv_banner_footer, "field 'iv_banner_footer'", ImageView.class);
    target.iv_banner_middle = Utils.findRequiredViewAsType(source, R.id.iv_banner_middle, "field 'iv_banner_middle'", ImageView.class);
    target.rl_teachers = Utils.findRequiredViewAsType(source, R.id.rl_teachers, "field 'rl_teachers'", RelativeLayout.class);
    target.rv_teachers = Utils.findRequiredViewAsType(source, R.id.rv_teachers, "field 'rv_teachers'", RecyclerView.class);
    target.rl_shop = Utils.findRequiredViewAsType(source, R.id.rl_shop, "field 'rl_shop'", RelativeLayout.class);
    target.rv_shop = Utils.findRequiredViewAsType(source, R.id.rv_shop, "field 'rv_shop'", RecyclerView.class);
    target.rv_tags = Utils.findRequiredViewAsType(source, R.id.rv_tags, "field 'rv_tags'", RecyclerView.class);
    target.rv_Blog = Utils.findRequiredViewAsType(source, R.id.rv_Blog, "field 'rv_Blog'", RecyclerView.class);
    target.rvBtn = Utils.findRequiredViewAsType(source, R.id.rvBtn, "field 'rvBtn'", RecyclerView.class);
    // The field drawer is read from R.id.drawer_layout and must be an AdvanceDrawerLayout or a
    // subclass of it.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", AdvanceDrawerLayout.class);
    target.ll_shop = Utils.findRequiredViewAsType(source, R.id.ll_shop, "field 'll_shop'", LinearLayout.class);
    target.ll_teachers = Utils.findRequiredViewAsType(source, R.id.ll_teachers, "field 'll_teachers'", LinearLayout.class);
    target.ll_category = Utils.findRequiredViewAsType(source, R.id.ll_category, "field 'll_category'", LinearLayout.class);
    target.ll_category1 = Utils.findRequiredViewAsType(source, R.id.ll_category1, "field 'll_category1'", LinearLayout.class);
    target.ll_category2 = Utils.findRequiredViewAsType(source, R.id.ll_category2, "field 'll_category2'", LinearLayout.class);
    target.ll_special_offer = Utils.findRequiredViewAsType(source, R.id.ll_special_offer, "field 'll_special_offer'", LinearLayout.class);
    target.ll_training = Utils.findRequiredViewAsType(source, R.id.ll_training, "field 'll_training'", LinearLayout.class);
    target.ll_story = Utils.findRequiredViewAsType(source, R.id.ll_story, "field 'll_story'", LinearLayout.class);
    target.tv_name_user = Utils.findRequiredViewAsType(source, R.id.tv_name_user, "field 'tv_name_user'", TextView.class);
    // iv_user is cast to ImageView for the field, while the same object is kept in ivUser for
    // listener removal.
    view = Utils.findRequiredView(source, R.id.iv_user, "field 'iv_user' and method 'clickImg'");
    target.iv_user = Utils.castView(view, R.id.iv_user, "field 'iv_user'", ImageView.class);
    ivUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickImg();
      }
    });
    // rl_new_verion is only a field; the separate tv_newverion view further down carries the tap
    // to new_version.
    target.rl_new_verion = Utils.findRequiredViewAsType(source, R.id.rl_new_verion, "field 'rl_new_verion'", RelativeLayout.class);
    target.rvFreeFile = Utils.findRequiredViewAsType(source, R.id.rvFreeFile, "field 'rvFreeFile'", RecyclerView.class);
    target.ll_free_files = Utils.findRequiredViewAsType(source, R.id.ll_free_files, "field 'll_free_files'", LinearLayout.class);
    target.vBadge = Utils.findRequiredViewAsType(source, R.id.vBadge, "field 'vBadge'", ImageView.class);
    target.fl_inbox = Utils.findRequiredViewAsType(source, R.id.fl_inbox, "field 'fl_inbox'", FrameLayout.class);
    // etSearch is bound as a field only; the ivSearch and imgSearch click views below get the
    // listeners.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", CustomEditText.class);
    // The BtnView fields receive no listener from this class.
    target.bvPadcast = Utils.findRequiredViewAsType(source, R.id.bvPadcast, "field 'bvPadcast'", BtnView.class);
    target.bvChannel = Utils.findRequiredViewAsType(source, R.id.bvChannel, "field 'bvChannel'", BtnView.class);
    target.bvTrain = Utils.findRequiredViewAsType(source, R.id.bvTrain, "field 'bvTrain'", BtnView.class);
    target.bvMyTrain = Utils.findRequiredViewAsType(source, R.id.bvMyTrain, "field 'bvMyTrain'", BtnView.class);
    target.bvGift = Utils.findRequiredViewAsType(source, R.id.bvGift, "field 'bvGift'", BtnView.class);
    target.bvFaq = Utils.findRequiredViewAsType(source, R.id.bvFaq, "field 'bvFaq'", BtnView.class);
    // From here to imgSearch, each view is held only in a private field and calls a no-argument
    // activity method; the description string names that method in the error thrown when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.tv_newverion, "method 'new_version'");
    tvNewVerion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.new_version();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivInbox, "method 'ivInbox'");
    ivInbox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivInbox();
      }
    });
    // Each "more" view gets its own listener instance, but all debouncing listeners share one
    // enable flag, so a tap on one view briefly blocks taps on the others.
    view = Utils.findRequiredView(source, R.id.tv_more_category, "method 'tv_more_category'");
    tvMoreCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_more_category();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_free_file, "method 'tv_more_free_file'");
    tvMoreFreeFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_more_free_file();
      }
    });
    // tv_more_category1 and tv_more_category2 dispatch to distinct methods, so mixing up the ids
    // here would swap their handlers.
    view = Utils.findRequiredView(source, R.id.tv_more_category1, "method 'tv_more_category1'");
    tvMoreCategory1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_more_category1();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_category2, "method 'tv_more_category2'");
    tvMoreCategory2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_more_category2();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_blog, "method 'tv_more_blog'");
    tvMoreBlog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_more_blog();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_train, "method 'tv_more_train'");
    tvMoreTrain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_more_train();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_shop, "method 'tv_more_shop'");
    tvMoreShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_more_shop();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_teachers, "method 'tv_more_teachers'");
    tvMoreTeachers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_more_teachers();
      }
    });
    // There are two search views with different handlers: ivSearch calls ivSearch() while
    // imgSearch calls search().
    view = Utils.findRequiredView(source, R.id.ivSearch, "method 'ivSearch'");
    ivSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSearch, "method 'search'");
    imgSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
    // Only the navigation icon passes the clicked view, handing v to onClickNavigationIcon.
    view = Utils.findRequiredView(source, R.id.iv_navbar, "method 'onClickNavigationIcon'");
    ivNavbar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNavigationIcon(v);
      }
    });
  }

  /**
   * Because of CallSuper, subclasses that override unbind must call it through super.
   */
  @Override
  @CallSuper
  public void unbind() {
    Act_Main target = this.target;
    // Reading target into a local and nulling the field first makes a repeat call throw
    // IllegalStateException before any already-null listener field is dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be collected while the activity lives on,
    // and activity code that reads them after this gets null.
    target.layout_main = null;
    target.sv_Main = null;
    // rl_reyChat and iv_user are cleared here and again in the listener section below, since each
    // is held in both places.
    target.rl_reyChat = null;
    target.ll_base = null;
    target.ll_blog = null;
    target.viewPager_Slider = null;
    target.indicator = null;
    target.rl_train = null;
    target.h_line_stories = null;
    target.rl_blog = null;
    target.rv_train = null;
    target.rv_story = null;
    target.rv_Ads = null;
    target.iv_banner_top = null;
    target.rl_best_offers = null;
    target.viewpagerOffer = null;
    target.fl_slider = null;
    target.rl_category = null;
    target.rv_category = null;
    target.rv_category1 = null;
    target.rv_category2 = null;
    target.tv_title_category1 = null;
    target.tv_title_category2 = null;
    target.rv_navigation_drawer = null;
    target.iv_banner_footer = null;
    target.iv_banner_middle = null;
    target.rl_teachers = null;
    target.rv_teachers = null;
    target.rl_shop = null;
    target.rv_shop = null;
    target.rv_tags = null;
    target.rv_Blog = null;
    target.rvBtn = null;
    target.drawer = null;
    target.ll_shop = null;
    target.ll_teachers = null;
    target.ll_category = null;
    target.ll_category1 = null;
    target.ll_category2 = null;
    target.ll_special_offer = null;
    target.ll_training = null;
    target.ll_story = null;
    target.tv_name_user = null;
    target.iv_user = null;
    target.rl_new_verion = null;
    target.rvFreeFile = null;
    target.ll_free_files = null;
    target.vBadge = null;
    target.fl_inbox = null;
    target.etSearch = null;
    target.bvPadcast = null;
    target.bvChannel = null;
    target.bvTrain = null;
    target.bvMyTrain = null;
    target.bvGift = null;
    target.bvFaq = null;

    // Listeners are removed before the references are dropped; dropping them first would lose the
    // only handle to the views and leave the captured activity reachable from them.
    rlReyChat.setOnClickListener(null);
    rlReyChat = null;
    ivUser.setOnClickListener(null);
    ivUser = null;
    tvNewVerion.setOnClickListener(null);
    tvNewVerion = null;
    ivInbox.setOnClickListener(null);
    ivInbox = null;
    tvMoreCategory.setOnClickListener(null);
    tvMoreCategory = null;
    tvMoreFreeFile.setOnClickListener(null);
    tvMoreFreeFile = null;
    tvMoreCategory1.setOnClickListener(null);
    tvMoreCategory1 = null;
    tvMoreCategory2.setOnClickListener(null);
    tvMoreCategory2 = null;
    tvMoreBlog.setOnClickListener(null);
    tvMoreBlog = null;
    tvMoreTrain.setOnClickListener(null);
    tvMoreTrain = null;
    tvMoreShop.setOnClickListener(null);
    tvMoreShop = null;
    tvMoreTeachers.setOnClickListener(null);
    tvMoreTeachers = null;
    ivSearch.setOnClickListener(null);
    ivSearch = null;
    imgSearch.setOnClickListener(null);
    imgSearch = null;
    // The navigation icon is detached last; after this the binding holds no views, and calling
    // unbind again throws.
    ivNavbar.setOnClickListener(null);
    ivNavbar = null;
  }
}
