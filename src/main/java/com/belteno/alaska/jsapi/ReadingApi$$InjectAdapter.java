/*
 * Lets the graph build ReadingApi as a singleton. attach resolves the FolioViewModel binding and
 * FolioApiService's members binding. get passes the model to the constructor and then injects the
 * superclass's fields.
 */
package com.belteno.alaska.jsapi;

import com.belteno.alaska.folioview.model.FolioViewModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binder} of {@link ReadingApi}'s members.
 *
 */
public final class ReadingApi$$InjectAdapter extends Binding<ReadingApi> implements MembersInjector<ReadingApi>, Provider<ReadingApi> {
  private Binding<FolioViewModel> folioViewModel;
  private Binding<FolioApiService> supertype;

  public ReadingApi$$InjectAdapter() {
    // Bound under both its provide key and its members key, and flagged singleton to match
    // @Singleton.
    super("com.belteno.alaska.jsapi.ReadingApi", "members/com.belteno.alaska.jsapi.ReadingApi", true, ReadingApi.class);
  }

  /**
   * Used internally.
   */
  @Override public void attach(Linker linker) {
    folioViewModel = (Binding<FolioViewModel>) linker.requestBinding("com.belteno.alaska.folioview.model.FolioViewModel", ReadingApi.class);
    supertype = (Binding<FolioApiService>) linker.requestBinding("members/com.belteno.alaska.jsapi.FolioApiService", ReadingApi.class, false, true);
  }

  /**
   * Used internally.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The view model is a constructor argument and so a get-time dependency; the superclass
    // binding is needed only for member injection.
    getBindings.add(folioViewModel);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally.
   */
  @Override public ReadingApi get() {
    ReadingApi result = new ReadingApi(folioViewModel.get());
    injectMembers(result);
    return result;
  }

  /**
   * Used internally.
   */
  @Override public void injectMembers(ReadingApi object) {
    // ReadingApi has no injected fields of its own, so only FolioApiService's fields are filled.
    supertype.injectMembers(object);
  }

}
