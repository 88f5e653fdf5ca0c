package com.belteno.alaska.content.overlays.binding;

// Named by ApplicationModule; not held in this source.
public class OverlayActionTasks {
    public static class OpenLinkActionTask {
    }

    public static class ParallelActionTask {
    }
}
