package app.glide.options;

import android.content.Context;
import android.graphics.Bitmap;

import c.b.a.d.b.p;
import c.b.a.d.i_2;
import c.b.a.d.m;
import c.b.a.h.a_2;
import c.b.a.j_2;
import c.b.a.l;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.util.ArrayList;

/**
 * Overrides keep chained calls typed as GlideRequestBuilder by casting each superclass result.
 */
public class GlideRequestBuilder<TranscodeType> extends j_2 implements Cloneable {

	public GlideRequestBuilder(c.b.a.c_2 glide, l requestManager, Class cls, Context context) {
		super(glide,requestManager,cls,context);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> clone() {
		return (GlideRequestBuilder<TranscodeType>)super.clone();
	}

	@Override
	public j_2 a(c.b.a.h.d_2 listener) {
		// A null listener is ignored; the list is created on first add, and listeners accumulate
		// rather than replace each other.
		if (listener != null) {
			if (G_2 == null) {
				G_2 = new ArrayList<>();
			}
			G_2.add(listener);
		}
		return this;
	}


	@Override
     public a_2 b(int width, int height) {
		return (GlideRequestBuilder) super.b(width, height);
	}

	@Override
	public a_2 d() {
		return (GlideRequestBuilder) super.d();
	}

	@Override
	public a_2 e() {
		return (GlideRequestBuilder) super.e();
	}

	@Override
	public a_2 f() {
		return (GlideRequestBuilder) super.f();
	}

	@Override
	public j_2 a_6(a_2 options) {
		return (GlideRequestBuilder)super.a_6(options);
	}

	@Override
	public a_2 a(a_2 options) {
		// Routes to a_6, so both names apply options the same way.
		return (GlideRequestBuilder)super.a_6(options);
	}

	@Override
	public a_2 b(boolean z) {
		return (GlideRequestBuilder) super.b(z);
	}

	@Override
	public a_2 a(Class cls) {
		return (GlideRequestBuilder) super.a(cls);
	}

	@Override
	public a_2 a(p cacheStrategy) {
		return (GlideRequestBuilder) super.a(cacheStrategy);
	}

	@Override
	public a_2 a(DownsampleStrategy strategy) {
		return (GlideRequestBuilder) super.a(strategy);
	}

	@Override
	public j_2 a(String model) {
		// The String and Object loads share one path and return this builder without applying any
		// options.
		this.F = model;
		this.L = true;
		return this;
	}

	@Override
	public j_2 a(Bitmap bitmap) {
		this.F = bitmap;
		this.L = true;
		// Unlike the other loads, a Bitmap load also applies extra request options before
		// returning.
		return (GlideRequestBuilder)a_6(c.b.a.h.e_2.b(p.a));
	}


	@Override
	public j_2 a(Object model) {
		this.F = model;
		this.L = true;
		return this;
	}

	@Override
	public a_2 a(int timeout) {
		return (GlideRequestBuilder) super.a(timeout);
	}

	@Override
	public a_2 a(Priority priority) {
		return (GlideRequestBuilder) super.a(priority);
	}

	@Override
	public a_2 a(i_2 option, Object value) {
		return (GlideRequestBuilder) super.a(option, value);
	}

	@Override
	public a_2 a(c.b.a.d.f_2 key) {
		return (GlideRequestBuilder) super.a(key);
	}

	@Override
	public a_2 a(float value) {
		return (GlideRequestBuilder) super.a(value);
	}

	@Override
	public a_2 a(boolean required) {
		return (GlideRequestBuilder) super.a(required);
	}

	@Override
	public a_2 a(m transformation) {
		return (GlideRequestBuilder) super.a(transformation);
	}

	/**
	 * Calls the superclass int overload but keeps the GlideRequestBuilder type for chaining.
	 */
	public GlideRequestBuilder<TranscodeType> applyIntTyped(int resourceId) {
		return (GlideRequestBuilder)super.a(resourceId);
	}
	/**
	 * Same effect as a(String), typed for chaining without a cast.
	 */
	public GlideRequestBuilder<TranscodeType> loadTyped(String string) {
		this.F = string;
		this.L = true;
		return this;
	}
	public GlideRequestBuilder<TranscodeType> a(m<Bitmap>... transformations) {
		a_2 options;
		// Two or more transformations are wrapped together in one c.b.a.d.g_2 and applied with
		// true; exactly one is applied directly; none calls h() and returns this builder.
		if (transformations.length > 1) {
			options = a(new c.b.a.d.g_2(transformations), true);
		} else if (transformations.length == 1) {
			options = a(transformations[0]);
		} else {
			h();
			options = this;
		}

		return (GlideRequestBuilder)options;
	}

}
