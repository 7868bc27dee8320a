/*
 * Supplies ViewPager pages like the plain slider adapter, but with rounded images and a mode
 * string fixed at construction. Each instantiateItem inflates view_slider_round, shows the video
 * layer for file type 1, wires the click to Global.IntentMain with the slide's fields, and loads
 * the cover (type 1) or file path (type 0) through Glide with FitCenter and rounded corners. In
 * "slider_offline" mode a later request loads the placeholder drawable into the same ImageView.
 * Pages are keyed by their own view, matched by identity and removed in destroyItem.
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
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Slider;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class ImageSlideAdapter_round extends PagerAdapter {
    public final Context context;
    public final List<Obj_Slider> slides;
    /**
     * These fields are overwritten on every instantiateItem, so they point only at the most
     * recently built page.
     */
    public ImageView imageView;
    public RelativeLayout videoLayout;
    public RelativeLayout clickLayout;
    /**
     * Compared with "slider_offline" for every page; a null value would throw at that comparison.
     */
    private String type;
    private ClsSharedPreference sharedPreference;

    public ImageSlideAdapter_round(Context context, List<Obj_Slider> slides, String type) {
        this.context = context;
        this.slides = slides;
        this.type = type;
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
        View imgLayout = inflater.inflate(R.layout.view_slider_round, container, false);

        _bindViews(imgLayout);


        if (slides.get(position).getFile().getType() == 1) {
            videoLayout.setVisibility(View.VISIBLE);
        } else if (slides.get(position).getFile().getType() == 0) {
            videoLayout.setVisibility(View.GONE);
        }
        // Position is captured, and the slide is read from the list only when the click happens.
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

        // The corner radius comes from the _20mdp dimension in pixels, truncated to int; FitCenter
        // scales first, so the corners round the fitted image.
        if (slides.get(position).getFile().getType() == 1) {
            Glide.with(context).load(sharedPreference.get_file_url() + slides.get(position).getCover())
                    .load(sharedPreference.get_file_url() + slides.get(position).getCover())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_placholder_large)
                    .apply(new RequestOptions().transform(new FitCenter(), new RoundedCorners((int) context.getResources().getDimension(R.dimen._20mdp))))
                    .dontAnimate()
                    .into(imageView);

        } else if (slides.get(position).getFile().getType() == 0) {
            // A file type other than 0 or 1 starts no request here, so the image view keeps what
            // the layout gives it unless offline mode applies.
            Glide.with(context).load(sharedPreference.get_file_url() + slides.get(position).getFile().getPath())
                    .load(sharedPreference.get_file_url() + slides.get(position).getFile().getPath())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_placholder_large)
                    .apply(new RequestOptions().transform(new FitCenter(), new RoundedCorners((int) context.getResources().getDimension(R.dimen._20mdp))))
                    .dontAnimate()
                    .into(imageView);

        }


        // Glide cancels an earlier request on the same target when a new one is set, so in offline
        // mode the placeholder replaces the URL image.
        if (type.equals("slider_offline")) {
            Glide.with(context)
                    .load(R.drawable.ic_placholder_large)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(new RequestOptions().transform(new FitCenter(), new RoundedCorners((int) context.getResources().getDimension(R.dimen._20mdp))))
                    .dontAnimate()
                    .into(imageView);
        }
        // Adding the page to the container is required here; destroyItem later removes this same
        // view.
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
    }

}
