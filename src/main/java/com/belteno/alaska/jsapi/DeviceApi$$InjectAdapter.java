package com.belteno.alaska.jsapi;

import com.belteno.alaska.purchasing.PurchasingServiceFactory;
import com.belteno.alaska.utils.DeviceUtils;
import com.belteno.alaska.utils.NetworkUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<DeviceApi>} implementation which satisfies Dagger's required attributes and
 * performs all field and method injections for a given instance.  This class is an implementation
 * detail of the {@code Dagger} injection framework and should not be directly used by client code.
 */
public final class DeviceApi$$InjectAdapter extends Binding<DeviceApi> implements MembersInjector<DeviceApi>, Provider<DeviceApi> {
  private Binding<DeviceUtils> deviceUtils;
  private Binding<NetworkUtils> networkUtils;
  private Binding<PurchasingServiceFactory> purchasingServiceFactory;
  private Binding<JsApiService> supertype;

  public DeviceApi$$InjectAdapter() {
    // true marks the binding singleton, matching @Singleton on DeviceApi, so the linker hands out
    // one shared instance.
    super("com.belteno.alaska.jsapi.DeviceApi", "members/com.belteno.alaska.jsapi.DeviceApi", true, DeviceApi.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // The three constructor dependencies are requested by type key, with DeviceApi named as the
    // class that requires them.
    deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.belteno.alaska.utils.DeviceUtils", DeviceApi.class);
    networkUtils = (Binding<NetworkUtils>) linker.requestBinding("com.belteno.alaska.utils.NetworkUtils", DeviceApi.class);
    purchasingServiceFactory = (Binding<PurchasingServiceFactory>) linker.requestBinding("com.belteno.alaska.purchasing.PurchasingServiceFactory", DeviceApi.class);
    // JsApiService is requested by members key so its fields are injected after construction.
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.belteno.alaska.jsapi.JsApiService", DeviceApi.class, false, true);
  }

  /**
   * Used internally. Add entry point types and superclass
   * bindable dependencies to the given sets
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding requested in attach is reported here so the linker resolves it before get().
    getBindings.add(deviceUtils);
    getBindings.add(networkUtils);
    getBindings.add(purchasingServiceFactory);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully injected instance of DeviceApi.
   */
  @Override
  public DeviceApi get() {
    // The argument order must match DeviceApi's constructor: device utils, network utils,
    // purchasing factory.
    DeviceApi result = new DeviceApi(deviceUtils.get(), networkUtils.get(), purchasingServiceFactory.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects all the annotated fields, methods for an existing instance
   * of DeviceApi.
   */
  @Override
  public void injectMembers(DeviceApi object) {
    // DeviceApi has no injected fields of its own, so only superclass members are injected.
    supertype.injectMembers(object);
  }

}
