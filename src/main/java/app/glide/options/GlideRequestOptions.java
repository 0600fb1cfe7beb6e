package app.glide.options;

import c.b.a.d.b.p;
import c.b.a.d.i_2;
import c.b.a.d.m;
import c.b.a.h.a_2;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Each override casts the superclass result to GlideRequestOptions, so a call that yields any
 * other options type fails with ClassCastException.
 */
public final class GlideRequestOptions extends c.b.a.h.e_2 implements Cloneable {


	public GlideRequestOptions() {
		super();
	}

	@Override
	public a_2 clone() {
		return(GlideRequestOptions)super.clone();
	}

	@Override
	public a_2 b(int i, int i1) {
		return(GlideRequestOptions)super.b(i,i1);
	}

	@Override
	public a_2 d() {
		return (GlideRequestOptions) super.d();
	}

	@Override
	public a_2 e() {
		return (GlideRequestOptions) super.e();
	}

	@Override
	public a_2 f() {
		return (GlideRequestOptions) super.f();
	}

	@Override
	public a_2 b(boolean z) {
		return(GlideRequestOptions)super.b(z);
	}


	@Override
	public a_2 c() {
		// Locks this instance and returns the same object, not a copy.
		t = true;
		g();
		return this;
	}

	@Override
	public a_2 a() {
		// Throws when c() already ran on its own; if a() did the locking, a repeat call passes. To
		// get an auto-locked object after c(), call a() on a clone.
		if (t && !v) {
			throw new IllegalStateException("You cannot auto lock an already locked options object, try clone() first");
		} else {
			v = true;
			return (GlideRequestOptions) c();
		}
	}

	@Override
	public a_2 a(Class cls) {
		return (GlideRequestOptions) super.a(cls);
	}

	@Override
	public a_2 a(p cacheStrategy) {
		return (GlideRequestOptions) super.a(cacheStrategy);
	}

	@Override
	public a_2 a(DownsampleStrategy downsampleStrategy) {
		return (GlideRequestOptions) super.a(downsampleStrategy);
	}

	@Override
	public a_2 a(i_2 option, Object obj) {
		return (GlideRequestOptions) super.a(option, obj);
	}

	@Override
	public a_2 a(c.b.a.d.f_2 key) {
		return (GlideRequestOptions) super.a(key);
	}

	@Override
	public a_2 a(float v) {
		return (GlideRequestOptions) super.a(v);
	}

	@Override
	public a_2 a(boolean isTransformationRequired) {
		return (GlideRequestOptions) super.a(isTransformationRequired);
	}

	@Override
	public a_2 a(int timeout) {
		return (GlideRequestOptions) super.a(timeout);
	}

	@Override
	public a_2 a(Priority priority) {
		return (GlideRequestOptions) super.a(priority);
	}

	@Override
	public GlideRequestOptions a(a_2<?> options) {
		return (GlideRequestOptions) super.a(options);
	}

	@Override
	public a_2 a(m transformation) {
		return (GlideRequestOptions) super.a(transformation);
	}
}
