/*
 * Adapts the guide items to cards: setData hands over the list, onCreateViewHolder inflates the
 * category card layout, and onBindViewHolder fills the title and image and sets a click that opens
 * the product. The item list is kept as given, not copied.
 */
package garvidor.companyapp.training.Base_Partion.Learning_Application.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import garvidor.companyapp.training.BaseModel.FreeLearning;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;

/**
 * The app guide's items, each a card with its image and title; a tap opens the item's product as
 * the home screen opens a product of its type.
 */
public class Adapter_Learning_App extends RecyclerView.Adapter<Adapter_Learning_App.ViewHolder> {
    private Context continst;
    private List<FreeLearning> listinfo;
    private ClsSharedPreference sharedPreference;

    public Adapter_Learning_App(Context continst) {
        this.continst = continst;
        sharedPreference = new ClsSharedPreference(continst);
    }

    /**
     * Must be called before the RecyclerView asks for the count, since getItemCount reads
     * listinfo.size() and would throw on a missing list.
     */
    public void setData(List<FreeLearning> items) {
        this.listinfo = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(continst).inflate(R.layout.item_category_train, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(listinfo.get(position).getTitle());
        // The image URL is the stored file base URL followed by the item's image string. A
        // placeholder shows while it loads, Glide caches both the source and the resized image on
        // disk, and the fade-in is turned off.
        Glide.with(continst).load(sharedPreference.get_file_url() + listinfo.get(position).getImage())
                .placeholder(R.drawable.ic_placholder_large).diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate().into(holder.background);
        // The listener uses the position captured when the row was bound. getClassByTypeProduct
        // picks the screen class from the item's type, and product_uuid tells that screen which
        // product to show.
        holder.itemView.setOnClickListener(v -> continst.startActivity(
                new Intent(continst, Act_Main.getClassByTypeProduct(listinfo.get(position).getType()))
                        .putExtra("product_uuid", listinfo.get(position).getProduct_uuid())));
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView background;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_title);
            background = view.findViewById(R.id.iv_image_background);
        }
    }
}
