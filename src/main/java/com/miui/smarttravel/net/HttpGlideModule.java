/*
 * Plugs the shared OkHttp client into Glide so that image data fetched for a GlideUrl streams
 * through that client.
 */
package com.miui.smarttravel.net;

import android.content.Context;

import app.glide.options.ImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import okhttp3.OkHttpClient;

import java.io.InputStream;

public final class HttpGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // init is called before clientProvider is read, so the provider is read only after
        // initialisation.
        ImageLoader.init();
        OkHttpClient client = ImageLoader.clientProvider.get();
        OkHttpUrlLoader.Factory factory = new OkHttpUrlLoader.Factory(client);
        // replace, unlike append, drops the existing GlideUrl-to-InputStream loaders, so only this
        // factory serves those requests.
        registry.replace(GlideUrl.class, InputStream.class, factory);
    }
}
