/*
 * Builds the same image cards as a category list, but each CategoryList item's type decides which
 * screen opens on tap. Only modes other than "category" resize the image and card, to a third of
 * the screen size wide and a quarter high. In "category" mode they keep the sizes of the inflated
 * item_category_train layout. "offline" mode hides the title and loads only the placeholder, and
 * other modes load the item image from the preference file URL plus the item's image path. On a
 * tap, getClass turns the type into an activity class, and the item's uuid is sent as
 * "product_uuid".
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
import garvidor.companyapp.training.Base_Partion.Course.Course.Act_Course_Single;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Main.Model.category.CategoryList;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent.Act_Training_Single_Percent;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Adapter_Category1_2 extends RecyclerView.Adapter<Adapter_Category1_2.ViewHolder> {
    public final String mode;
    private Context continst;
    private List<CategoryList> listinfo;
    private ClsSharedPreference sharedPreference;


    public Adapter_Category1_2(Context mcontext, String mode) {
        continst = mcontext;
        this.mode = mode;
        sharedPreference = new ClsSharedPreference(mcontext);
    }

    @Override
    public Adapter_Category1_2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(continst).inflate(R.layout.item_category_train, parent, false);
        return new Adapter_Category1_2.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final Adapter_Category1_2.ViewHolder holder, final int position) {
        ViewGroup.LayoutParams layoutParams;
        // Worked example: with a screen size of 720, the image and the card both become 240 wide
        // and 180 high.
        if (!mode.equals("category")) {
            layoutParams = holder.background.getLayoutParams();
            layoutParams.width = Global.getSizeScreen(continst) / 3;
            layoutParams.height = Global.getSizeScreen(continst) / 4;
            holder.background.setLayoutParams(layoutParams);

            layoutParams = holder.card.getLayoutParams();
            layoutParams.width = Global.getSizeScreen(continst) / 3;
            layoutParams.height = Global.getSizeScreen(continst) / 4;
            holder.card.setLayoutParams(layoutParams);
        }

        // In offline mode the title is hidden and a placeholder is loaded instead of the URL load
        // that follows.
        if (mode.equals("offline")) {
            holder.title.setVisibility(View.GONE);
            Glide
                    .with(continst)
                    .load(R.drawable.ic_placholder_large)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(holder.background);
        }
        holder.title.setSelected(true);
        holder.title.setText(listinfo.get(position).getTitle());

        // The image URL is the preference base joined directly to the item's image path. The
        // bundled placeholder shows until the load finishes.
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
                // The qualified call picks the private getClass(Integer) overload here, not
                // Object.getClass(), which takes no argument. The type is read when the click
                // happens, not when the item is bound.
                Intent intent = new Intent(continst, Adapter_Category1_2.this.getClass(listinfo.get(position).getType()));
                intent.putExtra("product_uuid", listinfo.get(position).getUuid());
                continst.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    public void setData(List<CategoryList> listinfo) {
        this.listinfo = listinfo;
    }

    public List<CategoryList> getData() {
        return listinfo;
    }



    /**
     * Type mapping: 0 opens the category page, 1 opens the training page, and 2 opens the
     * course page. Any other value falls back to the main activity. The Integer is unboxed by the
     * switch, so a null type throws a NullPointerException.
     */
    private Class<?> getClass(Integer type) {
        switch (type) {
            case 0:
                return Act_Category_Single.class;
            case 1:
                // The percent flag is read from preferences on every click. Changing the flag
                // therefore affects the next tap on a training item without rebinding.
                return sharedPreference.get_Percent_Active() ?
                        Act_Training_Single_Percent.class :
                        Act_Training_Single.class;
            case 2:
                return Act_Course_Single.class;
            default:
                return Act_Main.class;
        }
    }






    /**
     * Holds the views that binding fills in. The shadow view is looked up but not kept.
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
