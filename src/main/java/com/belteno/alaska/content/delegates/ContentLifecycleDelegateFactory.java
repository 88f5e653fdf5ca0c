package com.belteno.alaska.content.delegates;

// Named by ApplicationModule; not held in this source.
public class ContentLifecycleDelegateFactory {
}
