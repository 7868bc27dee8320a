/*
 * Feeds a ViewPager with pages built on demand: instantiateItem inflates and fills a page,
 * attaches it to the container and returns the page itself as the key, which isViewFromObject
 * matches by identity and destroyItem removes.
 */
package garvidor.companyapp.training.Slider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import garvidor.companyapp.training.R;

/**
 * Full-screen picture pages: one page per image address, with the description of the same
 * index under it when a description list is given.
 */
public class SlideAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> images;
    private final List<String> descriptions;

    public SlideAdapter(Context context, List<String> images, List<String> descriptions, int type) {
        this.context = context;
        this.images = images;
        this.descriptions = descriptions;
    }

    @Override
    public int getCount() {
        // A null image list gives zero pages, so instantiateItem is never called to index into it.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated unattached because the page is added to the container further down.
        View page = LayoutInflater.from(context).inflate(R.layout.view_slide_pic, container, false);
        ImageView image = page.findViewById(R.id.iv_slide_pic);
        TextView description = page.findViewById(R.id.tv_slide_desc);
        // The placeholder shows until the image loads; ALL caches both the source and the resized
        // image on disk.
        Glide.with(context).load(images.get(position))
                .placeholder(R.drawable.ic_placholder_large)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(image);
        // Descriptions may be fewer than images: with 3 images and 2 descriptions, page 2 hides
        // its text.
        if (descriptions != null && position < descriptions.size()) {
            description.setText(descriptions.get(position));
            description.setVisibility(View.VISIBLE);
        } else {
            description.setVisibility(View.GONE);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
