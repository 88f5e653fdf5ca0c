package com.belteno.alaska.auth;

import com.belteno.alaska.signal.Signal;

/**
 * Whether the user is signed in, and a signal of each change.
 */
public interface AuthenticationProvider {
    boolean isAuthenticated();

    Signal<Boolean> getAuthenticationChangedSignal();
}
