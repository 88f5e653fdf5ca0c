/*
 * Turns a purchase receipt into a subscription for the given user, adds it to the library model
 * under the operation's modification key, and then writes it to the database.
 */
package com.belteno.alaska.library.operation;

import com.belteno.alaska.library.model.LibraryModel;
import com.belteno.alaska.model.Subscription;
import com.belteno.alaska.purchasing.PurchasingService.PurchaseResponse;
import com.belteno.alaska.signal.SignalFactory;

import java.util.Collections;
import java.util.Date;

import javax.inject.Inject;

/**
 * Adds the subscription a purchase receipt grants, started now and with no end date, and
 * persists it.
 */
public class Subscribe extends Operation<Void> {
    @Inject LibraryModel _libraryModel;

    private final String _userId;
    private final PurchaseResponse _receipt;

    Subscribe(OperationOwner owner, String userId, PurchaseResponse receipt, SignalFactory signalFactory) {
        super(owner, true, signalFactory);
        _userId = userId;
        _receipt = receipt;
    }

    @Override
    protected void doWork() throws Exception {
        // The start date is the moment the work runs; a null end date is what marks the
        // subscription as active.
        Subscription subscription = new Subscription(_receipt.getProductId(), _userId, new Date(), null);
        _libraryModel.addSubscriptions(_modificationKey, Collections.singletonList(subscription));
        // This runs after the model add, so if the write throws, the model still holds the
        // subscription, and the exception is logged by Operation.start.
        subscription.persist();
    }
}
