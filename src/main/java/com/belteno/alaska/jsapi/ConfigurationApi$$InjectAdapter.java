package com.belteno.alaska.jsapi;

import com.belteno.alaska.utils.DeviceUtils;
import com.belteno.alaska.utils.ExternalIntentHandler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<ConfigurationApi>} implementation which satisfies Dagger's required attributes and
 * performs all field and method injections for a given instance.  This class is an implementation
 * detail of the {@code Dagger} injection framework and should not be directly used by client code.
 */
public final class ConfigurationApi$$InjectAdapter extends Binding<ConfigurationApi> implements MembersInjector<ConfigurationApi>, Provider<ConfigurationApi> {
  private Binding<DeviceUtils> deviceUtils;
  private Binding<ExternalIntentHandler> externalIntentHandler;
  private Binding<JsApiService> supertype;

  public ConfigurationApi$$InjectAdapter() {
    // false marks the binding non-singleton, matching the absent @Singleton on ConfigurationApi,
    // so every get() builds a new instance.
    super("com.belteno.alaska.jsapi.ConfigurationApi", "members/com.belteno.alaska.jsapi.ConfigurationApi", false, ConfigurationApi.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.belteno.alaska.utils.DeviceUtils", ConfigurationApi.class);
    // Both constructor dependencies are requested by type key. JsApiService is requested by
    // members key, for field injection afterwards.
    externalIntentHandler = (Binding<ExternalIntentHandler>) linker.requestBinding("com.belteno.alaska.utils.ExternalIntentHandler", ConfigurationApi.class);
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.belteno.alaska.jsapi.JsApiService", ConfigurationApi.class, false, true);
  }

  /**
   * Used internally. Add entry point types and superclass
   * bindable dependencies to the given sets
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Each binding requested in attach is listed here so the linker can check and resolve it.
    getBindings.add(deviceUtils);
    getBindings.add(externalIntentHandler);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully injected instance of ConfigurationApi.
   */
  @Override
  public ConfigurationApi get() {
    // The arguments follow the constructor's parameter order.
    ConfigurationApi result = new ConfigurationApi(deviceUtils.get(), externalIntentHandler.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects all the annotated fields, methods for an existing instance
   * of ConfigurationApi.
   */
  @Override
  public void injectMembers(ConfigurationApi object) {
    // Only superclass members are injected.
    supertype.injectMembers(object);
  }

}
