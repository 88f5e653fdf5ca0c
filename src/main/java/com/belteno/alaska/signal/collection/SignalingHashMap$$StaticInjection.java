/*
 * Dagger static injection for SignalingHashMap's static signal factory. attach requests the
 * SignalFactory binding from the linker, and inject later stores its value in the static field, so
 * attach must run before inject.
 */
package com.belteno.alaska.signal.collection;

import com.belteno.alaska.signal.SignalFactory;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

/**
 * A binding for {@code SignalingHashMap}
 * <p/>
 */
public final class SignalingHashMap$$StaticInjection extends StaticInjection {
  private Binding<SignalFactory> _signalFactory;

  @Override
  public void attach(Linker linker) {
    _signalFactory = (Binding<SignalFactory>) linker.requestBinding("com.belteno.alaska.signal.SignalFactory",
        SignalingHashMap.class);
  }

  @Override
  public void inject() {
    // Maps constructed after this call use the factory. One constructed earlier would dereference
    // a null factory.
    SignalingHashMap._signalFactory = _signalFactory.get();
  }

}
