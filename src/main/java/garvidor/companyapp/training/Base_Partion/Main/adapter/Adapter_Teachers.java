package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Teacher;
import garvidor.companyapp.training.Base_Partion.Teachers.Activity.TeachersSingle.Act_Teachers_Single;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

/**
 * Teacher cards of the home row, as Training.Adapter.AdapterTeachers shows them: round photo and
 * name, a tap opens the teacher (extra m_uuid). In "offline" mode the photo is a drawable id and
 * the card shows nothing else.
 */
public class Adapter_Teachers extends RecyclerView.Adapter<Adapter_Teachers.ViewHolder> {
    public final String mode;
    private Context continst;
    private List<Obj_Teacher> listinfo;
    private ClsSharedPreference sharedPreference;

    public Adapter_Teachers(Context mcontext, String s) {
        continst = mcontext;
        mode = s;
        sharedPreference = new ClsSharedPreference(mcontext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(continst).inflate(R.layout.item_teacher_train, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.spacerLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = holder.clickLayout.getLayoutParams();
        layoutParams.height = Global.getSizeScreen(continst) / 4;
        layoutParams.width = (int) (Global.getSizeScreen(continst) / 2.15);
        holder.clickLayout.setLayoutParams(layoutParams);

        if (mode.equals("offline")) {
            holder.title.setVisibility(View.GONE);
            Glide.with(continst).load(Integer.parseInt(listinfo.get(position).getImage()))
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).dontAnimate().into(holder.image);
            return;
        }
        holder.title.setText(listinfo.get(position).getFullName());
        Glide.with(continst)
                .load(sharedPreference.get_file_url() + listinfo.get(position).getImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_placholder)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .dontAnimate()
                .into(holder.image);
        holder.clickLayout.setOnClickListener(v -> {
            Intent i = new Intent(continst, Act_Teachers_Single.class);
            i.putExtra("m_uuid", listinfo.get(position).getUuid());
            continst.startActivity(i);
        });
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    public void setData(List<Obj_Teacher> listinfo2) {
        listinfo = listinfo2;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout clickLayout;
        public ImageView image;
        public TextView title;
        public View spacerLine;

        public ViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.iv_image);
            title = v.findViewById(R.id.tv_title);
            clickLayout = v.findViewById(R.id.ll_click);
            spacerLine = v.findViewById(R.id.spacer_line);
        }
    }
}
