package com.belteno.alaska.library.operation;

/**
 * Runs the app's downloads.
 */
public interface DownloadManager {
}
