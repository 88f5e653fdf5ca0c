/*
 * Dagger binding that builds AssetUtils by passing the injected Context to its constructor. attach
 * requests the Context binding, and getDependencies lists it so it is linked before get. The true
 * flag marks the binding as singleton.
 */
package com.belteno.alaska.utils;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code AssetUtils}
 * <p/>
 */
public final class AssetUtils$$InjectAdapter extends Binding<AssetUtils> implements Provider<AssetUtils> {
  private Binding<Context> context;

  public AssetUtils$$InjectAdapter() {
    super("com.belteno.alaska.utils.AssetUtils", "members/com.belteno.alaska.utils.AssetUtils", true, AssetUtils.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key is the Context type name, so the graph must bind a Context under exactly that key.
    context = (Binding<Context>) linker.requestBinding("android.content.Context", AssetUtils.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
  }

  @Override
  public AssetUtils get() {
    return new AssetUtils(context.get());
  }

}
