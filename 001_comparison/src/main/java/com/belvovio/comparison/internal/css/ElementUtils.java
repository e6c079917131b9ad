package com.belvovio.comparison.internal.css;

public final class ElementUtils {

    /**
     * The private constructor keeps this static holder from being instantiated.
     */
    private ElementUtils() {

    }
}
