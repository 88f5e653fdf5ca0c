/*
 * Value object for one entitlement record: four nullable strings compared by value.
 */
package com.belteno.alaska.entitlement;

public class Entitlement {

	public String productId = null;
	public String type = null;
	public String subscriberId = null;
	public String subscriberType = null;
	
	@Override
	public String toString() {
		// Lists all four fields by name, for logging.
		return com.google.common.base.Objects.toStringHelper(this)
				.add("productId", productId)
				.add("type", type)
				.add("subscriberId", subscriberId)
				.add("subscriberType", subscriberType)
				.toString();
	}

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal entitlements always produce equal
        // hash codes.
        return com.google.common.base.Objects.hashCode(productId, type, subscriberId, subscriberType);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof rejects null and other types; two entitlements are equal when every field
        // matches, with two nulls counting as a match.
        if (obj instanceof Entitlement)
        {
            Entitlement other = (Entitlement) obj;

            return (com.google.common.base.Objects.equal(productId, other.productId) &&
                    com.google.common.base.Objects.equal(type, other.type) &&
                    com.google.common.base.Objects.equal(subscriberId, other.subscriberId) &&
                    com.google.common.base.Objects.equal(subscriberType, other.subscriberType));
        }

        return false;
    }
}
