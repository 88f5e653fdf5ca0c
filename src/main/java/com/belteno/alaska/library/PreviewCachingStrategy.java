/*
 * Holds the cover grid it serves and the preview provider it draws previews from; both are set
 * once in the constructor and never reassigned.
 */
package com.belteno.alaska.library;

import com.belteno.alaska.library.preview.FolioPreviewProvider;

/**
 * Caches the previews of one cover grid.
 */
public class PreviewCachingStrategy {
    private final CoverGridView _view;
    private final FolioPreviewProvider _folioPreviewProvider;

    public PreviewCachingStrategy(CoverGridView view, FolioPreviewProvider folioPreviewProvider) {
        _view = view;
        _folioPreviewProvider = folioPreviewProvider;
    }
}
