package ui.comment;

import android.view.View;

import garvidor.companyapp.training.Base_Partion.Bascket.CreateComment.Act_AddComment;

/**
 * actionId picks which static handler on the activity runs; any value other than 0 falls through
 * to the second handler.
 */
public final class AddCommentClickListener implements View.OnClickListener {
    public final int actionId;
    public final Act_AddComment activity;

    public AddCommentClickListener(Act_AddComment act_AddComment, int i) {
        this.actionId = i;
        this.activity = act_AddComment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Fields are copied to locals first so each branch passes the same captured activity and
        // the clicked view.
        int i = this.actionId;
        Act_AddComment act_AddComment = this.activity;
        switch (i) {
            case 0:
                Act_AddComment.onBackClick(act_AddComment, view);
                return;
            default:
                Act_AddComment.onSendClick(act_AddComment, view);
                return;
        }
    }
}
