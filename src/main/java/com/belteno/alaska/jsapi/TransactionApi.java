package com.belteno.alaska.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Names the transactionService for the page; nothing more of it is held in this source.
 */
@Singleton
public class TransactionApi extends PathOnlyJsApiService {

    @Inject
    TransactionApi() {
        super();
    }

    @Override
    public String getName() {
        return "transactionService";
    }
}
