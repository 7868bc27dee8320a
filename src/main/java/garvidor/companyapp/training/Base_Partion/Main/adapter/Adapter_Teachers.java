package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import garvidor.companyapp.training.Base_Partion.Training.Adapter.AdapterTeachers;

/**
 * Teacher cards of the home row, the rows of Training.Adapter.AdapterTeachers: round photo and
 * name, a tap opens the teacher (extra m_uuid). In "offline" mode the photo is a drawable id and
 * the card shows nothing else.
 */
public class Adapter_Teachers extends AdapterTeachers {
    public final String mode;
    private final Context continst;

    public Adapter_Teachers(Context mcontext, String mode) {
        super(mcontext);
        continst = mcontext;
        this.mode = mode;
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position) {
        // mode must not be null. Only "offline" takes the local path below; every other mode binds
        // exactly as the parent does.
        if (!mode.equals("offline")) {
            super.onBindViewHolder(holder, position);
            return;
        }
        // The first card gets no spacer line before it. The visibility is set on every bind
        // because holders are recycled.
        holder.spacerLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        setSize(holder);
        holder.title.setVisibility(View.GONE);
        // In offline mode getImage() holds a drawable resource id as decimal text. A non-numeric
        // value throws NumberFormatException here.
        Glide.with(continst).load(Integer.parseInt(getData().get(position).getImage()))
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).dontAnimate().into(holder.image);
    }
}
