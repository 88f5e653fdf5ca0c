/*
 * Dagger binding for AlertUtils that uses field injection. get calls the empty constructor and
 * then injectMembers fills the three fields. attach requests those bindings by key, and
 * getDependencies files them as members-injection dependencies rather than constructor ones. The
 * true flag makes the binding a singleton, matching the class annotation.
 */
package com.belteno.alaska.utils;

import com.belteno.alaska.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code AlertUtils}
 * <p/>
 */
public final class AlertUtils$$InjectAdapter extends Binding<AlertUtils> implements MembersInjector<AlertUtils>, Provider<AlertUtils> {
  private Binding<NetworkUtils> _networkUtils;
  private Binding<PreferencesService> _preferencesService;
  private Binding<ThreadUtils> _threadUtils;

  public AlertUtils$$InjectAdapter() {
    super("com.belteno.alaska.utils.AlertUtils", "members/com.belteno.alaska.utils.AlertUtils", true, AlertUtils.class);
  }

  @Override
  public void attach(Linker linker) {
    _preferencesService = (Binding<PreferencesService>) linker.requestBinding("com.belteno.alaska.utils.PreferencesService", AlertUtils.class);
    _networkUtils = (Binding<NetworkUtils>) linker.requestBinding("com.belteno.alaska.utils.NetworkUtils", AlertUtils.class);
    _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("com.belteno.alaska.utils.concurrent.ThreadUtils", AlertUtils.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // These go into the members set, not the get set, because they are assigned to fields after
    // construction rather than passed to the constructor.
    injectMembersBindings.add(_preferencesService);
    injectMembersBindings.add(_networkUtils);
    injectMembersBindings.add(_threadUtils);
  }

  @Override
  public AlertUtils get() {
    AlertUtils result = new AlertUtils();
    // Without this step the fields stay null, and the metered-download check would fail on its
    // first preference lookup.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AlertUtils object) {
    object._preferencesService = _preferencesService.get();
    object._networkUtils = _networkUtils.get();
    object._threadUtils = _threadUtils.get();
  }

}
