package com.belvovio.comparison.internal.c.a.w;

/**
 * Contains values that show which resource identifier is specified in get notifications.
 */
public final class ResourceType {
    /**
     * The private constructor keeps this class from being instantiated.
     */
    private ResourceType() {
        // Intentionally left blank
    }
}
