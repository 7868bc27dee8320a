/*
 * Binds each training row from a list given to setData. The progress block shows only for a
 * percent of zero or more, the image loads from the file base URL, and the price goes through
 * PriceCodeText. A tap opens the training, choosing the screen by the percent-active preference as
 * read at tap time. Every intent carries product_uuid and the source given to the constructor.
 */
package garvidor.companyapp.training.Base_Partion.Training.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent.Act_Training_Single_Percent;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;

/**
 * Rows of a list of trainings (all trainings, or those of one category): image, title, category,
 * price and progress. A tap opens the training with the source given to the constructor.
 */
public class Adapter_TrainsProduct_All extends RecyclerView.Adapter<Adapter_TrainsProduct_All.ViewHolder> {
    private final Context continst;
    private final String source;
    private final ClsSharedPreference sharedPreference;
    /**
     * Null until setData is called; getItemCount then reports zero rows.
     */
    private List<Obj_Data> listinfo;

    public Adapter_TrainsProduct_All(Context context, String source) {
        this.continst = context;
        this.source = source;
        sharedPreference = new ClsSharedPreference(context);
    }

    /**
     * Stores the list itself, not a copy, and notifies nothing, so later changes to that list show
     * on the next redraw.
     */
    public void setData(List<Obj_Data> listinfo) {
        this.listinfo = listinfo;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(continst).inflate(R.layout.item_trains_alltrains, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Obj_Data item = listinfo.get(position);
        // A percent of -1 or less hides the progress block. For example, 40 shows "%40" and sets
        // the bar to 40, while 0 shows "%0" with the bar at 0.
        if (item.getPercent() > -1) {
            holder.presentLayout.setVisibility(View.VISIBLE);
            holder.presentText.setText("%" + item.getPercent());
            holder.progressBar.setProgress(item.getPercent());
        } else {
            holder.presentLayout.setVisibility(View.GONE);
        }
        // The image path is appended to the file base URL. Disk caching keeps both the original
        // and the resized images.
        Glide.with(continst).load(sharedPreference.get_file_url() + item.getImagePath())
                .placeholder(R.drawable.ic_placholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(holder.image);
        holder.title.setText(item.getTitle());
        holder.parentTitle.setText(item.getCategory_title());
        // Hidden prices use INVISIBLE, so the row keeps its height. A free or registered item
        // still shows its text.
        PriceCodeText.show(holder.price, item.getPrice(), View.INVISIBLE);
        holder.card.setOnClickListener(view -> {
            // The preference is read on each tap, so a change of percent mode applies without
            // rebinding the rows.
            Intent intent = new Intent(continst, sharedPreference.get_Percent_Active()
                    ? Act_Training_Single_Percent.class : Act_Training_Single.class);
            // The item is captured at each bind, so a recycled holder opens the item it shows now.
            intent.putExtra("product_uuid", item.getUuid());
            intent.putExtra("source", source);
            continst.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return listinfo == null ? 0 : listinfo.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CardView card;
        public ImageView image;
        public TextView title;
        public TextView parentTitle;
        public TextView price;
        public LinearLayout presentLayout;
        public TextView presentText;
        public ProgressBar progressBar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.cl_item);
            image = itemView.findViewById(R.id.iv_item_trains_AllTrains);
            title = itemView.findViewById(R.id.tv_title_item_trains_allTrains);
            parentTitle = itemView.findViewById(R.id.tv_parentTitle_item_trains_allTrains);
            price = itemView.findViewById(R.id.tv_price_item_trains_allTrains);
            presentLayout = itemView.findViewById(R.id.ll_present);
            presentText = itemView.findViewById(R.id.tv_present);
            progressBar = itemView.findViewById(R.id.progressbar);
        }
    }
}
