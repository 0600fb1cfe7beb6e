package app.glide.options;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestManager extends RequestManager {

	@Override
	public GlideRequestBuilder<Bitmap> asBitmap() {
		// Bitmap builders have the bitmap decode type applied before the caller adds anything.
		return (GlideRequestBuilder<Bitmap>) super.asBitmap();
	}

	@Override
	public GlideRequestBuilder<Drawable> asDrawable() {
		return (GlideRequestBuilder<Drawable>) super.asDrawable();
	}

	@Override
	public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> clazz) {
		// Every builder this manager creates is a GlideRequestBuilder, which the casts in
		// asBitmap(), asDrawable() and load rely on.
		return new GlideRequestBuilder<>(glide, this, clazz, context);
	}

	@Override
	public GlideRequestBuilder<Drawable> load(String model) {
		return (GlideRequestBuilder<Drawable>) asDrawable().load(model);
	}

	@Override
	protected synchronized void setRequestOptions(RequestOptions options) {
		// Options of another type are applied onto a new GlideRequestOptions first, so super
		// always receives that type.
		if (!(options instanceof GlideRequestOptions)) {
			options = new GlideRequestOptions().apply(options);
		}
		super.setRequestOptions(options);
	}

	public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
		super(glide,lifecycle,treeNode,context);
	}
}
