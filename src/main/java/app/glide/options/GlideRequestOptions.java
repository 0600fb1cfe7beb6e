/*
 * Final RequestOptions subtype whose option methods are redeclared to return GlideRequestOptions,
 * so option chains stay in this type. GlideRequestManager converts any other RequestOptions into
 * an instance of this class through apply before storing it as its defaults. Each override only
 * calls the library method and casts the result. The cast holds because the library returns this
 * object or a clone of it.
 */
package app.glide.options;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {


	public GlideRequestOptions() {
		super();
	}

	@Override
	public GlideRequestOptions clone() {
		// The copy starts unlocked and without auto-clone, even when this object is locked.
		return(GlideRequestOptions)super.clone();
	}

	@Override
	public GlideRequestOptions override(int i, int i1) {
		// Width and height in pixels that the loaded resource is sized to.
		return(GlideRequestOptions)super.override(i,i1);
	}

	@Override
	public GlideRequestOptions centerCrop() {
		return (GlideRequestOptions) super.centerCrop();
	}

	@Override
	public GlideRequestOptions centerInside() {
		return (GlideRequestOptions) super.centerInside();
	}

	@Override
	public GlideRequestOptions fitCenter() {
		return (GlideRequestOptions) super.fitCenter();
	}

	@Override
	public GlideRequestOptions skipMemoryCache(boolean z) {
		return(GlideRequestOptions)super.skipMemoryCache(z);
	}


	@Override
	public GlideRequestOptions lock() {
		// After lock, any further option call on this object throws IllegalStateException; clone()
		// gives a mutable copy.
		return (GlideRequestOptions) super.lock();
	}

	@Override
	public GlideRequestOptions autoClone() {
		// Throws when lock() already ran on its own. To get an auto-locked object after lock(),
		// call autoClone() on a clone.
		return (GlideRequestOptions) super.autoClone();
	}

	@Override
	public GlideRequestOptions decode(Class<?> cls) {
		return (GlideRequestOptions) super.decode(cls);
	}

	@Override
	public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy cacheStrategy) {
		return (GlideRequestOptions) super.diskCacheStrategy(cacheStrategy);
	}

	@Override
	public GlideRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
		return (GlideRequestOptions) super.downsample(downsampleStrategy);
	}

	@Override
	public <Y> GlideRequestOptions set(Option<Y> option, Y obj) {
		return (GlideRequestOptions) super.set(option, obj);
	}

	@Override
	public GlideRequestOptions signature(Key key) {
		return (GlideRequestOptions) super.signature(key);
	}

	@Override
	public GlideRequestOptions sizeMultiplier(float v) {
		return (GlideRequestOptions) super.sizeMultiplier(v);
	}

	@Override
	public GlideRequestOptions placeholder(int resourceId) {
		return (GlideRequestOptions) super.placeholder(resourceId);
	}

	@Override
	public GlideRequestOptions priority(Priority priority) {
		return (GlideRequestOptions) super.priority(priority);
	}

	@Override
	public GlideRequestOptions apply(BaseRequestOptions<?> options) {
		// Copies the options set in the argument onto this object, overwriting values it already
		// holds for those options and leaving the others alone.
		return (GlideRequestOptions) super.apply(options);
	}

	@Override
	public GlideRequestOptions transform(Transformation<Bitmap> transformation) {
		return (GlideRequestOptions) super.transform(transformation);
	}
}
