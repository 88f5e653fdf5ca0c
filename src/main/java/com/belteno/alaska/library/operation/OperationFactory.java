/*
 * Builds the four library operations, handing each one the shared SignalFactory and then letting
 * the Dagger graph fill its @Inject fields before returning it. Dagger 1's inject returns the same
 * instance it was given, so callers get a ready operation that they still have to start.
 */
package com.belteno.alaska.library.operation;

import com.belteno.alaska.purchasing.PurchasingService.PurchaseResponse;
import com.belteno.alaska.signal.SignalFactory;

import dagger.ObjectGraph;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Creates the library's operations, each injected through the graph.
 */
@Singleton
public class OperationFactory {
    private final ObjectGraph _graph;
    private final SignalFactory _signalFactory;

    @Inject
    public OperationFactory(ObjectGraph graph, SignalFactory signalFactory) {
        _graph = graph;
        _signalFactory = signalFactory;
    }

    public LibraryUpdate createUpdate(OperationOwner owner) {
        return _graph.inject(new LibraryUpdate(owner, _signalFactory));
    }

    public SignIn createSignIn(String user, String password, OperationOwner owner) {
        return _graph.inject(new SignIn(owner, user, password, _signalFactory));
    }

    public SignOut createSignOut() {
        // SignOut is built with no owner, so starting it registers it nowhere and reports
        // completion to no one; only its removed signal fires.
        return _graph.inject(new SignOut(null, _signalFactory));
    }

    public Subscribe createSubscribe(OperationOwner owner, String userId, PurchaseResponse receipt) {
        return _graph.inject(new Subscribe(owner, userId, receipt, _signalFactory));
    }
}
