/*
 * Dagger 1 binding adapter for PreviewCachingStrategyFactory. attach resolves the
 * FolioPreviewProvider binding through the Linker and must run first. get() then calls the
 * no-argument constructor and passes the new object to injectMembers, which sets its
 * _folioPreviewProvider field. getDependencies lists that binding only as a members-injection
 * dependency, because the constructor takes no arguments.
 */
package com.belteno.alaska.library;

import com.belteno.alaska.library.preview.FolioPreviewProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PreviewCachingStrategyFactory$$InjectAdapter extends Binding<PreviewCachingStrategyFactory> implements MembersInjector<PreviewCachingStrategyFactory>, Provider<PreviewCachingStrategyFactory> {
  private Binding<FolioPreviewProvider> _folioPreviewProvider;

  public PreviewCachingStrategyFactory$$InjectAdapter() {
    super("com.belteno.alaska.library.PreviewCachingStrategyFactory", "members/com.belteno.alaska.library.PreviewCachingStrategyFactory", true, PreviewCachingStrategyFactory.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keyed by the provider's fully qualified type name; the field stays null until this runs.
    _folioPreviewProvider = (Binding<FolioPreviewProvider>)linker.requestBinding("com.belteno.alaska.library.preview.FolioPreviewProvider", PreviewCachingStrategyFactory.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_folioPreviewProvider);
  }

  @Override
  public PreviewCachingStrategyFactory get() {
    PreviewCachingStrategyFactory result = new PreviewCachingStrategyFactory();
    // The field is set only after construction returns.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PreviewCachingStrategyFactory object) {
    object._folioPreviewProvider = _folioPreviewProvider.get();
  }
}
