/*
 * Shows one teacher, picked by the m_uuid extra, with the trainings they teach listed under a
 * header. It is built on the list screen base class. create_adapter reads the extra and finds the
 * header views, so it has to run before request and Response, which both use them. One reply fills
 * both parts: Response writes the header from its teacher, and items gives the base class the
 * training rows.
 */
package garvidor.companyapp.training.Base_Partion.Teachers.Activity.TeachersSingle;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.reactivex.Observable;
import retrofit2.Response;

import java.util.List;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Teacher;
import garvidor.companyapp.training.Base_Partion.Teachers.Model.Ser_Teacher_Single;
import garvidor.companyapp.training.Base_Partion.Training.Adapter.Adapter_TrainsProduct_All;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.Act_ListScreen;

/**
 * The teacher named by the extra m_uuid: photo, name and description above the trainings they
 * teach, whose rows open the training.
 */
public class Act_Teachers_Single extends Act_ListScreen<Ser_Teacher_Single, Obj_Data> {
    private String m_uuid;
    public ImageView image;
    public TextView nameText;
    public TextView descriptionText;

    @Override
    protected int layout() {
        return R.layout.activity_single_item;
    }

    @Override
    protected RecyclerView.Adapter<?> create_adapter() {
        m_uuid = getIntent().getStringExtra("m_uuid");
        image = findViewById(R.id.iv_image);
        nameText = findViewById(R.id.tv_name);
        descriptionText = findViewById(R.id.tv_description);
        // This is only a placeholder title; Response replaces it with the teacher's full name once
        // the reply arrives.
        titleText.setText(R.string.teachers);
        // Rows get the "train" source, which each row passes on as the "source" extra when it
        // opens a training.
        Adapter_TrainsProduct_All adapter = new Adapter_TrainsProduct_All(continst, "train");
        // The adapter stores list_info itself, not a copy, so the rows show whatever that list
        // holds when they are drawn.
        adapter.setData(list_info);
        return adapter;
    }

    @Override
    protected Observable<Response<Ser_Teacher_Single>> request(int page) {
        // The page argument is ignored and page 0 is always sent, so the whole list comes in one
        // reply.
        return retrofitApi.Get_Teacher_Single(sharedPreference.get_api_token(), sharedPreference.get_uuid(), m_uuid, 0, BuildConfig.VERSION_CODE);
    }

    @Override
    public void Response(Ser_Teacher_Single response) {
        Obj_Teacher teacher = response.getInformation();
        titleText.setText(teacher.getFullName());
        nameText.setText(teacher.getFullName());
        descriptionText.setText(teacher.getDescription());
        // The photo path is appended to the stored file base URL, and the image is cropped to a
        // circle.
        Glide.with(continst).load(sharedPreference.get_file_url() + teacher.getImage())
                .placeholder(R.drawable.ic_placholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .circleCrop()
                .dontAnimate()
                .into(image);
        super.Response(response);
    }

    @Override
    protected List<Obj_Data> items(Ser_Teacher_Single response) {
        return response.getList();
    }
}
