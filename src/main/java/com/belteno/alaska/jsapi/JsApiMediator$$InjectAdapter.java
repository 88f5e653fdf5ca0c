/*
 * Fills the injected ThreadUtils field of a JsApiMediator instance that was built elsewhere.
 * attach resolves the binding once, and each injectMembers call copies its current value into the
 * instance.
 */
package com.belteno.alaska.jsapi;

import com.belteno.alaska.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of {@link JsApiMediator}'s members.
 *
 */
public final class JsApiMediator$$InjectAdapter extends Binding<JsApiMediator> implements MembersInjector<JsApiMediator> {
  private Binding<ThreadUtils> _threadUtils;

  public JsApiMediator$$InjectAdapter() {
    // The provide key is null, so the graph offers no way to build a JsApiMediator and only the
    // members key is registered; the binding is not a singleton.
    super(null, "members/com.belteno.alaska.jsapi.JsApiMediator", false, JsApiMediator.class);
  }

  /**
   * Used internally.
   */
  @Override public void attach(Linker linker) {
    _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("com.belteno.alaska.utils.concurrent.ThreadUtils", JsApiMediator.class);
  }

  /**
   * Used internally.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_threadUtils);
  }

  /**
   * Used internally.
   */
  @Override public void injectMembers(JsApiMediator object) {
    // Writes the package-visible field directly.
    object._threadUtils = _threadUtils.get();
  }

}
