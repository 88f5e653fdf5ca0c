/*
 * Dagger binding that supplies SignalingArrayList instances by calling the list's no-argument
 * constructor. It requests no dependencies, so the list's static signal factory must already be
 * injected when get runs.
 */
package com.belteno.alaska.signal.collection;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A binding for {@code SignalingArrayList}
 * <p/>
 */
public final class SignalingArrayList$$InjectAdapter extends Binding<SignalingArrayList> implements Provider<SignalingArrayList> {

  public SignalingArrayList$$InjectAdapter() {
    // The false flag marks the binding as not singleton, so each get returns a new, independent
    // list.
    super("com.belteno.alaska.signal.collection.SignalingArrayList<E>", "members/com.belteno.alaska.signal.collection.SignalingArrayList", false,
        SignalingArrayList.class);
  }

  @Override
  public SignalingArrayList get() {
    return new SignalingArrayList();
  }

}
