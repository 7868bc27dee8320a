/*
 * Forwards a click to Act_AddComment, picking the static handler by the actionId fixed at
 * construction.
 */
package ui.comment;

import android.view.View;

import garvidor.companyapp.training.Base_Partion.Bascket.CreateComment.Act_AddComment;

public final class AddCommentClickListener implements View.OnClickListener {
    public final int actionId;
    public final Act_AddComment activity;

    public AddCommentClickListener(Act_AddComment activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // actionId 0 calls onBackClick; any other value, including unexpected ones, calls
        // onSendClick.
        switch (actionId) {
            case 0:
                Act_AddComment.onBackClick(activity, view);
                return;
            default:
                Act_AddComment.onSendClick(activity, view);
                return;
        }
    }
}
