package com.belteno.alaska.jsapi;

import com.belteno.alaska.auth.AuthenticationProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<AuthenticationApi>} implementation which satisfies Dagger's required attributes and
 * performs all field and method injections for a given instance.  This class is an implementation
 * detail of the {@code Dagger} injection framework and should not be directly used by client code.
 */
public final class AuthenticationApi$$InjectAdapter extends Binding<AuthenticationApi> implements MembersInjector<AuthenticationApi>, Provider<AuthenticationApi> {
  private Binding<AuthenticationProvider> authenticationProvider;
  private Binding<JsApiService> supertype;

  public AuthenticationApi$$InjectAdapter() {
    // true marks the binding singleton, as AuthenticationApi is @Singleton.
    super("com.belteno.alaska.jsapi.AuthenticationApi", "members/com.belteno.alaska.jsapi.AuthenticationApi", true, AuthenticationApi.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Whatever is bound to AuthenticationProvider decides whether the EntitlementService-only
    // token and user name paths in AuthenticationApi ever run.
    authenticationProvider = (Binding<AuthenticationProvider>) linker.requestBinding("com.belteno.alaska.auth.AuthenticationProvider", AuthenticationApi.class);
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.belteno.alaska.jsapi.JsApiService", AuthenticationApi.class, false, true);
  }

  /**
   * Used internally. Add entry point types and superclass
   * bindable dependencies to the given sets
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(authenticationProvider);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully injected instance of AuthenticationApi.
   */
  @Override
  public AuthenticationApi get() {
    // The instance is built through the @Inject constructor, then JsApiService members are
    // injected.
    AuthenticationApi result = new AuthenticationApi(authenticationProvider.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects all the annotated fields, methods for an existing instance
   * of AuthenticationApi.
   */
  @Override
  public void injectMembers(AuthenticationApi object) {
    // Only superclass members are injected, because AuthenticationApi declares none of its own.
    supertype.injectMembers(object);
  }

}
