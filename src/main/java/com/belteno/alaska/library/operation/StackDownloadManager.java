package com.belteno.alaska.library.operation;

import com.belteno.alaska.MainApplication;

/**
 * The app's download manager; the downloads themselves are not held in this source.
 */
public class StackDownloadManager implements DownloadManager {
    private final MainApplication _application;

    public StackDownloadManager(MainApplication application) {
        _application = application;
    }
}
