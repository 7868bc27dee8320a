package garvidor.companyapp.training.Base_Partion.Training.Fragment.Type_Trains;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent.Act_Training_Single_Percent;
import garvidor.companyapp.training.Base_Partion.Training.Adapter.Adapter_Courses;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;

/**
 * One tab page of the percent training screen: the host's courses that the page's kind names,
 * judged from each course row's own fields (progress 100, the registered price code "-2", or all).
 */
public class Frg_Training_Type extends Fragment {
    /**
     * Values of the "kind" argument. Any value other than COMPLETED or ALL filters the way MINE
     * does.
     */
    public static final int COMPLETED = 0;
    public static final int MINE = 1;
    public static final int ALL = 2;

    public RecyclerView recyclerView;
    public TextView noItemText;

    /**
     * The kind goes into the arguments, so a page re-created by the system keeps its filter.
     */
    public static Frg_Training_Type newInstance(int kind) {
        Frg_Training_Type fragment = new Frg_Training_Type();
        Bundle args = new Bundle();
        args.putInt("kind", kind);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_training_type, container, false);
        recyclerView = view.findViewById(R.id.rvList);
        noItemText = view.findViewById(R.id.tvNoitem);
        // The host must be Act_Training_Single_Percent. Its listCourse is read once, here, so the
        // page shows the list as it was when the view was built.
        Act_Training_Single_Percent host = (Act_Training_Single_Percent) getActivity();
        int kind = getArguments().getInt("kind");
        List<Obj_Data> courses = new ArrayList<>();
        for (Obj_Data course : host.listCourse) {
            // A progress over 100 still counts as completed. "-2".equals(...) keeps a null price
            // out of MINE instead of throwing.
            if (kind == ALL || (kind == COMPLETED ? course.getPercent() >= 100 : "-2".equals(course.getPrice()))) {
                courses.add(course);
            }
        }
        Adapter_Courses adapter = new Adapter_Courses(host, host.getIntent().getStringExtra("source"));
        adapter.setData(courses, host.continuous);
        recyclerView.setLayoutManager(new LinearLayoutManager(host));
        recyclerView.setAdapter(adapter);
        // An empty result shows the no-item text in place of the list.
        noItemText.setVisibility(courses.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }

    /**
     * A watch clears the flag of each list (Act_Course_Single, Act_VideoPlayer): the page shown
     * asks the host for the courses again, and their answer builds all three pages anew, so all
     * three lists are current again.
     */
    @Override
    public void onResume() {
        super.onResume();
        ClsSharedPreference preferences = new ClsSharedPreference(getActivity());
        if (preferences.get_list_course_all() && preferences.get_list_course_doing() && preferences.get_list_course_complete()) {
            return;
        }
        // The flags are set before the reload. The next page to resume then skips its own request,
        // and only one reload runs.
        preferences.set_list_course_all(true);
        preferences.set_list_course_doing(true);
        preferences.set_list_course_complete(true);
        ((Act_Training_Single_Percent) getActivity()).loadCourses();
    }
}
