package com.belteno.alaska.library.preview;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Provides folio previews; the previews themselves are not held in this source.
 */
@Singleton
public class FolioPreviewProvider {

    @Inject
    public FolioPreviewProvider() {}
}
