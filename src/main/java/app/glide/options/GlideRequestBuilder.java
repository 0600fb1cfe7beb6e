/*
 * Glide request builder whose chainable option and load methods are redeclared to return
 * GlideRequestBuilder, so a chain keeps this type and the casts in GlideRequestManager hold. Every
 * override only calls the library method and casts the result. The cast holds because the library
 * returns either this same builder or a clone of it, and Object.clone keeps the runtime class.
 * GlideRequestManager.as creates these builders from its Glide instance, itself and the resource
 * class.
 */
package app.glide.options;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

	public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> cls, Context context) {
		super(glide,requestManager,cls,context);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> clone() {
		// The copy keeps every option set so far, so one configured base builder can seed several
		// requests without them affecting each other.
		return (GlideRequestBuilder<TranscodeType>)super.clone();
	}

	@Override
	public GlideRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
		return (GlideRequestBuilder<TranscodeType>) super.addListener(listener);
	}


	@Override
     public GlideRequestBuilder<TranscodeType> override(int width, int height) {
		// Width and height are target pixels, replacing the size Glide would otherwise measure
		// from the view.
		return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> centerCrop() {
		return (GlideRequestBuilder<TranscodeType>) super.centerCrop();
	}

	@Override
	public GlideRequestBuilder<TranscodeType> centerInside() {
		return (GlideRequestBuilder<TranscodeType>) super.centerInside();
	}

	@Override
	public GlideRequestBuilder<TranscodeType> fitCenter() {
		return (GlideRequestBuilder<TranscodeType>) super.fitCenter();
	}

	@Override
	public GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
		return (GlideRequestBuilder<TranscodeType>)super.apply(options);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean z) {
		// Passing true makes the request neither read from nor write to the memory cache.
		return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(z);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> decode(Class<?> cls) {
		return (GlideRequestBuilder<TranscodeType>) super.decode(cls);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy cacheStrategy) {
		return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(cacheStrategy);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
		return (GlideRequestBuilder<TranscodeType>) super.downsample(strategy);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> load(String model) {
		return (GlideRequestBuilder<TranscodeType>) super.load(model);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> load(Bitmap bitmap) {
		// Unlike the other loads, a Bitmap load also skips the disk cache.
		return (GlideRequestBuilder<TranscodeType>) super.load(bitmap);
	}


	@Override
	public GlideRequestBuilder<TranscodeType> load(Object model) {
		return (GlideRequestBuilder<TranscodeType>) super.load(model);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
		// This drawable resource shows while the load runs; the one given to error below replaces
		// it if the load fails.
		return (GlideRequestBuilder<TranscodeType>) super.placeholder(resourceId);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> error(int resourceId) {
		return (GlideRequestBuilder<TranscodeType>) super.error(resourceId);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> priority(Priority priority) {
		return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
	}

	@Override
	public <Y> GlideRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
		// Stores the value under the option for decoders and encoders to read; a later set with
		// the same option replaces it.
		return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> signature(Key key) {
		// The key becomes part of the cache key, so changing it makes Glide ignore results cached
		// under the old key.
		return (GlideRequestBuilder<TranscodeType>) super.signature(key);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> sizeMultiplier(float value) {
		// Glide accepts only values from 0 to 1 and throws IllegalArgumentException otherwise; 0.5
		// on a 200x100 target loads at 100x50.
		return (GlideRequestBuilder<TranscodeType>) super.sizeMultiplier(value);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
		return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
	}

	/**
	 * Two or more transformations are applied together, exactly one directly, and none removes
	 * any transformation.
	 */
	@Override
	@SafeVarargs
	public final GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap>... transformations) {
		return (GlideRequestBuilder<TranscodeType>) super.transform(transformations);
	}

}
