/*
 * Lets the Dagger object graph create the singleton DirectEntitlementService. attach looks up one
 * binding per constructor parameter by its type key, getDependencies reports them so the graph can
 * link and check them, and get resolves each one and calls the constructor. attach must run before
 * get, because the binding fields stay null until then.
 */
package com.belteno.alaska.entitlement;

import com.belteno.alaska.configuration.SettingsService;
import com.belteno.alaska.signal.SignalFactory;
import com.belteno.alaska.utils.DeviceUtils;
import com.belteno.alaska.utils.HttpUtils;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code public class DirectEntitlementService}
 * 
 * Injectable constructor, injects parameters:
 *    {@code SignalFactory signalFactory}
 *    {@code HttpUtils httpUtils}
 *    {@code SettingsService settingsService}
 *    {@code DeviceUtils deviceUtils}
 *    {@code DirectEntitlementParser xmlParser}
 */
public final class DirectEntitlementService$$InjectAdapter extends Binding<DirectEntitlementService> implements Provider<DirectEntitlementService> {
  /**
   * One binding per constructor parameter, each filled by attach.
   */
  private Binding<SignalFactory> signalFactory;
  private Binding<HttpUtils> httpUtils;
  private Binding<SettingsService> settingsService;
  private Binding<DeviceUtils> deviceUtils;
  private Binding<DirectEntitlementParser> xmlParser;

  public DirectEntitlementService$$InjectAdapter() {
    // Passes the provider key, the members key, true to mark the binding as a singleton, and the
    // class that requires it.
    super("com.belteno.alaska.entitlement.DirectEntitlementService", "members/com.belteno.alaska.entitlement.DirectEntitlementService", true, DirectEntitlementService.class);
  }

  /**
   * Used internally to link bindings/providers together
   */
  @Override
  public void attach(Linker linker) {
    // Each key is the fully qualified type name with no qualifier, and DirectEntitlementService is
    // named as the class requesting it.
    signalFactory = (Binding<SignalFactory>)linker.requestBinding("com.belteno.alaska.signal.SignalFactory", DirectEntitlementService.class);
    httpUtils = (Binding<HttpUtils>)linker.requestBinding("com.belteno.alaska.utils.HttpUtils", DirectEntitlementService.class);
    settingsService = (Binding<SettingsService>)linker.requestBinding("com.belteno.alaska.configuration.SettingsService", DirectEntitlementService.class);
    deviceUtils = (Binding<DeviceUtils>)linker.requestBinding("com.belteno.alaska.utils.DeviceUtils", DirectEntitlementService.class);
    xmlParser = (Binding<DirectEntitlementParser>)linker.requestBinding("com.belteno.alaska.entitlement.DirectEntitlementParser", DirectEntitlementService.class);
  }

  /**
   * Used internally to gather all dependencies of the given bindings/providers
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five go into getBindings rather than injectMembersBindings because they are constructor
    // arguments.
    getBindings.add(signalFactory);
    getBindings.add(httpUtils);
    getBindings.add(settingsService);
    getBindings.add(deviceUtils);
    getBindings.add(xmlParser);
  }

  @Override
  public DirectEntitlementService get() {
    // Argument order must match the constructor: signal factory, HTTP utils, settings, device
    // utils, then parser.
    return new DirectEntitlementService(signalFactory.get(), httpUtils.get(), settingsService.get(), deviceUtils.get(), xmlParser.get());
  }

}
