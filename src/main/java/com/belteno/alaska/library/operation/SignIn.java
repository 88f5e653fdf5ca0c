/*
 * Signs in with the user name and password given to the constructor, by one call to the injected
 * entitlement service when the operation runs on its executor.
 */
package com.belteno.alaska.library.operation;

import com.belteno.alaska.entitlement.EntitlementService;
import com.belteno.alaska.signal.SignalFactory;

import javax.inject.Inject;

/**
 * Signs the user in through the entitlement service.
 */
public class SignIn extends Operation<Void> {
    @Inject EntitlementService _entitlementService;

    private final String _user;
    private final String _password;

    SignIn(OperationOwner owner, String user, String password, SignalFactory signalFactory) {
        // Not state-changing, since it writes nothing to the library model.
        super(owner, false, signalFactory);
        _user = user;
        _password = password;
    }

    @Override
    protected void doWork() {
        // Any exception thrown here is caught and logged by Operation.start.
        _entitlementService.signIn(_user, _password);
    }
}
