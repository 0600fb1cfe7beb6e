/*
 * Glide target for game item images that disables a row's title and button while its image loads
 * and re-enables them once the bitmap is set. When the bitmap is ready, it also colors the row's
 * background card from it. The colors come from a shared LRU cache, or from a generated palette
 * when none are cached.
 */
package app.ui.cards.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import app.footprint.util.CommonUtils;
import app.font.ThreeIntCallback;

import com.miui.smarttravel.main.card.VGRecommendCard;

public class VGRecommendImageTarget extends BitmapImageViewTarget {
    public final VGRecommendCard.GameAdapter.GameViewHolder holder;

    public VGRecommendImageTarget(VGRecommendCard.GameAdapter gameAdapter, ImageView imageView, VGRecommendCard.GameAdapter.GameViewHolder gameViewHolder) {
        super(imageView);
        this.holder = gameViewHolder;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        super.onResourceReady(resource, transition);
        VGRecommendCard.GameAdapter.GameViewHolder holder = this.holder;
        // Only the third value, the background color, is applied; the first two are ignored.
        ThreeIntCallback callback = (first, second, backgroundColor) -> holder.backgroundCard.setCardBackgroundColor(backgroundColor);
        if (resource != null && !resource.isRecycled()) {
            Target paletteTarget = Target.VIBRANT;
            // The leading empty string makes this text concatenation, not addition: hash codes 12
            // and 34 give the key 1234.
            String cacheKey = "" + resource.hashCode() + paletteTarget.hashCode();
            if (CommonUtils.colorCache == null) {
                // The shared cache is created on first use and holds at most 20 entries.
                CommonUtils.colorCache = new LruCache<>(20);
            }
            // reuse cached colors for this bitmap, otherwise generate a palette asynchronously
            int[] colors = CommonUtils.colorCache.get(cacheKey);
            if (colors != null && colors.length >= 3) {
                callback.onResult(colors[0], colors[1], colors[2]);
            } else {
                Palette.from(resource).generate(palette -> CommonUtils.applyPaletteColors(paletteTarget, cacheKey, callback, palette));
            }
        }

        // Reached even when the bitmap is null or recycled, so the views are re-enabled whether or
        // not a color was applied.
        this.holder.titleView.setEnabled(true);
        this.holder.buttonView.setEnabled(true);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        this.holder.titleView.setEnabled(false);
        this.holder.buttonView.setEnabled(false);
    }
}
