/*
 * Dagger static injection that fills SignalingArrayList's static signal factory. First attach asks
 * the linker for the SignalFactory binding by key, then inject copies that binding's value into
 * the static field, so attach must run before inject.
 */
package com.belteno.alaska.signal.collection;

import com.belteno.alaska.signal.SignalFactory;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

/**
 * A binding for {@code SignalingArrayList}
 * <p/>
 */
public final class SignalingArrayList$$StaticInjection extends StaticInjection {
  private Binding<SignalFactory> _signalFactory;

  @Override
  public void attach(Linker linker) {
    _signalFactory = (Binding<SignalFactory>) linker.requestBinding("com.belteno.alaska.signal.SignalFactory",
        SignalingArrayList.class);
  }

  @Override
  public void inject() {
    // Every list constructed after this uses the factory. A list constructed before it would hit a
    // null factory in its constructor.
    SignalingArrayList._signalFactory = _signalFactory.get();
  }

}
