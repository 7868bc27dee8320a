/*
 * Binds a list of Obj_Slider ads into RecyclerView rows of one image each. setData only stores the
 * reference and sends no change notification, so getItemCount reads whatever list was set last.
 * Each bind loads the cover from the stored file url plus the ad's cover. It also sets a click
 * listener that forwards the ad's file type and path, action type, target and action uuid to
 * Global.IntentMain.
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Slider;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

/**
 * Ads of the home screen, one image per row; a tap opens the ad's target through
 * Global.IntentMain, as the banners do.
 */
public class Adapter_Ads extends RecyclerView.Adapter<Adapter_Ads.ViewHolder> {
    private Context continst;
    private List<Obj_Slider> listinfo;
    private ClsSharedPreference sharedPreference;

    public Adapter_Ads(Context mcontext) {
        continst = mcontext;
        sharedPreference = new ClsSharedPreference(mcontext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(continst).inflate(R.layout.item_ads, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Obj_Slider ad = listinfo.get(position);
        Glide.with(continst)
                .load(sharedPreference.get_file_url() + ad.getCover())
                .placeholder(R.drawable.ic_placholder_large)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(holder.image);
        // The listener is set again on every bind, so a recycled row always opens the ad it now
        // shows rather than the one it held before.
        holder.image.setOnClickListener(v -> ((Global) continst.getApplicationContext()).IntentMain(continst,
                ad.getFile().getType(), ad.getAction_type(), ad.getTarget(), ad.getAction_uuid(), ad.getFile().getPath()));
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    public void setData(List<Obj_Slider> listinfo) {
        this.listinfo = listinfo;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.iv_image);
        }
    }
}
