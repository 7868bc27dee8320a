package kotlin.collections;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import garvidor.companyapp.training.BaseModel.Obj_Data;

/**
 * The app's own Glide helpers, outlined by the shrinker under this name (not part of Kotlin).
 */
public final class a_2 {
    private a_2() {
    }

    /** The request with its image cut to corners of the given radius in pixels. */
    public static <T> RequestBuilder<T> e(int radius, RequestBuilder<T> request) {
        return request.apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)));
    }

    /** The request for the item's image: the file URL already in fileUrl, then its image path. */
    public static RequestBuilder<Drawable> f(Obj_Data item, StringBuilder fileUrl, RequestManager manager) {
        return manager.load(fileUrl.append(item.getImagePath()).toString());
    }
}
