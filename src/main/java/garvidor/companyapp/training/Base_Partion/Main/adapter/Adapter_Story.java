/*
 * Binds Obj_Story entries into round thumbnails for a RecyclerView. setData supplies three things
 * at once: the stories, the not-watched list used to colour each ring, and a time value that is
 * only passed on to the listener. setNew_notwatch later replaces just the not-watched list, and
 * neither call notifies the adapter. Each bind sets a transition name unique to the position,
 * colours the ring, loads the image as a circle crop and wires a tap to the listener given at
 * construction.
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Story;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;

/**
 * Story circles of the home row. A story that is in the not-watched list gets an accent ring,
 * the others a gray one. A tap hands type_show, the position, the server time, the whole list and
 * the tapped image (for the shared-element transition) to the listener. In "offline" mode the
 * image is a drawable id.
 */
public class Adapter_Story extends RecyclerView.Adapter<Adapter_Story.ViewHolder> {
    private final String type_show;
    private final OnStoryClickListener listener;
    private Context continst;
    private List<Obj_Story> listinfo;
    private List<Obj_Story> new_notwatch;
    private long currentTime;
    private ClsSharedPreference sharedPreference;

    public Adapter_Story(Context mcontext, String type_show, OnStoryClickListener listener) {
        continst = mcontext;
        this.type_show = type_show;
        this.listener = listener;
        sharedPreference = new ClsSharedPreference(mcontext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(continst).inflate(R.layout.item_story, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Obj_Story story = listinfo.get(position);
        // The name is story_ plus the position, unique per row (for example story_3 for the fourth
        // story), which a shared-element transition needs to pair this image with its target.
        ViewCompat.setTransitionName(holder.image, "story_" + position);
        holder.ring.setBackgroundColor(ContextCompat.getColor(continst, isNotWatched(story) ? R.color.colorAccent : R.color.gray_aaaaaa));
        // Written with the constant first, so a null type_show takes the online branch instead of
        // throwing.
        if ("offline".equals(type_show)) {
            // Offline image paths must be decimal drawable ids, or Integer.parseInt throws
            // NumberFormatException.
            Glide.with(continst).load(Integer.parseInt(story.getImgPath())).circleCrop().dontAnimate().into(holder.image);
        } else {
            Glide.with(continst)
                    .load(sharedPreference.get_file_url() + story.getImgPath())
                    .placeholder(R.drawable.ic_placholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .circleCrop()
                    .dontAnimate()
                    .into(holder.image);
        }
        // The position is the one captured at this bind, and the listener receives the whole list,
        // not just the tapped story.
        holder.image.setOnClickListener(v -> listener.onStoryClick(type_show, position, currentTime, listinfo, holder.image));
    }

    /**
     * Compares uuids with a linear scan; a null list or a story without a uuid counts as watched.
     * With a not-watched list holding uuids a and b, a story with uuid b gets the accent ring and
     * one with uuid c the gray ring.
     */
    private boolean isNotWatched(Obj_Story story) {
        if (new_notwatch == null || story.getUuid() == null)
            return false;
        for (Obj_Story item : new_notwatch) {
            if (story.getUuid().equals(item.getUuid()))
                return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    public void setData(List<Obj_Story> listinfo, List<Obj_Story> notwatch, long currentTime) {
        this.listinfo = listinfo;
        new_notwatch = notwatch;
        this.currentTime = currentTime;
    }

    public void setNew_notwatch(List<Obj_Story> notwatch) {
        new_notwatch = notwatch;
    }

    public interface OnStoryClickListener {
        void onStoryClick(String type_show, int pos, long currentTime, List<Obj_Story> stories, ImageView transitionImage);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View ring;
        public ImageView image;

        public ViewHolder(View v) {
            super(v);
            ring = v.findViewById(R.id.fl_ring);
            image = v.findViewById(R.id.iv_image);
        }
    }
}
