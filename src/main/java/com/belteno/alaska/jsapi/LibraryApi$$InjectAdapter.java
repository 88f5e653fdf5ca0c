/*
 * Lets the graph build LibraryApi as a singleton. attach resolves the LibraryModel binding and the
 * superclass's members binding. get calls the constructor with the model and then injects
 * FolioApiService's fields.
 */
package com.belteno.alaska.jsapi;

import com.belteno.alaska.library.model.LibraryModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binder} of {@link LibraryApi}'s members.
 *
 */
public final class LibraryApi$$InjectAdapter extends Binding<LibraryApi> implements MembersInjector<LibraryApi>, Provider<LibraryApi> {
  private Binding<LibraryModel> libraryModel;
  private Binding<FolioApiService> supertype;

  public LibraryApi$$InjectAdapter() {
    // Registered under both the provide key and the members key, with the singleton flag set to
    // match @Singleton.
    super("com.belteno.alaska.jsapi.LibraryApi", "members/com.belteno.alaska.jsapi.LibraryApi", true, LibraryApi.class);
  }

  /**
   * Used internally.
   */
  @Override public void attach(Linker linker) {
    libraryModel = (Binding<LibraryModel>) linker.requestBinding("com.belteno.alaska.library.model.LibraryModel", LibraryApi.class);
    supertype = (Binding<FolioApiService>) linker.requestBinding("members/com.belteno.alaska.jsapi.FolioApiService", LibraryApi.class, false, true);
  }

  /**
   * Used internally.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The model is a constructor argument, so it is a get-time dependency; the superclass binding
    // matters only for member injection.
    getBindings.add(libraryModel);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally.
   */
  @Override public LibraryApi get() {
    LibraryApi result = new LibraryApi(libraryModel.get());
    injectMembers(result);
    return result;
  }

  /**
   * Used internally.
   */
  @Override public void injectMembers(LibraryApi object) {
    // LibraryApi declares no injected fields of its own, so member injection fills only the
    // superclass's fields.
    supertype.injectMembers(object);
  }

}
