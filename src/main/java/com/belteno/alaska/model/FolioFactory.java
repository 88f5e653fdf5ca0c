/*
 * Creates folios through the package-private constructor, for callers outside the model package.
 */
package com.belteno.alaska.model;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FolioFactory {

    @Inject
    public FolioFactory() {}

    public Folio createFolio(String id, String productId, String title) {
        return new Folio(id, productId, title);
    }
}
