/*
 * Routes clicks from many views of the main screen to static handlers on Act_Main, using one
 * listener class for all of them. Each instance is built with the activity and an integer
 * selector. onClick switches on that selector to pick the handler, passing the activity and the
 * clicked view along.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

import android.view.View;

public final class MainClickListener implements View.OnClickListener {

    /**
     * Fixed at construction, so a listener keeps one role. Selectors 0 to 19 each map to their own
     * handler, and every other value, negative or above 19, falls to the default branch.
     */
    public final int selector;
    public final Act_Main activity;

    public MainClickListener(Act_Main activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Example: a listener made with selector 13 calls onChatClick, one made with 2 calls
        // openMyTrains, and one made with 20 or -1 reaches onMoreShopClick. Each branch returns at
        // once, so no case falls through.
        switch (this.selector) {
            // The default is listed first, but Java still matches every case label before taking
            // it.
            default: {
                Act_Main.onMoreShopClick(this.activity, view);
                return;
            }
            case 19: {
                Act_Main.onMoreTrainTextClick(this.activity, view);
                return;
            }
            case 18: {
                Act_Main.onMoreBlogClick(this.activity, view);
                return;
            }
            case 17: {
                Act_Main.onMoreCategory2Click(this.activity, view);
                return;
            }
            case 16: {
                Act_Main.onMoreCategory1Click(this.activity, view);
                return;
            }
            case 15: {
                Act_Main.onMoreFreeFileClick(this.activity, view);
                return;
            }
            case 14: {
                Act_Main.onMoreCategoryClick(this.activity, view);
                return;
            }
            case 13: {
                Act_Main.onChatClick(this.activity, view);
                return;
            }
            case 12: {
                Act_Main.onInboxClick(this.activity, view);
                return;
            }
            case 11: {
                Act_Main.onNavigationIconClick(this.activity, view);
                return;
            }
            case 10: {
                Act_Main.onSearchClick(this.activity, view);
                return;
            }
            case 9: {
                Act_Main.onSearchIconClick(this.activity, view);
                return;
            }
            case 8: {
                Act_Main.onMoreTeachersClick(this.activity, view);
                return;
            }
            case 7: {
                Act_Main.onProfileImageClick(this.activity, view);
                return;
            }
            case 6: {
                Act_Main.onNewVersionClick(this.activity, view);
                return;
            }
            case 5: {
                Act_Main.onDialogCancelClick(this.activity, view);
                return;
            }
            case 4: {
                Act_Main.onDialogOkClick(this.activity, view);
                return;
            }
            case 3: {
                Act_Main.onChannelClick(this.activity, view);
                return;
            }
            case 2: {
                Act_Main.openMyTrains(this.activity, view);
                return;
            }
            case 1: {
                Act_Main.onFaqClick(this.activity, view);
                return;
            }
            case 0: {
                Act_Main.onTrainButtonClick(this.activity, view);
                return;
            }

        }

    }
}
