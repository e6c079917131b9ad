package com.belvovio.comparison.internal.c.a.w;

/**
 * Specifies an action to be done during resource loading.
 */
public final class ResourceLoadingAction {
    /**
     * The private constructor keeps this class from being instantiated.
     */
    private ResourceLoadingAction() {
        // Intentionally left blank
    }
}
