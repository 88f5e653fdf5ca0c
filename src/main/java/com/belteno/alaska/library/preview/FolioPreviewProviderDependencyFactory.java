package com.belteno.alaska.library.preview;

// Named by ApplicationModule; not held in this source.
public class FolioPreviewProviderDependencyFactory {
}
