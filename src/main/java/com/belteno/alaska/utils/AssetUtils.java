/*
 * Checks for packaged assets. Each method lists one asset folder and reports whether that folder
 * holds an entry named exactly index.html. If listing fails, the method logs the error and returns
 * false.
 */
package com.belteno.alaska.utils;

import android.content.Context;

import com.belteno.alaska.debug.log.DpsLog;
import com.belteno.alaska.debug.log.DpsLogCategory;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AssetUtils {
	private Context _context;
	
	@Inject
	public AssetUtils(Context context) {
		_context = context;
	}

	public boolean evaluateBannerAvailability() {
		boolean result = false;

		try {
			String[] array = _context.getAssets().list("banner");
			// Only the folder's direct entries are compared, by exact name, and the loop stops at
			// the first match.
			for (String s : array) {
				if ("index.html".equals(s)) {
					result = true;
					break;
				}
			}

		} catch (IOException e) {
			DpsLog.e(DpsLogCategory.WEBVIEW, "Unable to evaluate existence of EntitlementBanner. No Banner will be shown.");
		}
		return result;
	}

	public boolean isHtmlLibraryAvailable() {
		boolean result = false;
		
		try {
			List<String> files = Arrays.asList(_context.getAssets().list("library"));
			// The same test as the banner check, done with List.contains instead of an explicit
			// loop.
			result = files.contains("index.html");
			
		} catch (IOException e) {
			DpsLog.e(DpsLogCategory.WEBVIEW, "Unable to evaluate existence of HTML library.");
		}
		
		return result;
	}
}
