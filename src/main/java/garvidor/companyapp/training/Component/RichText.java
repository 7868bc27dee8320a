/*
 * Parses HTML into a spanned text and fills each img tag with a placeholder drawable, which Glide
 * later swaps for the real bitmap. Each image span is covered by a clickable span that knows the
 * image's index in text order. A tap sends the listener the full list of sources and that index.
 * When a bitmap arrives, the text is set again so the view measures the new image size.
 */
package garvidor.companyapp.training.Component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * A text view that shows HTML text. Its {@code <img>} images are loaded into the text and can be
 * tapped: the listener gets every image source of the text and the index of the tapped one.
 */
public class RichText extends AppCompatTextView {

    /**
     * Receives all image sources of the text in reading order, plus the zero-based index of the
     * tapped one.
     */
    public interface OnRichTextImageClickListener {
        void imageClicked(List<String> imageUrls, int position);
    }

    /** Marker the sources of video entries carry; they are shown as a dark box, not loaded. */
    private static final String VIDEO_MARK = "ThisIsVideo";

    public RichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRichText(String text, final OnRichTextImageClickListener listener) {
        // A null text is shown as empty. The image getter is called for each img tag while
        // parsing, before this call returns.
        Spanned spanned = HtmlCompat.fromHtml(text == null ? "" : text, HtmlCompat.FROM_HTML_MODE_LEGACY,
                new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        return loadImage(source);
                    }
                }, null);
        // Copied into a builder so that clickable spans can be added on top of the parsed text.
        final SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        ImageSpan[] images = builder.getSpans(0, builder.length(), ImageSpan.class);
        // getSpans does not promise text order, so the spans are sorted by start offset. This
        // keeps each index in line with the order of images on screen.
        Arrays.sort(images, new Comparator<ImageSpan>() {
            @Override
            public int compare(ImageSpan a, ImageSpan b) {
                return builder.getSpanStart(a) - builder.getSpanStart(b);
            }
        });
        final List<String> imageUrls = new ArrayList<>();
        for (ImageSpan image : images) {
            imageUrls.add(image.getSource());
        }
        for (int i = 0; i < images.length; i++) {
            final int position = i;
            // The clickable span covers exactly the image's range. The index is captured per
            // image, and the listener is checked when tapped, so a null listener only turns taps
            // off.
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (listener != null) {
                        listener.imageClicked(imageUrls, position);
                    }
                }
            }, builder.getSpanStart(images[i]), builder.getSpanEnd(images[i]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(builder);
        // Without LinkMovementMethod, the clickable spans would never receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private int imageWidth() {
        // Before layout the view's width is 0, so the screen size from Global is used instead.
        int width = getWidth() > 0 ? getWidth() : Global.getSizeScreen(getContext());
        // Kept at least 1, so that placeholder and bitmap bounds are never zero or negative.
        return Math.max(1, width - getPaddingLeft() - getPaddingRight());
    }

    /** A box of the text's width at once; an image replaces it when Glide has fetched it. */
    private Drawable loadImage(String source) {
        final int width = imageWidth();
        final ImageHolder holder = new ImageHolder();
        // A null source is treated like a video and gets the dark box with no load.
        boolean isVideo = source == null || source.contains(VIDEO_MARK);
        // The placeholder is 16:9 at the text width; a width of 720 gives a height of 720 * 9 / 16
        // = 405.
        holder.set(new ColorDrawable(isVideo ? Color.DKGRAY : Color.LTGRAY), width, width * 9 / 16);
        if (!isVideo) {
            Glide.with(getContext()).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    // The height is scaled to keep the bitmap's aspect ratio at the text width: a
                    // 1080x540 bitmap at width 720 gets 720 * 540 / 1080 = 360.
                    int height = bitmap.getWidth() > 0 ? width * bitmap.getHeight() / bitmap.getWidth() : 0;
                    holder.set(new BitmapDrawable(getResources(), bitmap), width, height);
                    // Setting the same text again makes the view lay it out anew, so the span
                    // takes the holder's new bounds.
                    setText(getText());
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
        return holder;
    }

    /** Stands in the text for an image while it loads, then draws it. */
    private static final class ImageHolder extends Drawable {
        /**
         * The drawable currently shown; draw is skipped while it is null.
         */
        private Drawable inner;

        void set(Drawable drawable, int width, int height) {
            inner = drawable;
            inner.setBounds(0, 0, width, height);
            // The holder's own bounds are set as well, since the image span sizes itself from the
            // drawable it holds, not from the inner drawable.
            setBounds(0, 0, width, height);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (inner != null) {
                inner.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because the inner drawable may be a bitmap with transparent
            // pixels.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
