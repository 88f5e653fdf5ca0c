/*
 * Fills the eight service fields of a LibraryApiMediator, then the JsApiMediator fields by
 * chaining to the superclass's members binding. The provide key is null, so the graph never
 * constructs this type; an instance asks for injection from its own constructor. attach resolves
 * each service by its class-name key. getDependencies reports all nine bindings as
 * member-injection dependencies. injectMembers copies the current value of each binding into the
 * instance.
 */
package com.belteno.alaska.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of {@link LibraryApiMediator}'s members.
 *
 */
public final class LibraryApiMediator$$InjectAdapter extends Binding<LibraryApiMediator> implements MembersInjector<LibraryApiMediator> {
  private Binding<AuthenticationApi> _authenticationApi;
  private Binding<LibraryApi> _libraryApi;
  private Binding<TransactionApi> _transactionApi;
  private Binding<DialogApi> _dialogApi;
  private Binding<DeviceApi> _deviceApi;
  private Binding<SettingsApi> _settingsApi;
  private Binding<ConfigurationApi> _configurationApi;
  private Binding<AnalyticsApi> _analyticsApi;
  private Binding<JsApiMediator> supertype;

  public LibraryApiMediator$$InjectAdapter() {
    // Not a singleton and with no provide key: only the members key is bound.
    super(null, "members/com.belteno.alaska.jsapi.LibraryApiMediator", false, LibraryApiMediator.class);
  }

  /**
   * Used internally.
   */
  @Override public void attach(Linker linker) {
    _authenticationApi = (Binding<AuthenticationApi>) linker.requestBinding("com.belteno.alaska.jsapi.AuthenticationApi", LibraryApiMediator.class);
    _libraryApi = (Binding<LibraryApi>) linker.requestBinding("com.belteno.alaska.jsapi.LibraryApi", LibraryApiMediator.class);
    _transactionApi = (Binding<TransactionApi>) linker.requestBinding("com.belteno.alaska.jsapi.TransactionApi", LibraryApiMediator.class);
    _dialogApi = (Binding<DialogApi>) linker.requestBinding("com.belteno.alaska.jsapi.DialogApi", LibraryApiMediator.class);
    _deviceApi = (Binding<DeviceApi>) linker.requestBinding("com.belteno.alaska.jsapi.DeviceApi", LibraryApiMediator.class);
    _settingsApi = (Binding<SettingsApi>) linker.requestBinding("com.belteno.alaska.jsapi.SettingsApi", LibraryApiMediator.class);
    _configurationApi = (Binding<ConfigurationApi>) linker.requestBinding("com.belteno.alaska.jsapi.ConfigurationApi", LibraryApiMediator.class);
    _analyticsApi = (Binding<AnalyticsApi>) linker.requestBinding("com.belteno.alaska.jsapi.AnalyticsApi", LibraryApiMediator.class);
    // The superclass's members key, so JsApiMediator's _threadUtils is filled through that class's
    // own adapter.
    supertype = (Binding<JsApiMediator>) linker.requestBinding("members/com.belteno.alaska.jsapi.JsApiMediator", LibraryApiMediator.class, false, true);
  }

  /**
   * Used internally.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_authenticationApi);
    injectMembersBindings.add(_libraryApi);
    injectMembersBindings.add(_transactionApi);
    injectMembersBindings.add(_dialogApi);
    injectMembersBindings.add(_deviceApi);
    injectMembersBindings.add(_settingsApi);
    injectMembersBindings.add(_configurationApi);
    injectMembersBindings.add(_analyticsApi);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally.
   */
  @Override public void injectMembers(LibraryApiMediator object) {
    // Each get returns the instance its binding provides. For a binding flagged singleton, such as
    // LibraryApi's, that is one shared instance, so every mediator registers the same service
    // object.
    object._authenticationApi = _authenticationApi.get();
    object._libraryApi = _libraryApi.get();
    object._transactionApi = _transactionApi.get();
    object._dialogApi = _dialogApi.get();
    object._deviceApi = _deviceApi.get();
    object._settingsApi = _settingsApi.get();
    object._configurationApi = _configurationApi.get();
    object._analyticsApi = _analyticsApi.get();
    // The superclass fields are injected last, after the eight service fields.
    supertype.injectMembers(object);
  }

}
