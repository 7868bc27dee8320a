/*
 * Shows Obj_blog entries as half-screen-wide cards in a RecyclerView. setData stores the list
 * without notifying. Each bind resizes the card and then takes one of two paths set by the
 * constructor's mode. Offline, the image string is parsed as a drawable id and the title is
 * hidden. Otherwise the title is shown and the image is loaded, with a placeholder, from the
 * stored file url plus the post's image path. No click handling is attached.
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_blog;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

/**
 * Blog cards of the home row: image with the title over it. In "offline" mode the image is a
 * drawable id and the title is hidden.
 */
public class Adapter_Blog_Main extends RecyclerView.Adapter<Adapter_Blog_Main.ViewHolder> {
    public final String mode;
    private Context continst;
    private List<Obj_blog> listinfo;
    private ClsSharedPreference sharedPreference;

    public Adapter_Blog_Main(Context mcontext, String mode) {
        continst = mcontext;
        this.mode = mode;
        sharedPreference = new ClsSharedPreference(mcontext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(continst).inflate(R.layout.item_category_train, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ViewGroup.LayoutParams layoutParams = holder.card.getLayoutParams();
        // Integer half of the Global.getSizeScreen value: 1080 gives 540, and an odd 1081 gives
        // 540 as well, so two cards fill that width.
        layoutParams.width = Global.getSizeScreen(continst) / 2;
        holder.card.setLayoutParams(layoutParams);

        if (mode.equals("offline")) {
            holder.title.setVisibility(View.GONE);
            // The image must be a decimal drawable id in this mode; otherwise Integer.parseInt
            // throws NumberFormatException.
            Glide.with(continst).load(Integer.parseInt(listinfo.get(position).getImage())).dontAnimate().into(holder.background);
            return;
        }
        // Since mode never changes for an adapter, a title hidden by the offline branch never
        // needs to be made visible again here.
        holder.title.setText(listinfo.get(position).getTitle());
        Glide.with(continst)
                .load(sharedPreference.get_file_url() + listinfo.get(position).getImage())
                .placeholder(R.drawable.ic_placholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(holder.background);
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    public void setData(List<Obj_blog> listinfo) {
        this.listinfo = listinfo;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView background;
        public TextView title;
        public CardView card;

        public ViewHolder(View v) {
            super(v);
            background = v.findViewById(R.id.iv_image_background);
            title = v.findViewById(R.id.tv_title);
            card = v.findViewById(R.id.cl_item);
        }
    }
}
