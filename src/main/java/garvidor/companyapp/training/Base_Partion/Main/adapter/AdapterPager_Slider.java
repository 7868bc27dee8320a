/*
 * Builds one page per Obj_Slider for a ViewPager. setData swaps the list and notifies the pager,
 * instantiateItem inflates a page, fills it and adds it to the container, and destroyItem removes
 * it again. The page view itself is the key object, which is why isViewFromObject compares by
 * identity. The mode fixed at construction decides, for every page, between a drawable cover and a
 * remote cover with a click target, and the url prefix comes from ClsSharedPreference.
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Slider;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

/**
 * Pager of slides. In "offline" mode each cover is a drawable id (the placeholders shown before
 * data arrives) and a tap does nothing; otherwise the cover is loaded from the file url and a tap
 * opens the slide's target through Global.IntentMain.
 */
public class AdapterPager_Slider extends PagerAdapter {
    public final String mode;
    private Context continst;
    /**
     * Starts empty, so getCount returns 0 and the pager can be attached before any data arrives.
     */
    private List<Obj_Slider> listinfo = new ArrayList<>();
    private ClsSharedPreference sharedPreference;

    public AdapterPager_Slider(Context mcontext, String mode) {
        continst = mcontext;
        this.mode = mode;
        sharedPreference = new ClsSharedPreference(mcontext);
    }

    public void setData(List<Obj_Slider> listinfo) {
        this.listinfo = listinfo;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listinfo.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = LayoutInflater.from(continst).inflate(R.layout.view_slider_round, container, false);
        ImageView image = view.findViewById(R.id.image_display_sa);
        final Obj_Slider slider = listinfo.get(position);
        if (mode.equals("offline")) {
            // In offline mode the cover must be a decimal drawable id; a non-numeric cover makes
            // Integer.parseInt throw NumberFormatException.
            Glide.with(continst).load(Integer.parseInt(slider.getCover())).dontAnimate().into(image);
        } else {
            // The video marker is shown only when the slide has a file whose type is 1; a null
            // file hides it.
            view.findViewById(R.id.rlVideoView).setVisibility(slider.getFile() != null && slider.getFile().getType() == 1 ? View.VISIBLE : View.GONE);
            // The prefix and cover are joined with no separator, so the slash has to be in one of
            // them.
            Glide.with(continst)
                    .load(sharedPreference.get_file_url() + slider.getCover())
                    .placeholder(R.drawable.ic_placholder_large)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(image);
            view.findViewById(R.id.rlClick).setOnClickListener(v -> ((Global) continst.getApplicationContext()).IntentMain(continst,
                    slider.getFile().getType(), slider.getAction_type(), slider.getTarget(), slider.getAction_uuid(), slider.getFile().getPath()));
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
