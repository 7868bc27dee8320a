/*
 * Finds the views of Act_Training_Single_Percent's layout by resource ID, stores them in the
 * activity's fields and attaches click listeners that forward taps to the activity's handler
 * methods. The constructor does every lookup in one pass, and a missing ID or a view of the wrong
 * class makes it throw IllegalStateException partway through. unbind reverses the work: it nulls
 * the activity's fields and detaches each listener it attached. The activity's layout must be in
 * place before construction, and unbind may run only once.
 */
package garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import me.relex.circleindicator.CircleIndicator;

import garvidor.companyapp.training.Component.NonSwipeableViewPager;
import garvidor.companyapp.training.R;

public class Act_Training_Single_Percent_ViewBinding implements Unbinder {
  private Act_Training_Single_Percent target;

  /**
   * Each view that gets a listener is kept here so unbind can remove that listener. Four of them
   * (tvAll_tryconnection, tvRetry, ivBack, tv_add_conversation) have no activity field, so these
   * fields are their only references.
   */
  private View tvTrainView;
  private View tvCommentView;
  private View tvAllTryconnectionView;
  private View tvRetryView;
  private View ivBackView;
  private View tvAddConversationView;

  @UiThread
  public Act_Training_Single_Percent_ViewBinding(Act_Training_Single_Percent activity) {
    // Every ID is searched from the window's decor view, so setContentView must already have run.
    // Otherwise the first lookup fails and throws.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public Act_Training_Single_Percent_ViewBinding(final Act_Training_Single_Percent target, View source) {
    this.target = target;

    View view;
    // The quoted text only names the field in the exception thrown when the ID is missing or the
    // cast fails. The activity's fields must not be private, because this class assigns them
    // directly.
    target.toolbar_layout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbar_layout'", CollapsingToolbarLayout.class);
    target.view_train = Utils.findRequiredView(source, R.id.view_train, "field 'view_train'");
    // A view with both a field and a handler is found once, cast for the field and kept for unbind
    // before its listener is set.
    view = Utils.findRequiredView(source, R.id.tv_train, "field 'tv_train' and method 'tv_train'");
    target.tv_train = Utils.castView(view, R.id.tv_train, "field 'tv_train'", TextView.class);
    tvTrainView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click from any such
    // listener is still pending in the same main-loop pass. A quick double tap therefore calls
    // tv_train once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_train(p0);
      }
    });
    target.view_comment = Utils.findRequiredView(source, R.id.view_comment, "field 'view_comment'");
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tv_comment' and method 'tv_comment'");
    target.tv_comment = Utils.castView(view, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_comment(p0);
      }
    });
    target.tv_train_all = Utils.findRequiredViewAsType(source, R.id.tv_train_all, "field 'tv_train_all'", TextView.class);
    target.rlLp_slider = Utils.findRequiredViewAsType(source, R.id.rlLp_slider, "field 'rlLp_slider'", RelativeLayout.class);
    target.rl_train = Utils.findRequiredViewAsType(source, R.id.rl_train, "field 'rl_train'", RelativeLayout.class);
    target.rl_descreption = Utils.findRequiredViewAsType(source, R.id.rl_descreption, "field 'rl_descreption'", RelativeLayout.class);
    // The ID view_pager_slider goes to mViewPager, and the separate ID viewpager goes to pager as
    // a NonSwipeableViewPager; these are two distinct views.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_slider, "field 'mViewPager'", ViewPager.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rlLoading, "field 'rlLoading'", RelativeLayout.class);
    target.rlRetry = Utils.findRequiredViewAsType(source, R.id.rlRetry, "field 'rlRetry'", RelativeLayout.class);
    target.rl_comments = Utils.findRequiredViewAsType(source, R.id.rl_comments, "field 'rl_comments'", RelativeLayout.class);
    target.rlNoWifi = Utils.findRequiredViewAsType(source, R.id.rlNoWifi, "field 'rlNoWifi'", RelativeLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'pager'", NonSwipeableViewPager.class);
    target.rl_comment_c = Utils.findRequiredViewAsType(source, R.id.rl_comment_c, "field 'rl_comment_c'", RelativeLayout.class);
    target.cl_add_conversation = Utils.findRequiredViewAsType(source, R.id.cl_add_conversation, "field 'cl_add_conversation'", ConstraintLayout.class);
    target.rl_train_all = Utils.findRequiredViewAsType(source, R.id.rl_train_all, "field 'rl_train_all'", RelativeLayout.class);
    // This view gets only a handler and no field, so tvAllTryconnectionView is the only place it
    // is held.
    view = Utils.findRequiredView(source, R.id.tvAll_tryconnection, "method 'clicktvAll_tryconnection'");
    tvAllTryconnectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicktvAll_tryconnection();
      }
    });
    // tvRetry calls the same clicktvAll_tryconnection as tvAll_tryconnection, so both views lead
    // to one handler.
    view = Utils.findRequiredView(source, R.id.tvRetry, "method 'clicktvAll_tryconnection'");
    tvRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicktvAll_tryconnection();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'back'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_conversation, "method 'tv_add_conversation'");
    tvAddConversationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_add_conversation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Act_Training_Single_Percent target = this.target;
    // target is cleared on the next line, so a second unbind sees null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_layout = null;
    target.view_train = null;
    target.tv_train = null;
    target.view_comment = null;
    target.tv_comment = null;
    target.tv_train_all = null;
    target.rlLp_slider = null;
    target.rl_train = null;
    target.rl_descreption = null;
    target.mViewPager = null;
    target.rlLoading = null;
    target.rlRetry = null;
    target.rl_comments = null;
    target.rlNoWifi = null;
    target.indicator = null;
    target.pager = null;
    target.rl_comment_c = null;
    target.cl_add_conversation = null;
    target.rl_train_all = null;

    // Detaching the listeners stops later taps from calling handlers on an activity whose fields
    // are now null.
    tvTrainView.setOnClickListener(null);
    tvTrainView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    tvAllTryconnectionView.setOnClickListener(null);
    tvAllTryconnectionView = null;
    tvRetryView.setOnClickListener(null);
    tvRetryView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvAddConversationView.setOnClickListener(null);
    tvAddConversationView = null;
  }
}
