/*
 * Signs the user in through DirectEntitlementService and holds the resulting token and user name
 * under the instance lock. A successful signIn, or any signOut, updates the state first. It then
 * dispatches the token signal, then the authentication signal, both outside the lock.
 * isAuthenticated is true exactly while a token is held.
 */
package com.belteno.alaska.entitlement;

import com.belteno.alaska.auth.AuthenticationProvider;
import com.belteno.alaska.debug.log.DpsLog;
import com.belteno.alaska.debug.log.DpsLogCategory;
import com.belteno.alaska.signal.Signal;
import com.belteno.alaska.signal.SignalFactory;
import com.google.common.base.Strings;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Signs the user in with direct entitlement and keeps the token and user name it gets.
 */
@Singleton
public class EntitlementService implements AuthenticationProvider {
    private final DirectEntitlementService _directEntitlementService;
    private final SignalFactory.SignalImpl<Boolean> _authenticationChangedSignal;
    private final SignalFactory.SignalImpl<String> _tokenChangedSignal;

    private String _token = null;
    private String _userName = null;

    @Inject
    public EntitlementService(DirectEntitlementService directEntitlementService, SignalFactory signalFactory) {
        _directEntitlementService = directEntitlementService;
        _authenticationChangedSignal = signalFactory.createSignal();
        _tokenChangedSignal = signalFactory.createSignal();
    }

    /**
     * Keeps the token the server gives for the pair, with the user name; without a token it logs
     * and nothing changes.
     */
    public void signIn(String user, String password) {
        DirectEntitlementResponse response;
        try {
            // Any exception from the request, including a network failure, ends the attempt with
            // only a log line; the state and signals stay untouched.
            response = _directEntitlementService.getToken(user, password);
        } catch (Exception e) {
            DpsLog.e(DpsLogCategory.ENTITLEMENT, e, "Sign in failed");
            return;
        }

        // A response whose token is null or empty counts as a refusal, and the HTTP code and error
        // code are logged.
        if (Strings.isNullOrEmpty(response.token)) {
            DpsLog.e(DpsLogCategory.ENTITLEMENT, "Sign in refused: response code %d, error %s", response.httpResponseCode, response.errorCode);
            return;
        }

        synchronized (this) {
            _token = response.token;
            _userName = user;
        }
        // Dispatched after the lock is released. Handlers that call getToken or isAuthenticated
        // therefore already see the new values, and they do not run while this lock is held.
        _tokenChangedSignal.dispatch(response.token);
        _authenticationChangedSignal.dispatch(true);
    }

    public void signOut() {
        synchronized (this) {
            _token = null;
            _userName = null;
        }
        // signOut dispatches even when no one was signed in, so listeners receive null and false
        // again.
        _tokenChangedSignal.dispatch(null);
        _authenticationChangedSignal.dispatch(false);
    }

    public synchronized String getToken() {
        return _token;
    }

    public synchronized String getUserName() {
        return _userName;
    }

    @Override
    public synchronized boolean isAuthenticated() {
        return _token != null;
    }

    @Override
    public Signal<Boolean> getAuthenticationChangedSignal() {
        return _authenticationChangedSignal;
    }

    public Signal<String> getTokenChangedSignal() {
        return _tokenChangedSignal;
    }
}
