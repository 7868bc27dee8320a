/*
 * Routes a click to one of eight static methods of Act_Course_Single_New. The method is chosen by
 * the integer fixed at construction, and it receives the activity and the clicked view.
 */
package garvidor.companyapp.training.Base_Partion.CourseNew.Activity;

import android.view.View;

public final class CourseItemClickListener implements View.OnClickListener {

    /**
     * Fixed for the listener's lifetime, so one instance always dispatches to the same handler.
     */
    public final int type;
    public final Act_Course_Single_New activity;
    public CourseItemClickListener(Act_Course_Single_New activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Values 0 to 6 each select their own handler; anything else, such as 7 or -1, falls to k.
        switch (this.type){
            case 0:
                Act_Course_Single_New.n(this.activity, v);
                break;
            case 1:
                Act_Course_Single_New.h(this.activity, v);
                break;
            case 2:
                Act_Course_Single_New.m(this.activity, v);
                break;
            case 3:
                Act_Course_Single_New.j(this.activity, v);
                break;
            case 4:
                Act_Course_Single_New.d(this.activity, v);
                break;
            case 5:
                Act_Course_Single_New.i(this.activity, v);
                break;
            case 6:
                Act_Course_Single_New.e(this.activity, v);
                break;
            default:
                Act_Course_Single_New.k(this.activity, v);
                break;
        }
    }
}
