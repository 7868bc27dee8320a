/*
 * Sends clicks from the three buttons of Act_Category_Single to its handlers, chosen by the index
 * each listener is built with.
 */
package garvidor.companyapp.training.Base_Partion.Category_SIngle;

import android.view.View;

public final class CategoryClickListener implements View.OnClickListener {
  public final int index;
  public final Act_Category_Single activity;

  public CategoryClickListener(final Act_Category_Single activity, final int index) {
    this.index = index;
    this.activity = activity;
  }

  // 0: back, 1: try connection, anything else: retry
  @Override
  public final void onClick(final View view) {
    // Try connection and retry both end in initi_List, so indices 1 and 2 behave alike.
    switch (this.index) {
      case 0:
        activity.onBackClick(view);
        break;
      case 1:
        activity.onTryConnectionClick(view);
        break;
      default:
        activity.onRetryClick(view);
        break;
    }
  }
}
