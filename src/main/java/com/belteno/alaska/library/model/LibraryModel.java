package com.belteno.alaska.library.model;

import com.belteno.alaska.auth.AuthenticationProvider;
import com.belteno.alaska.configuration.SettingsService;
import com.belteno.alaska.debug.log.DpsLog;
import com.belteno.alaska.debug.log.DpsLogCategory;
import com.belteno.alaska.library.operation.LibraryUpdate;
import com.belteno.alaska.library.operation.Operation;
import com.belteno.alaska.library.operation.Operation.DoubleStartException;
import com.belteno.alaska.library.operation.OperationFactory;
import com.belteno.alaska.library.operation.OperationOwner;
import com.belteno.alaska.library.operation.SignIn;
import com.belteno.alaska.library.operation.SignOut;
import com.belteno.alaska.library.operation.Subscribe;
import com.belteno.alaska.model.Folio;
import com.belteno.alaska.model.FolioFactory;
import com.belteno.alaska.model.PropertyChange;
import com.belteno.alaska.model.Subscription;
import com.belteno.alaska.model.Subscription.SubscriptionHashKey;
import com.belteno.alaska.persistence.PersistenceManager;
import com.belteno.alaska.purchasing.PurchasingService.PurchaseResponse;
import com.belteno.alaska.signal.Signal;
import com.belteno.alaska.signal.SignalFactory;
import com.belteno.alaska.signal.SignalFactory.SignalImpl;
import com.belteno.alaska.signal.collection.SignalingHashMap;
import com.belteno.alaska.signal.collection.SignalingMap;
import com.belteno.alaska.utils.AssetUtils;
import com.belteno.alaska.utils.ModificationKey;
import com.belteno.alaska.utils.concurrent.BackgroundExecutor;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LibraryModel implements OperationOwner {

    @Inject PersistenceManager _persistenceManager;
    @Inject OperationFactory _operationFactory;
    @Inject SettingsService _settingsService;
    @Inject BackgroundExecutor _executor;
    @Inject SignalFactory _signalFactory;
    @Inject FolioFactory _folioFactory;
    @Inject AssetUtils _assetUtils;

    final AuthenticationProvider _authenticationProvider;

    /**
     * A ModificationKey to validate modifications against. Must be available in order to
     * call addFolios(), addSubscriptions(), etc.
     */
    protected ModificationKey _modificationKey = new ModificationKey();

    /**
     * A map of all currently known operations on this LibraryModel that are actively running.
     */
    protected final SignalingHashMap<String, Operation<?>> _currentOperations = new SignalingHashMap<String, Operation<?>>();

    /**
     * A reference to an operation that will change the State of the Library
     */
    protected Operation<?> _currentStateChangingOperation = null;

    /**
     * A flag set when the list of Folios have totally populated from the Db
     */
    private AtomicBoolean _haveLoadedFolios = new AtomicBoolean(false);
    /**
     * A flag set when the list of Subscriptions have totally populated from the Db
     */
    protected AtomicBoolean _haveLoadedSubscriptions = new AtomicBoolean(false);
    /**
     * The collection of Folio objects known to the library
     */
    private final SignalingHashMap<String, Folio> _folios = new SignalingHashMap<String, Folio>();
    /**
     * The collection of Subscriptions known to the library
     */
    private final SignalingHashMap<SubscriptionHashKey, Subscription> _subscriptions = new SignalingHashMap<SubscriptionHashKey, Subscription>();
    /**
     * The server's last modified date
     */
    private String _serverLastModifiedDate = null;

    /**
     * The currently valid subscription
     */
    private Subscription _activeSubscription = null;

    /**
     * Handler specifically for chain a signOut() to an update
     */
    private final Signal.Handler<Operation<Void>> _chainedSignOutHandler = new Signal.Handler<Operation<Void>>() {
        @Override
        public void onDispatch(Operation<Void> t) {
            _signOut();
        }
    };
    /**
     * Listen to changes on the active subscription to see if it has been cancelled/expired
     */
    private final Signal.Handler<List<PropertyChange<Subscription>>> _subscriptionChangedHandler = new Signal.Handler<List<PropertyChange<Subscription>>>(){
        @Override
        public void onDispatch(List<PropertyChange<Subscription>> t) {
            for (PropertyChange<Subscription> change : t) {
                // Only an endDate change can move a subscription in or out of the active state, so
                // other property changes are ignored.
                if (change.getPropertyName().equals("endDate")) {
                    refreshIsCurrentlySubscribed();
                }
            }
        }
    };


    /**
     * Created in the constructor from the constructor's own SignalFactory argument, because
     * injected fields are not set yet.
     */
    private final SignalImpl<List<PropertyChange<LibraryModel>>> _changedSignal;

    @Inject
    public LibraryModel(SignalFactory signalFactory, AuthenticationProvider authenticationProvider) {
        _changedSignal = signalFactory.createSignal();
        _authenticationProvider = authenticationProvider;

        // The handler field is declared further down, but Java runs all field initializers before
        // the constructor body, so it is not null here.
        _authenticationProvider.getAuthenticationChangedSignal().add(_authenticationChangedHandler);
    }

    /**
     * Retrieves an API to manipulate the Folio in the Library Model
     */
    public SignalingMap<String, Folio> getFolios() {
        SignalingHashMap<String, Folio> res;
        // If loading fails, callers get the in-memory map as it stands, which may be empty or
        // partial.
        try {
            res = _getFolios();
        } catch (SQLException e) {
            DpsLog.e(DpsLogCategory.DATABASE, e, "There was a problem accessing the Database");
            res = _folios;
        }
        return res;
    }

    private SignalingHashMap<String, Folio> _getFolios() throws SQLException {
        synchronized(_haveLoadedFolios) {
            // The flag is set before the load starts, not after it. A failed load is never
            // retried. Re-entrant calls from the loading thread return the half-filled map rather
            // than loading twice. Other callers wait on the flag's monitor until the load
            // finishes.
            if (! (_haveLoadedFolios.getAndSet(true))) {
                synchronized(this) {
                    try {
                        for (Folio folio : Folio.getDao()) {
                            // A folio that is not marked to persist and was never installed
                            // (version -1 or lower) is deleted from the database instead of
                            // loaded.
                            if (!folio.shouldPersist() && folio.getInstalledVersion() <= -1) {
                                folio.unpersist();
                            } else {
                                _folios.put(folio.getId(), folio);
                            }
                        }
                    } catch (SQLException e) {
                        DpsLog.e(DpsLogCategory.DATABASE, e, "There was a problem accessing the Database");
                    }
                }
            }

            return _folios;
        }
    }


    /**
     * Retrieves an API to manipulate the Subscriptions in the Library Model
     */
    public SignalingMap<SubscriptionHashKey, Subscription> getSubscriptions() {
        return _getSubscriptions();
    }

    private SignalingHashMap<SubscriptionHashKey, Subscription> _getSubscriptions() {
        synchronized(_haveLoadedSubscriptions) {
            // Same load-once rule as folios. The nested refreshIsCurrentlySubscribed() call
            // re-enters this method, and the flag already being true stops a second load.
            if (! (_haveLoadedSubscriptions.getAndSet(true))) {
                try {
                    synchronized(this) {
                        for (Subscription subscription : Subscription.getDao()) {
                            _subscriptions.put(subscription.getHashKey(), subscription);
                        }

                        refreshIsCurrentlySubscribed();

                    }
                } catch (SQLException e) {
                    DpsLog.e(DpsLogCategory.DATABASE, e, "There was a problem accessing the Database");
                }
            }

            return _subscriptions;
        }
    }

    public Signal<List<PropertyChange<LibraryModel>>> getChangedSignal() {
        return _changedSignal;
    }

    /**
     * Will attempt to add all folios to the library model
     */
    public void addFolios(ModificationKey modificationKey, List<Folio> folios) {
        // Keys are compared by identity, so only the key currently held by this model (or handed
        // to its state-changing operation) passes.
        if (!validateKey(modificationKey)) {
            throw new IllegalArgumentException("You must have the modificationKey in order to modify this item");
        }

        try {
            // Collapsing the list into a map means the last folio in the list wins when ids
            // repeat. Existing entries with the same id are replaced.
            Map<String, Folio> foliosMap = new HashMap<String, Folio>();
            for (Folio folio : folios) {
                foliosMap.put(folio.getId(), folio);
            }

            // The map is loaded before this object is locked, following the load's own lock order:
            // flag monitor first, then this.
            SignalingHashMap<String, Folio> folioHashMap = _getFolios();
            synchronized(this) {
                folioHashMap.putAll(foliosMap);
            }
        } catch (SQLException e) {
            DpsLog.e(DpsLogCategory.DATABASE, e, "There was a problem accessing the Database");
        }
    }

    /**
     * Will attempt to remove all folios from the library model. Without the library's key,
     * every folio must accept the given key.
     */
    public void removeFolios(ModificationKey modificationKey, List<Folio> folios) {
        boolean isKeyValid = validateKey(modificationKey);

        // Without the library key, every folio must accept the key. An empty list with a wrong key
        // therefore still throws, because isKeyValid stays false.
        if (!isKeyValid) {
            for (Folio folio : folios) {
                isKeyValid = folio.validateKey(modificationKey);

                if (!isKeyValid) {
                    break;
                }
            }
        }

        if (!isKeyValid) {
            throw new IllegalArgumentException("You must have the modificationKey in order to modify this item");
        }

        try {
            List<String> folioIds = new ArrayList<String>();
            for (Folio folio : folios) {
                folioIds.add(folio.getId());
            }

            SignalingHashMap<String, Folio> folioHashMap = _getFolios();

            synchronized(this) {
                folioHashMap.removeAll(folioIds);
            }
        } catch (SQLException e) {
            DpsLog.e(DpsLogCategory.DATABASE, e, "There was a problem accessing the Database");
        }
    }

    /**
     * Will attempt to add all subscriptions to the library model
     */
    public void addSubscriptions(ModificationKey modificationKey, List<Subscription> subscriptions) {
        if (!validateKey(modificationKey)) {
            throw new IllegalArgumentException("You must have the modificationKey in order to modify this item");
        }

        Map<SubscriptionHashKey, Subscription> subscriptionsMap = new HashMap<SubscriptionHashKey, Subscription>();
        for (Subscription sub : subscriptions) {
            // Subscriptions with the same hash key collapse to the last one in the list.
            subscriptionsMap.put(sub.getHashKey(), sub);
        }

        SignalingHashMap<SubscriptionHashKey, Subscription> subscriptionHashMap = _getSubscriptions();
        synchronized(this) {
            subscriptionHashMap.putAll(subscriptionsMap);
            // Runs after every change to the collection so _activeSubscription and the
            // isCurrentlySubscribed signal stay in step.
            refreshIsCurrentlySubscribed();
        }
    }

    /**
     * Will attempt to remove all subscriptions from the library model
     */
    public void removeSubscriptions(ModificationKey modificationKey, List<Subscription> subscriptions) {
        if (!validateKey(modificationKey)) {
            throw new IllegalArgumentException("You must have the modificationKey in order to modify this item");
        }

        List<SubscriptionHashKey> subHashKeys = new ArrayList<SubscriptionHashKey>();
        for (Subscription subscription : subscriptions) {
            subHashKeys.add(subscription.getHashKey());
        }

        SignalingHashMap<SubscriptionHashKey, Subscription> subscriptionsHashMap = _getSubscriptions();

        synchronized(this) {
            subscriptionsHashMap.removeAll(subHashKeys);
            refreshIsCurrentlySubscribed();
        }
    }

    /**
     * Request an update of the library
     * @return The Operation that can be used to track/cancel the actual update, null if an Update could not be started
     */
    public LibraryUpdate update() {
        // Only one state-changing operation may run at a time. A null return means another one is
        // already in progress.
        if(getCurrentStateChangingOperation() != null) {
            return null;
        }

        LibraryUpdate result = _operationFactory.createUpdate(this);

        try {
            result.start(_executor);
            return result;
        } catch (DoubleStartException e) {
            // A double start is logged, not rethrown, and the caller gets null.
            DpsLog.w(DpsLogCategory.MODEL, e, "Unexpected double start");
        }
        return null;
    }

    /**
     * Request the user sign in to the system
     * @param username The username to sign in with
     * @param password The password to sign in with
     * @return The Operation that can be used to track/cancel the actual sign in, null if an signin could not be started
     */
    public SignIn signIn(String username, String password) {
        if(getCurrentStateChangingOperation() != null) {
            return null;
        }

        SignIn result = _operationFactory.createSignIn(username, password, null);

        try {
            result.start(_executor);
            return result;
        } catch (DoubleStartException e) {
            DpsLog.w(DpsLogCategory.MODEL, e, "Unexpected double start");
        }
        return null;
    }

    /**
     * Request the user signs out of the system. An update in progress is cancelled and a
     * signOut is chained to its removal
     * @return The Operation that can be used to track/cancel the actual sign out, null if a sign out could not be started
     */
    public SignOut signOut() {
        Operation<?> currentStateChange = getCurrentStateChangingOperation();
        SignOut result = null;

        if(currentStateChange != null) {
            // A running update is cancelled, and sign out is started once the update reports its
            // removal. The caller still receives null in that case. Any other kind of
            // state-changing operation blocks sign out, and nothing is chained.
            if (currentStateChange instanceof LibraryUpdate) {
                ((LibraryUpdate)currentStateChange).getRemovedSignal().addOnce(_chainedSignOutHandler);
                currentStateChange.cancel();
            }
        } else {
            result = _signOut();
        }

        return result;
    }

    private SignOut _signOut() {
        // Checked again because the chained handler calls this when the update is removed. If
        // another state-changing operation is registered by then, sign out is skipped.
        if(getCurrentStateChangingOperation() != null) {
            return null;
        }

        SignOut result = _operationFactory.createSignOut();

        try {
            result.start(_executor);
            return result;
        } catch (DoubleStartException e) {
            DpsLog.w(DpsLogCategory.MODEL, e, "Unexpected double start");
        }
        return null;
    }

    /**
     * Request the user purchase a subscription
     * @return The Operation that can be used to track the subscription, null if another state changing operation is running
     */
    public Subscribe subscribe(String userId, PurchaseResponse receipt) {
        Subscribe result = null;

        if(getCurrentStateChangingOperation() != null) {
            return null;
        }

        result = _operationFactory.createSubscribe(this, userId, receipt);

        try {
            // Unlike the other requests, the operation is returned even when start threw
            // DoubleStartException.
            result.start(_executor);
        } catch (DoubleStartException e) {
            DpsLog.w(DpsLogCategory.MODEL, e, "Unexpected double start");
        }
        return result;
    }

    public synchronized boolean validateKey(ModificationKey modificationKey) {
        return modificationKey == _modificationKey;
    }

    public synchronized Operation<?> getCurrentStateChangingOperation() {
        return _currentStateChangingOperation;
    }

    @Override
    public synchronized void registerOperation(Operation<?> newOperation) {
        List<PropertyChange<LibraryModel>> dispatchChanges = null;
        if (newOperation.isStateChanging()) {
            /* Check if we already have an active state changing operation */
            if (_currentStateChangingOperation != null) {
                throw new IllegalArgumentException("Cannot add a StateChanging Operation when one already exists");
            }
            _currentStateChangingOperation = newOperation;
            newOperation.provideKey(_modificationKey);

            dispatchChanges = PropertyChange.createList(this,
                    "currentStateChangingOperation",
                    null,
                    _currentStateChangingOperation);

        }

        _currentOperations.put(newOperation.getId(), newOperation);

        if (dispatchChanges != null) {
            _changedSignal.dispatch(dispatchChanges);
        }
    }

    @Override
    public synchronized void operationComplete(Operation<?> completedOperation) {
        _currentOperations.remove(completedOperation.getId());
        // Only the state-changing operation clears the slot. Other operations are just dropped
        // from _currentOperations.
        if (_currentStateChangingOperation == completedOperation) {
            _currentStateChangingOperation = null;
            
            // reset the key so the operation can't modify us anymore
            _modificationKey = new ModificationKey();

            List<PropertyChange<LibraryModel>> dispatchChanges = PropertyChange.createList(this,
                    "currentStateChangingOperation",
                    completedOperation,
                    null);

            _changedSignal.dispatch(dispatchChanges);
        }
    }


    public synchronized String getServerLastModifiedDate() {
        return _serverLastModifiedDate;
    }

    public void setServerLastModifiedDate(ModificationKey modificationKey, String date) {
        if (!validateKey(modificationKey)) {
            throw new IllegalArgumentException("You must have the modificationKey in order to modify this item");
        }

        synchronized(this) {
            _serverLastModifiedDate = date;
        }
    }

    /* Extra Model helper functions */
    /**
     * @return true if the user is signed in
     */
    public boolean isSignedIn() {
        return _authenticationProvider.isAuthenticated();
    }

    /**
     * @return true if the user has a current subscription
     */
    public boolean isCurrentlySubscribed() {
        // Loading the subscriptions also runs refreshIsCurrentlySubscribed(), so
        // _activeSubscription is valid after this call. Checking the flag under its monitor
        // waits for a load that another thread has begun.
        synchronized(_haveLoadedSubscriptions) {
            if (!_haveLoadedSubscriptions.get()) {
                _getSubscriptions();
            }
        }

        return _activeSubscription != null;
    }

    /**
     * Repopulates _activeSubscription. Should be called whenever any changes to the collection of
     * Subscriptions occur
     */
    private void refreshIsCurrentlySubscribed() {
        SignalingHashMap<SubscriptionHashKey, Subscription> subscriptionsMap = _getSubscriptions();

        /* Check if there is a sub and dispatch if it's changed */
        boolean subscriptionChanged = false;
        boolean haveActiveSub = false;
        synchronized(this) {
            // The first subscription the iteration reaches with no end date becomes the active
            // one. Any others without an end date are ignored.
            for (Subscription subscription : subscriptionsMap.values()) {
                if (subscription.getEndDate() == null) {
                    /* If it's without a end date, it's active */
                    haveActiveSub = true;
                    if (_activeSubscription != subscription) {
                        if (_activeSubscription != null) {
                            _activeSubscription.getChangedSignal().remove(_subscriptionChangedHandler);
                        }
                        _activeSubscription = subscription;
                        _activeSubscription.getChangedSignal().add(_subscriptionChangedHandler);

                        // Switching from one active subscription to another also counts as a
                        // change, and still dispatches false to true.
                        subscriptionChanged = true;
                    }
                    break;
                }
            }

            if (!haveActiveSub && _activeSubscription != null) {
                /* This case would happen if the last active Subscription was cancelled/expired. In that
                 * case we have changes to dispatch */
                _activeSubscription.getChangedSignal().remove(_subscriptionChangedHandler);
                _activeSubscription = null;
                subscriptionChanged = true;
            }
        }

        // Dispatched after leaving the synchronized block, so listeners run without this model's
        // lock held.
        if (subscriptionChanged) {
            List<PropertyChange<LibraryModel>> changes =
                    PropertyChange.createList(this, "isCurrentlySubscribed", !haveActiveSub, haveActiveSub);
            _changedSignal.dispatch(changes);
        }
    }

    /* Persistence functions */
    /**
     * Used to persist this whole Library to the database
     */
    public void persist() {
        try {
            // Subscriptions are written before folios. The first SQLException stops the rest from
            // being persisted.
            for (Subscription subscription : _getSubscriptions().values()) {
                subscription.persist();
            }

            for (Folio folio : _getFolios().values()) {
                folio.persist();
            }
        } catch (SQLException e) {
            DpsLog.e(DpsLogCategory.DATABASE, e, "Error when trying to persist LibraryModel state to database");
        }
    }


    /**
     * Listen for authentication changes
     */
    private final Signal.Handler<Boolean> _authenticationChangedHandler = new Signal.Handler<Boolean>(){
        @Override
        public void onDispatch(Boolean t) {
            boolean isAuthenticated = t;
            // The old value is taken as the negation of the new one. Every dispatch is therefore
            // reported as a change.
            _changedSignal.dispatch(PropertyChange.createList(LibraryModel.this, "isSignedIn", !isAuthenticated, isAuthenticated));
        }
    };
}
