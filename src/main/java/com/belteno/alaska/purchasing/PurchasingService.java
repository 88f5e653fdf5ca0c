/*
 * Only the receipt type is given here: it holds a purchase's product id and order id, both fixed
 * when it is constructed.
 */
package com.belteno.alaska.purchasing;

/**
 * The store's billing.
 */
public interface PurchasingService {

    /**
     * The store's receipt for a purchase.
     */
    class PurchaseResponse {
        private final String _productId;
        private final String _orderId;

        public PurchaseResponse(String productId, String orderId) {
            _productId = productId;
            _orderId = orderId;
        }

        public String getProductId() {
            // Subscribe uses this value as the subscription's product.
            return _productId;
        }

        public String getOrderId() {
            return _orderId;
        }
    }
}
