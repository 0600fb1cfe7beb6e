/*
 * Delegates Glide's app-module hooks to a single HttpGlideModule instance. Options and component
 * registration pass straight through to it, manifest modules are not scanned, none are excluded,
 * and request managers come from GlideRequestManager's constructor.
 */
package com.bumptech.glide;

import android.content.Context;

import app.glide.options.GlideRequestManager;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.miui.smarttravel.net.HttpGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor writes for the app's module: Glide finds it by this name,
 * runs HttpGlideModule, and makes every RequestManager a GlideRequestManager.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final HttpGlideModule appGlideModule = new HttpGlideModule();

    /**
     * Glide constructs this class with a Context, which is not needed here.
     */
    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false skips scanning the manifest for GlideModule entries.
        return false;
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return GlideRequestManager::new;
    }
}
