package com.belteno.alaska.webview;

// Named by ApplicationModule; not held in this source.
public class DpsWebViewJavascriptInterface {
}
