package app.ui.cards.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import b.p.a.e_2;
import b.p.a.f_2;

import c.b.a.h.a.b_2;
import app.footprint.util.CommonUtils;
import app.font.ThreeIntCallback;

import com.miui.smarttravel.lib_common.utils.ui.ColorUtils$1;
import com.miui.smarttravel.main.card.VGRecommendCard;

/**
 * Loads a game bitmap, tints the holder's card from its palette and toggles the title and button.
 */
public class VGRecommendImageTarget extends b_2 {
    public final VGRecommendCard.GameAdapter.GameViewHolder holder;

    public VGRecommendImageTarget(VGRecommendCard.GameAdapter gameAdapter, ImageView imageView, VGRecommendCard.GameAdapter.GameViewHolder gameViewHolder) {
        super(imageView);
        this.holder = gameViewHolder;
    }

    @Override // c.b.a.h.a.b_2
    public void a(Object obj, c.b.a.h.b.b_2 transition) {
        Bitmap resource = (Bitmap) obj;
        if (transition != null) {
            c.b.a.h.b.a_2 viewTransition = (c.b.a.h.b.a_2) transition;
        }
        b(resource);
        a(resource);
        VGRecommendCard.GameAdapter.GameViewHolder holder = this.holder;
        // Only the third color is used, as the card background.
        ThreeIntCallback callback = (first, second, backgroundColor) -> holder.backgroundCard.setCardBackgroundColor(backgroundColor);
        // A null or recycled bitmap leaves the card color as it is, but the title and button are
        // still enabled.
        if (resource != null && !resource.isRecycled()) {
            f_2 paletteTarget = f_2.b;
            // Concatenated hash codes; for example, hashes 123 and 45 give the key "12345".
            String cacheKey = "" + resource.hashCode() + paletteTarget.hashCode();
            if (CommonUtils.colorCache == null) {
                CommonUtils.colorCache = new ColorUtils$1();
            }
            // reuse cached colors for this bitmap, otherwise generate a palette asynchronously
            int[] colors = CommonUtils.colorCache.get(cacheKey);
            // A cached entry needs at least three colors to be used.
            if (colors != null && colors.length >= 3) {
                callback.onColors(colors[0], colors[1], colors[2]);
            } else {
                e_2.a(resource).a(palette -> CommonUtils.applyPaletteColors(paletteTarget, cacheKey, callback, palette));
            }
        }

        // Enabled once a bitmap is delivered, whether or not colors were applied.
        this.holder.titleView.setEnabled(true);
        this.holder.buttonView.setEnabled(true);
    }

    @Override
    public void b(Drawable placeholder) {
        View.OnAttachStateChangeListener listener = this.d;
        // f is set after adding the listener, so repeated calls here add it only once.
        if (listener != null && !f) {
            b_4.addOnAttachStateChangeListener(listener);
            f = true;
        }

        b((Bitmap) null);
        a((Bitmap) null);
        ((ImageView) b_4).setImageDrawable(placeholder);
        this.holder.titleView.setEnabled(false);
        this.holder.buttonView.setEnabled(false);
    }
}
