/*
 * Signs out with one call to the injected entitlement service; it needs no arguments and writes
 * nothing to the library model.
 */
package com.belteno.alaska.library.operation;

import com.belteno.alaska.entitlement.EntitlementService;
import com.belteno.alaska.signal.SignalFactory;

import javax.inject.Inject;

/**
 * Signs the user out of the entitlement service.
 */
public class SignOut extends Operation<Void> {
    @Inject EntitlementService _entitlementService;

    SignOut(OperationOwner owner, SignalFactory signalFactory) {
        // The factory passes a null owner here.
        super(owner, false, signalFactory);
    }

    @Override
    protected void doWork() {
        _entitlementService.signOut();
    }
}
