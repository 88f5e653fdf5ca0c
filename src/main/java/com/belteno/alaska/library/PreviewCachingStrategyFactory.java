/*
 * Singleton factory that pairs each CoverGridView passed to create with the injected
 * FolioPreviewProvider, returning a new PreviewCachingStrategy per call.
 */
package com.belteno.alaska.library;

import com.belteno.alaska.library.preview.FolioPreviewProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PreviewCachingStrategyFactory {
    @Inject FolioPreviewProvider _folioPreviewProvider;

    public PreviewCachingStrategy create (CoverGridView view) {
        return new PreviewCachingStrategy (view, _folioPreviewProvider);
    }

    @Inject
    public PreviewCachingStrategyFactory () {}
}
