// Stand-in for the store's billing, which is not rebuilt here: its service makes no purchase.
package com.belteno.alaska.purchasing;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PurchasingServiceFactory {
    private final PurchasingService _purchasingService = new PurchasingService() {};

    @Inject
    public PurchasingServiceFactory() {}

    public PurchasingService getPurchasingService() {
        return _purchasingService;
    }
}
