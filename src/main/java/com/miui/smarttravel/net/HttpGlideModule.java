package com.miui.smarttravel.net;

import android.content.Context;

import app.glide.options.ImageLoader;

import c.b.a.c.a.b_2;
import c.b.a.c_2;
import c.b.a.d.c.l;
import c.b.a.f.a_2;

import com.bumptech.glide.Registry;

import f.J;

import java.io.InputStream;

public final class HttpGlideModule extends a_2 {

    @Override
    public void a(Context context, c_2 glide, Registry registry) {
        // ImageLoader.init() must run before clientProvider is read; that client then backs the
        // registered factory.
        ImageLoader.init();
        J client = ImageLoader.clientProvider.get();
        b_2.a_2 factory = new b_2.a_2(client);
        registry.a.b(l.class, InputStream.class, factory);
    }
}
