package com.belteno.alaska.distribution;

import com.belteno.alaska.auth.AuthenticationProvider;
import com.belteno.alaska.signal.Signal;
import com.belteno.alaska.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The authentication provider of a content viewer. Its sign-in service is not rebuilt here, so
 * the user is never signed in.
 */
@Singleton
public class DistributionService implements AuthenticationProvider {
    private final SignalFactory.SignalImpl<Boolean> _authenticationChangedSignal;

    @Inject
    public DistributionService(SignalFactory signalFactory) {
        _authenticationChangedSignal = signalFactory.createSignal();
    }

    @Override
    public boolean isAuthenticated() {
        return false;
    }

    @Override
    public Signal<Boolean> getAuthenticationChangedSignal() {
        return _authenticationChangedSignal;
    }
}
