/*
 * Fills horizontal training cards from a list of Obj_Data given through setData. Each bind first
 * sizes the card from the screen size. It then either shows only a local drawable (offline) or
 * fills title, parent title and price and loads the remote image. A tap starts one of two training
 * screens, chosen by the percentActive flag given to the constructor, and passes the item's uuid
 * under the key product_uuid.
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.content.Context;
import android.content.Intent;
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

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent.Act_Training_Single_Percent;
import garvidor.companyapp.training.Base_Partion.Training.Adapter.PriceCodeText;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

/**
 * Training cards of the home row. In "offline" mode the image is a drawable id and the card
 * shows nothing else; otherwise a card shows image, title, parent title and price, and a tap
 * opens the training (the percent variant when percent mode is on) with its product_uuid.
 */
public class Adapter_All_Train extends RecyclerView.Adapter<Adapter_All_Train.ViewHolder> {
    public final String mode;
    /**
     * Fixed per adapter, so every card of one adapter opens the same kind of single-training
     * screen.
     */
    private final boolean percentActive;
    private Context continst;
    private List<Obj_Data> listinfo;
    private ClsSharedPreference sharedPreference;

    public Adapter_All_Train(Context mcontext, String mode, boolean percentActive) {
        continst = mcontext;
        this.mode = mode;
        this.percentActive = percentActive;
        sharedPreference = new ClsSharedPreference(mcontext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(continst).inflate(R.layout.item_trains_alltrains, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ViewGroup.LayoutParams layoutParams = holder.card.getLayoutParams();
        // Integer math, multiplying first: a value of 1080 from Global.getSizeScreen gives 2160 /
        // 5 = 432 pixels, so about two and a half cards fit in that width.
        layoutParams.width = Global.getSizeScreen(continst) * 2 / 5;
        holder.card.setLayoutParams(layoutParams);

        final Obj_Data item = listinfo.get(position);
        // Because mode is fixed per adapter, a holder never moves between the two branches. The
        // offline branch returns early without a click listener, so these cards ignore taps.
        if (mode.equals("offline")) {
            holder.title.setVisibility(View.GONE);
            holder.parentTitle.setVisibility(View.GONE);
            holder.price.setVisibility(View.GONE);
            // The image path must hold a decimal drawable id here, or Integer.parseInt throws
            // NumberFormatException.
            Glide.with(continst).load(Integer.parseInt(item.getImagePath())).dontAnimate().into(holder.image);
            return;
        }
        holder.title.setText(item.getTitle());
        holder.parentTitle.setText(item.getParent_title());
        PriceCodeText.show(holder.price, item.getPrice(), View.GONE);
        Glide.with(continst)
                .load(sharedPreference.get_file_url() + item.getImagePath())
                .placeholder(R.drawable.ic_placholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(holder.image);
        holder.card.setOnClickListener(v -> {
            // The percent variant is used when percentActive was true at construction; both
            // screens receive the same product_uuid extra.
            Intent intent = new Intent(continst, percentActive ? Act_Training_Single_Percent.class : Act_Training_Single.class);
            intent.putExtra("product_uuid", item.getUuid());
            continst.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    /**
     * Only stores the list; no notify call is made here, and getItemCount reads this list
     * directly.
     */
    public void setData(List<Obj_Data> listinfo) {
        this.listinfo = listinfo;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CardView card;
        public ImageView image;
        public TextView title;
        public TextView parentTitle;
        public TextView price;

        public ViewHolder(View v) {
            super(v);
            card = v.findViewById(R.id.cl_item);
            image = v.findViewById(R.id.iv_item_trains_AllTrains);
            title = v.findViewById(R.id.tv_title_item_trains_allTrains);
            parentTitle = v.findViewById(R.id.tv_parentTitle_item_trains_allTrains);
            price = v.findViewById(R.id.tv_price_item_trains_allTrains);
        }
    }
}
