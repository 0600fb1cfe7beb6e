package app.glide.options;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import c.b.a.e.i_2;
import c.b.a.e.o;
import c.b.a.j_2;
import c.b.a.l;

public class GlideRequestManager extends l {

	@Override
	public GlideRequestBuilder<Bitmap> d() {
		// Bitmap builders have l.a applied before the caller adds anything.
		return (GlideRequestBuilder)a(Bitmap.class).a_6(l.a);
	}

	@Override
	public j_2 e() {
		return (GlideRequestBuilder)a(Drawable.class);
	}

	@Override
	public j_2 a(Class clazz) {
		// Every builder this manager creates is a GlideRequestBuilder, which the casts in d(), e()
		// and load rely on.
		return new GlideRequestBuilder<>(b, this, clazz, c_4);
	}

	public GlideRequestBuilder<Drawable> load(String model) {
		return (GlideRequestBuilder)e().a(model);
	}

	@Override
	public void a(c.b.a.h.e_2 options) {
		// Options of another type are applied onto a new GlideRequestOptions first, so super.a
		// always receives that type.
		if (!(options instanceof GlideRequestOptions)) {
			options = new GlideRequestOptions().a(options);
		}
		super.a(options);
	}

	public GlideRequestManager(c.b.a.c_2 glide, i_2 lifecycle, o treeNode, Context context) {
		super(glide,lifecycle,treeNode,context);
	}
}
