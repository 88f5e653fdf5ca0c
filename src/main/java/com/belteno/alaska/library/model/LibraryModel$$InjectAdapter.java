/*
 * Dagger 1 binding adapter that builds LibraryModel. attach resolves nine bindings through the
 * Linker, keyed by type name. get() constructs the model from the two constructor bindings, then
 * injectMembers fills seven package-visible fields. attach must run before get or injectMembers,
 * since every binding field starts null. getDependencies splits the bindings into those needed to
 * call the constructor and those needed for field injection.
 */
package com.belteno.alaska.library.model;

import com.belteno.alaska.auth.AuthenticationProvider;
import com.belteno.alaska.configuration.SettingsService;
import com.belteno.alaska.library.operation.OperationFactory;
import com.belteno.alaska.model.FolioFactory;
import com.belteno.alaska.persistence.PersistenceManager;
import com.belteno.alaska.signal.SignalFactory;
import com.belteno.alaska.utils.AssetUtils;
import com.belteno.alaska.utils.concurrent.BackgroundExecutor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LibraryModel$$InjectAdapter extends Binding<LibraryModel> implements MembersInjector<LibraryModel>, Provider<LibraryModel> {
  private Binding<PersistenceManager> field__persistenceManager;
  private Binding<OperationFactory> field__operationFactory;
  private Binding<BackgroundExecutor> field__executor;
  private Binding<SignalFactory> field__signalFactory;
  private Binding<FolioFactory> field__folioFactory;
  private Binding<AssetUtils> field__assetUtils;
  private Binding<SettingsService> field__settingsService;
  /**
   * Bindings for the two constructor arguments, read only in get().
   */
  private Binding<SignalFactory> parameter_signalFactory;
  private Binding<AuthenticationProvider> parameter_authenticationProvider;

  public LibraryModel$$InjectAdapter() {
    super("com.belteno.alaska.library.model.LibraryModel", "members/com.belteno.alaska.library.model.LibraryModel", true, LibraryModel.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request is keyed by the fully qualified type name, with LibraryModel.class passed as
    // the class that requires the binding.
    parameter_signalFactory = (Binding<SignalFactory>)linker.requestBinding("com.belteno.alaska.signal.SignalFactory", LibraryModel.class);
    parameter_authenticationProvider = (Binding<AuthenticationProvider>)linker.requestBinding("com.belteno.alaska.auth.AuthenticationProvider", LibraryModel.class);
    field__persistenceManager = (Binding<PersistenceManager>)linker.requestBinding("com.belteno.alaska.persistence.PersistenceManager", LibraryModel.class);
    field__operationFactory = (Binding<OperationFactory>)linker.requestBinding("com.belteno.alaska.library.operation.OperationFactory", LibraryModel.class);
    field__executor = (Binding<BackgroundExecutor>)linker.requestBinding("com.belteno.alaska.utils.concurrent.BackgroundExecutor", LibraryModel.class);
    // SignalFactory is requested a second time under the same key, this time for the
    // _signalFactory field rather than the constructor argument.
    field__signalFactory = (Binding<SignalFactory>)linker.requestBinding("com.belteno.alaska.signal.SignalFactory", LibraryModel.class);
    field__folioFactory = (Binding<FolioFactory>)linker.requestBinding("com.belteno.alaska.model.FolioFactory", LibraryModel.class);
    field__assetUtils = (Binding<AssetUtils>)linker.requestBinding("com.belteno.alaska.utils.AssetUtils", LibraryModel.class);
    field__settingsService = (Binding<SettingsService>)linker.requestBinding("com.belteno.alaska.configuration.SettingsService", LibraryModel.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments go into getBindings and field dependencies into injectMembersBindings,
    // mirroring the split between get() and injectMembers.
    getBindings.add(parameter_signalFactory);
    getBindings.add(parameter_authenticationProvider);
    injectMembersBindings.add(field__persistenceManager);
    injectMembersBindings.add(field__operationFactory);
    injectMembersBindings.add(field__executor);
    injectMembersBindings.add(field__signalFactory);
    injectMembersBindings.add(field__folioFactory);
    injectMembersBindings.add(field__assetUtils);
    injectMembersBindings.add(field__settingsService);
  }

  @Override
  public LibraryModel get() {
    // The constructor runs before injectMembers, so the seven injected fields are still null while
    // it executes. LibraryModel's constructor uses only its two arguments, and registers with the
    // authentication provider's change signal.
    LibraryModel result = new LibraryModel(parameter_signalFactory.get(), parameter_authenticationProvider.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LibraryModel object) {
    // Each field takes whatever its binding's get() returns at injection time, in the order
    // listed.
    object._persistenceManager = field__persistenceManager.get();
    object._operationFactory = field__operationFactory.get();
    object._executor = field__executor.get();
    object._signalFactory = field__signalFactory.get();
    object._folioFactory = field__folioFactory.get();
    object._assetUtils = field__assetUtils.get();
    object._settingsService = field__settingsService.get();
  }
}
