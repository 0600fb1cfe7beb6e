/*
 * A Glide bitmap transformation that draws the image inside a rounded rectangle inset by
 * borderWidth, on top of a rounded stroke in borderColor. The output has the source's size;
 * outWidth and outHeight are not used. equals, hashCode and updateDiskCacheKey are all derived
 * from the color, width and radius, so Glide can match requests and reuse cached results.
 */
package app.featured;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class StrokeRoundTransformation extends BitmapTransformation {
    public static final byte[] ID = "com.miui.smarttravel.StrokeRoundTransformation".getBytes(Key.CHARSET);
    public int borderColor;
    public float borderWidth, radius;

    public StrokeRoundTransformation(float borderWidth, int borderColor, float radius) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        this.radius = radius;
    }

    public static Bitmap.Config chooseConfig(Bitmap bitmap) {
        // RGBA_F16 is kept only on API 26 and above when the source already uses it; every other
        // case uses ARGB_8888.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Bitmap.Config.RGBA_F16.equals(bitmap.getConfig())) {
            return Bitmap.Config.RGBA_F16;
        }
        return Bitmap.Config.ARGB_8888;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap outBitmap;
        Bitmap.Config config = chooseConfig(toTransform);
        Bitmap.Config config2 = chooseConfig(toTransform);
        // A source in another config, such as RGB_565, is first drawn onto a pooled bitmap of the
        // same size in the chosen config, and that copy becomes the source.
        if (!config2.equals(toTransform.getConfig())) {
            outBitmap = pool.get(toTransform.getWidth(), toTransform.getHeight(), config2);
            new Canvas(outBitmap).drawBitmap(toTransform, 0, 0, null);
            toTransform = outBitmap;
        }
        outBitmap = pool.get(toTransform.getWidth(), toTransform.getHeight(), config);

        Canvas canvas = new Canvas();
        canvas.setBitmap(outBitmap);
        int width = outBitmap.getWidth();
        int height = outBitmap.getHeight();
        // The stroke is borderWidth + radius wide and its rectangle is inset by half that, so its
        // outer edge meets the bitmap edge. Example: width 100, borderWidth 4, radius 10 give a 14
        // px stroke on a rectangle from 7 to 93.
        float actualWidth = borderWidth + radius;
        //draw border
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(borderColor);
        paint.setStrokeWidth(actualWidth);
        paint.setStyle(Paint.Style.STROKE);
        RectF rectF = new RectF(actualWidth / 2, actualWidth / 2, width - actualWidth / 2, height - actualWidth / 2);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint1 = new Paint();
        paint1.setAntiAlias(true);
        paint1.setShader(shader);
        paint1.setStyle(Paint.Style.FILL);
        // The image is inset by borderWidth so a ring of border stays visible; CLAMP with the
        // shader at the origin maps source pixels one to one.
        RectF rectF2 = new RectF(borderWidth, borderWidth, toTransform.getWidth() - borderWidth, toTransform.getHeight() - borderWidth);
        canvas.drawRoundRect(rectF2, radius, radius, paint1);
        // Detaches the output bitmap from the canvas before it is returned.
        canvas.setBitmap(null);
        return outBitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(new StringBuilder("com.miui.smarttravel.StrokeRoundTransformation").append(borderColor).append(borderWidth).append(radius).toString().getBytes(Key.CHARSET));
        messageDigest.update(ID);
        // The digest is fed the key string with the three values, the ID bytes, and four bytes of
        // their sum cut to an int.
        messageDigest.update(ByteBuffer.allocate(4).putInt((int) (borderColor + borderWidth + radius)).array());
    }

    @Override
    public boolean equals(Object obj) {
        boolean z = false;
        if (obj instanceof StrokeRoundTransformation) {
            StrokeRoundTransformation strokeRoundTransformation = (StrokeRoundTransformation) obj;
            if (borderColor == strokeRoundTransformation.borderColor && borderWidth == strokeRoundTransformation.borderWidth && radius == strokeRoundTransformation.radius) {
                z = true;
            }
        }
        return z;
    }

    @Override
    public int hashCode() {
        // The hash uses only the sum of the three values, so (width 2, radius 3) and (width 3,
        // radius 2) hash alike while equals still tells them apart.
        return Util.hashCode("com.miui.smarttravel.StrokeRoundTransformation".hashCode(), Util.hashCode((float) (borderColor + borderWidth + radius)));
    }
}
