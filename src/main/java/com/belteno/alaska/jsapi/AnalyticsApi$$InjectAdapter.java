package com.belteno.alaska.jsapi;

import com.belteno.alaska.analytics.TrackerService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<AnalyticsApi>} implementation which satisfies Dagger's required attributes and
 * performs all field and method injections for a given instance.  This class is an implementation
 * detail of the {@code Dagger} injection framework and should not be directly used by client code.
 */
public final class AnalyticsApi$$InjectAdapter extends Binding<AnalyticsApi> implements MembersInjector<AnalyticsApi>, Provider<AnalyticsApi> {
  private Binding<TrackerService> trackerService;
  private Binding<JsApiService> supertype;

  public AnalyticsApi$$InjectAdapter() {
    // The third argument true marks this binding as singleton, matching @Singleton on
    // AnalyticsApi.
    super("com.belteno.alaska.jsapi.AnalyticsApi", "members/com.belteno.alaska.jsapi.AnalyticsApi", true, AnalyticsApi.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    trackerService = (Binding<TrackerService>) linker.requestBinding("com.belteno.alaska.analytics.TrackerService", AnalyticsApi.class);
    // JsApiService is requested by its members key, so its injected fields are filled on every
    // instance this adapter builds.
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.belteno.alaska.jsapi.JsApiService", AnalyticsApi.class, false, true);
  }

  /**
   * Used internally. Add entry point types and superclass
   * bindable dependencies to the given sets
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(trackerService);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully injected instance of AnalyticsApi.
   */
  @Override
  public AnalyticsApi get() {
    // The instance comes from the @Inject constructor first. Inherited members are injected only
    // afterwards.
    AnalyticsApi result = new AnalyticsApi(trackerService.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects all the annotated fields, methods for an existing instance
   * of AnalyticsApi.
   */
  @Override
  public void injectMembers(AnalyticsApi object) {
    // AnalyticsApi has no injected fields of its own, so this only delegates to JsApiService.
    supertype.injectMembers(object);
  }

}
