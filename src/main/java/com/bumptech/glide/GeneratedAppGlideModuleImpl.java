/*
 * Connects Glide's generated-module hooks to GlideAppModule. Options and component registration
 * are passed to it unchanged, and manifest parsing follows its answer. No module classes are
 * excluded. The request-manager factory builds GlideRequests, so the managers Glide hands out
 * offer the typed request builders instead of a plain RequestManager.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.lorroren.dslayer.data.glide.GlideAppModule;
import com.lorroren.dslayer.data.glide.GlideRequests;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor generates for the app's module: Glide looks this class up by
 * name, applies GlideAppModule's options, and makes every request manager a GlideRequests.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final GlideAppModule appGlideModule;

  public GeneratedAppGlideModuleImpl(Context context) {
    // The wrapped module is created once, when Glide constructs this class, and every hook below
    // calls that same module.
    appGlideModule = new GlideAppModule();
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
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  public Set<Class<?>> getExcludedModuleClasses() {
    // An empty set, so no library module is left out of registration.
    return Collections.emptySet();
  }

  @Override
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    return new RequestManagerRetriever.RequestManagerFactory() {
      @Override
      public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        // Every request manager Glide creates for a lifecycle comes from here, so each one is a
        // GlideRequests.
        return new GlideRequests(glide, lifecycle, treeNode, context);
      }
    };
  }
}
