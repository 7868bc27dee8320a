/*
 * Supplies the pages of a ViewPager, one per slide in the list. Each instantiateItem call inflates
 * view_slider, binds its views into the shared fields, shows the shadow layer for a training
 * action and the video layer for file type 1, then loads an image with Glide from the stored file
 * base URL. A click on the page passes the slide's file type, action, target, uuid and path to
 * Global.IntentMain. The inflated view is itself the page key, which is why isViewFromObject
 * compares by identity and destroyItem removes that object.
 */
package garvidor.companyapp.training.Slider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Slider;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class ImageSlideAdapter extends PagerAdapter {
    public final Context context;
    public final List<Obj_Slider> slides;
    /**
     * These fields are overwritten by each instantiateItem, so after several pages are built they
     * refer only to the most recent one.
     */
    public ImageView imageView;
    public RelativeLayout videoLayout;
    public RelativeLayout clickLayout;
    public RelativeLayout shadowLayout;

    private String type;
    private ClsSharedPreference sharedPreference;

    public ImageSlideAdapter(Context context, List<Obj_Slider> slides) {
        this.context = context;
        this.slides = slides;
        sharedPreference = new ClsSharedPreference(context);
    }


    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View imgLayout = inflater.inflate(R.layout.view_slider, container, false);

        _bindViews(imgLayout);

        // The shadow marks a slide whose action opens a training.
        type = "" + slides.get(position).getAction_type();
        // The string is built by concatenation, so a null action type becomes "null" and hides the
        // shadow instead of throwing.
        if (type.equals("training")) {
            shadowLayout.setVisibility(View.VISIBLE);
        } else {
            shadowLayout.setVisibility(View.GONE);
        }


        // A file type other than 0 or 1 leaves the video layer as the layout defines it.
        if (slides.get(position).getFile().getType() == 1) {
            videoLayout.setVisibility(View.VISIBLE);
        } else if (slides.get(position).getFile().getType() == 0) {
            videoLayout.setVisibility(View.GONE);
        }
        // The listener looks the slide up by position at click time, so it uses whatever the list
        // holds then.
        clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Global) context.getApplicationContext()).IntentMain(context,
                        slides.get(position).getFile().getType(),
                        slides.get(position).getAction_type(),
                        slides.get(position).getTarget(),
                        slides.get(position).getAction_uuid(),
                        slides.get(position).getFile().getPath());
            }
        });

        // Type 1 shows the cover image and every other type shows the file path; either one is
        // appended to the base URL with no separator added.
        if (slides.get(position).getFile().getType() == 1) {
            Glide.with(context).load(sharedPreference.get_file_url() + slides.get(position).getCover())
                    .placeholder(R.drawable.ic_placholder_large)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);

        } else {
            Glide.with(context).load(sharedPreference.get_file_url() + slides.get(position).getFile().getPath())
                    .placeholder(R.drawable.ic_placholder_large)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);

        }
        container.addView(imgLayout);
        return imgLayout;

    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

    private void _bindViews(View imgLayout) {
        imageView = imgLayout.findViewById(R.id.image_display_sa);
        videoLayout = imgLayout.findViewById(R.id.rlVideoView);
        clickLayout = imgLayout.findViewById(R.id.rlClick);
        shadowLayout = imgLayout.findViewById(R.id.rlshadow);

    }

}
