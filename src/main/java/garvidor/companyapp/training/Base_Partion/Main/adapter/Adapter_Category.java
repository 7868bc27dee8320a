/*
 * Shows categories from Obj_Category items as image cards with a title, and sizes them by mode. In
 * "category" mode only the image height is set, to a third of the screen size. Every other mode
 * sets both the image and the card to a third of the screen size wide and a quarter high.
 * "offline" mode hides the title and loads only the bundled placeholder, while other modes load
 * the item image from a URL. Tapping the image opens Act_Category_Single and passes the item's
 * uuid as "product_uuid". mode must be non-null, because equals is called on it.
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

import garvidor.companyapp.training.Base_Partion.Category_SIngle.Act_Category_Single;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Obj_Category;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Adapter_Category extends RecyclerView.Adapter<Adapter_Category.ViewHolder> {
    public final String mode;
    private Context continst;
    private List<Obj_Category> listinfo;
    private String price;
    private ClsSharedPreference sharedPreference;


    public Adapter_Category(Context mcontext, String mode) {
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

        ViewGroup.LayoutParams layoutParams;
        // Worked example: with a screen size of 1080, a non-category card is 1080/3 = 360 wide and
        // 1080/4 = 270 high. The image and the card are set to the same size.
        if (!mode.equals("category")) {
            layoutParams = holder.background.getLayoutParams();
            layoutParams.width = Global.getSizeScreen(continst) / 3;
            layoutParams.height = Global.getSizeScreen(continst) / 4;
            holder.background.setLayoutParams(layoutParams);

            layoutParams = holder.card.getLayoutParams();
            layoutParams.width = Global.getSizeScreen(continst) / 3;
            layoutParams.height = Global.getSizeScreen(continst) / 4;
            holder.card.setLayoutParams(layoutParams);
        } else {
            layoutParams = holder.background.getLayoutParams();
            layoutParams.height = Global.getSizeScreen(continst) / 3;
            holder.background.setLayoutParams(layoutParams);
        }

        // In offline mode the title is hidden and the placeholder is loaded; the network load
        // below is skipped.
        if (mode.equals("offline")) {
            holder.title.setVisibility(View.GONE);
            Glide
                    .with(continst)
                    .load(R.drawable.ic_placholder_large)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(holder.background);
        }
        // Selecting the title lets a marquee ellipsize in the layout scroll. A marquee TextView
        // that is not selected stays still.
        holder.title.setSelected(true);
        holder.title.setText(listinfo.get(position).getTitle());

        // The URL is plain concatenation of get_file_url and the item's image path, with no
        // separator added between them. The placeholder shows while the image loads.
        // DiskCacheStrategy.ALL caches both the downloaded data and the decoded image.
        if (!mode.equals("offline"))
            Glide
                .with(continst)
                .load(sharedPreference.get_file_url() + listinfo.get(position).getImage())
                .placeholder(R.drawable.ic_placholder_large)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(holder.background);


        holder.background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads listinfo.get(position) when the click happens, so it uses
                // whichever list setData last supplied.
                Intent intent = new Intent(continst, Act_Category_Single.class);
                intent.putExtra("product_uuid", listinfo.get(position).getUuid());
                continst.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    public void setData(List<Obj_Category> listinfo) {
        this.listinfo = listinfo;
    }

    public List<Obj_Category> getData() {
        return listinfo;
    }


    /**
     * Holds the card's image, title and card container. Binding resizes these views and loads
     * images into them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView background;
        public TextView title;
        public CardView card;


        public ViewHolder(View v) {
            super(v);
            _bindViews(v);
        }

        private void _bindViews(View v) {
            background = (ImageView) v.findViewById(R.id.iv_image_background);
            ImageView shadow = (ImageView) v.findViewById(R.id.iv_shadow);
            title = (TextView) v.findViewById(R.id.tv_title);
            card = (CardView) v.findViewById(R.id.cl_item);
        }
    }
}
