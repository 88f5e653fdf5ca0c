/*
 * Dagger binding that builds ActivityLifecycleService through its constructor. attach looks up the
 * MainApplication and SignalFactory bindings by key, and getDependencies reports both as provision
 * dependencies so the graph links them first. get then passes their current values to the
 * constructor. The true flag marks the binding as singleton, matching the class annotation.
 */
package com.belteno.alaska.utils;

import com.belteno.alaska.MainApplication;
import com.belteno.alaska.signal.SignalFactory;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code ActivityLifecycleService}
 * <p/>
 */
public final class ActivityLifecycleService$$InjectAdapter extends Binding<ActivityLifecycleService> implements Provider<ActivityLifecycleService> {
  private Binding<MainApplication> app;
  private Binding<SignalFactory> signalFactory;

  public ActivityLifecycleService$$InjectAdapter() {
    super("com.belteno.alaska.utils.ActivityLifecycleService", "members/com.belteno.alaska.utils.ActivityLifecycleService", true,
        ActivityLifecycleService.class);
  }

  @Override
  public void attach(Linker linker) {
    // The keys are full type names and must match the keys under which the application and factory
    // are bound, or linking fails.
    app = (Binding<MainApplication>) linker.requestBinding("com.belteno.alaska.MainApplication", ActivityLifecycleService.class);
    signalFactory = (Binding<SignalFactory>) linker.requestBinding("com.belteno.alaska.signal.SignalFactory", ActivityLifecycleService.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(app);
    getBindings.add(signalFactory);
  }

  @Override
  public ActivityLifecycleService get() {
    // Building a service registers a new lifecycle listener on the application, so each instance
    // built here adds its own listener.
    return new ActivityLifecycleService(app.get(), signalFactory.get());
  }

}
