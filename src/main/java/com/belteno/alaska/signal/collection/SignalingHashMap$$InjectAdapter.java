/*
 * Dagger binding that supplies SignalingHashMap instances through the map's no-argument
 * constructor. It requests no dependencies, so the map's static signal factory must already be
 * injected when get runs.
 */
package com.belteno.alaska.signal.collection;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A binding for {@code SignalingHashMap}
 * <p/>
 */
public final class SignalingHashMap$$InjectAdapter extends Binding<SignalingHashMap> implements Provider<SignalingHashMap> {

  public SignalingHashMap$$InjectAdapter() {
    // The false flag marks the binding as not singleton, so each get returns a new, separate map.
    super("com.belteno.alaska.signal.collection.SignalingHashMap<K, V>", "members/com.belteno.alaska.signal.collection.SignalingHashMap", false,
        SignalingHashMap.class);
  }

  @Override
  public SignalingHashMap get() {
    return new SignalingHashMap();
  }

}
