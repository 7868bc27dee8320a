/*
 * Lists channels from Obj_Channel items, each with a name, a numeric count and a rounded image.
 * The image is loaded from the preference file URL joined with the item's image path. The image
 * size comes from the screen size: one eighth high and one sixth wide. setData supplies the list
 * that getItemCount and binding read, so it must be called before the list is shown.
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Channel;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Adapter_Channel_Main extends RecyclerView.Adapter<Adapter_Channel_Main.ViewHolder> {
    private Context continst;
    private List<Obj_Channel> listinfo;
    private String price;
    private ClsSharedPreference sharedPreference;


    public Adapter_Channel_Main(Context mcontext) {
        continst = mcontext;
        sharedPreference = new ClsSharedPreference(mcontext);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(continst).inflate(R.layout.item_channel_main, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
        // Worked example: with a screen size of 1080, the image is 1080/8 = 135 high and 1080/6 =
        // 180 wide, using integer division.
        layoutParams.height = Global.getSizeScreen(continst) / 8;
        layoutParams.width = Global.getSizeScreen(continst) / 6;
        holder.image.setLayoutParams(layoutParams);


        holder.name.setText(listinfo.get(position).getTitle());

        // Concatenating the count into a String makes setText show it as text. A bare int passed
        // to setText would be taken as a string resource id instead.
        holder.count.setText("" + listinfo.get(position).getCount());

        Glide
                .with(continst)
                .load(sharedPreference.get_file_url() + listinfo.get(position).getImage())
                .placeholder(R.drawable.ic_placholder)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(holder.image);


        // A new listener is attached every time the row is bound, replacing the one set on the
        // earlier bind.
        holder.clickLayout.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // Channel items currently have no click action
            }
        });


    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    public void setData(List<Obj_Channel> listinfo) {
        this.listinfo = listinfo;
    }

    public List<Obj_Channel> getData() {
        return listinfo;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public ImageView image;
        public TextView count;
        public RelativeLayout clickLayout;


        public ViewHolder(View v) {
            super(v);
            _bindViews(v);
        }

        private void _bindViews(View v) {
            image = (ImageView) v.findViewById(R.id.iv_image);
            name = (TextView) v.findViewById(R.id.tv_name);
            count = (TextView) v.findViewById(R.id.tv_count);
            clickLayout = (RelativeLayout) v.findViewById(R.id.rl_click);
        }
    }
}
