/*
 * A touch listener shared by the image sliders of six activities. The type set at construction
 * picks which activity class's static onSliderTouch receives the activity, the list, the view and
 * the event. The boolean the handler returns becomes onTouch's result, which tells Android whether
 * the event was consumed.
 */
package garvidor.companyapp.training.Base_Partion.Course.Course;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Activity.Act_ShopProductSingle;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent.Act_Training_Single_Percent;

public final class CourseSingleTouchListener implements View.OnTouchListener {
    public final int type;
    public final AppCompatActivity activity;
    /**
     * A raw List handed on unchanged to the handler; its element type and contents are not checked
     * here.
     */
    public final List list;

    public CourseSingleTouchListener(AppCompatActivity appCompatActivity, List list, int type) {
        this.type = type;
        this.activity = appCompatActivity;
        this.list = list;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int type = this.type;
        List list = this.list;
        AppCompatActivity appCompatActivity = this.activity;
        // The activity is cast to the class for the chosen type. For example, type 2 needs an
        // Act_Main, and pairing type 2 with an Act_Course_Single throws a ClassCastException on
        // the first touch.
        switch (type) {
            case 0:
                return Act_Course_Single.onSliderTouch((Act_Course_Single) appCompatActivity, list, view, motionEvent);
            case 1:
                return Act_Course_Single_New.onSliderTouch((Act_Course_Single_New) appCompatActivity, list, view, motionEvent);
            case 2:
                return Act_Main.onSliderTouch((Act_Main) appCompatActivity, list, view, motionEvent);
            case 3:
                return Act_ShopProductSingle.onSliderTouch((Act_ShopProductSingle) appCompatActivity, list, view, motionEvent);
            case 4:
                return Act_Training_Single.onSliderTouch((Act_Training_Single) appCompatActivity, list, view, motionEvent);
            // Covers 5 and any other value, including negatives.
            default:
                return Act_Training_Single_Percent.onSliderTouch((Act_Training_Single_Percent) appCompatActivity, list, view, motionEvent);
        }
    }
}
