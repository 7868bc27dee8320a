/*
 * Feeds a RecyclerView with teacher rows taken from a list handed in through setData, each row
 * showing a circular photo and the full name. onBindViewHolder reads the item at the bound
 * position, sizes the clickable layout from the screen size through setSize, loads the photo with
 * Glide from the base file URL kept in ClsSharedPreference, and wires a tap that opens
 * Act_Teachers_Single with that teacher's uuid. setData must run before the RecyclerView first
 * asks for getItemCount, because the list field starts unset.
 */
package garvidor.companyapp.training.Base_Partion.Training.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class AdapterTeachers extends RecyclerView.Adapter<AdapterTeachers.ItemViewHolder> {

    /**
     * Context used for inflating rows, for Glide, for screen sizing in setSize and for starting
     * the detail activity.
     */
    private Context continst;
    private List<Obj_Teacher> listinfo;
    ClsSharedPreference sharedPreference;

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position) {

        //TODO Hide bottom line of first item
        holder.spacerLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        //TODO OnClickItem
        holder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(continst, Act_Teachers_Single.class);
                // The uuid is read with the position captured when this row was bound and is sent
                // under the key "m_uuid".
                i.putExtra("m_uuid",listinfo.get(position).getUuid());
                continst.startActivity(i);
            }
        });

        //TODO Set Size Screen
        setSize(holder);

        //TODO Set Image
        Glide.with(continst)
                .load(sharedPreference.get_file_url() + listinfo.get(position).getImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_placholder)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .dontAnimate()
                .into(holder.image);

        //TODO Set Text
        holder.title.setText(listinfo.get(position).getFullName());

    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(continst).inflate(R.layout.item_teacher_train, parent, false);
        return new ItemViewHolder(view);
    }

    /*
     * Constructor
     */
    public AdapterTeachers(Context continst) {
        this.continst = continst;
        sharedPreference = new ClsSharedPreference(continst);
    }
    /**
     * Empties the very list object given to setData, so the caller's list is emptied too; nothing
     * is notified here, so the caller has to refresh the RecyclerView.
     */
    public void clear() {
        listinfo.clear();
    }

    /**
     * Returns the stored reference itself, so changes made through it show up in the adapter.
     */
    public List<Obj_Teacher> getData(){
        return listinfo;
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    /*
     * View Holder
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout clickLayout ;
        public ImageView image;
        public TextView title;
        public View spacerLine;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }
        private void _bindViews(View view) {
            this.image = view.findViewById(R.id.iv_image);
            this.title = view.findViewById(R.id.tv_title);
            this.clickLayout =view.findViewById(R.id.ll_click);
            this.spacerLine =view.findViewById(R.id.spacer_line);
        }

    }

    /*
     * Method For Set List
     */
    public void setData(List<Obj_Teacher> listinfo) {
        // Stores only the reference; the caller must notify the adapter after replacing the list.
        this.listinfo = listinfo;
    }

    /*
     * Method For Set Size Screen
     */
    public void setSize(ItemViewHolder holder) {

        // Width and height are both derived from the single value Global.getSizeScreen returns.
        // Example: 1080 gives height 1080/4 = 270 and width (int)(1080/2.15) = (int)502.3 = 502,
        // since the cast truncates.
        ViewGroup.LayoutParams layoutParams = holder.clickLayout.getLayoutParams();
        layoutParams.height=(Global.getSizeScreen(continst)/4);
        layoutParams.width= (int) (Global.getSizeScreen(continst)/2.15);
        holder.clickLayout.setLayoutParams(layoutParams);

    }
}
