package com.belteno.alaska.analytics;

import java.util.Locale;

/**
 * The entitlement category of a purchase.
 */
public enum PurchaseType {
    FREE,
    SINGLE,
    SUBSCRIPTION;

    /**
     * The type named, in any case; null for none or an unknown name.
     */
    public static PurchaseType fromString(String name) {
        for (PurchaseType type : values()) {
            if (type.name().equals(name == null ? null : name.toUpperCase(Locale.US))) {
                return type;
            }
        }
        return null;
    }
}
