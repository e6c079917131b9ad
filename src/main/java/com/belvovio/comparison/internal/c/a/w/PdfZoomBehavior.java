package com.belvovio.comparison.internal.c.a.w;

/**
 * Controls the behavior of the PDF zoom operation.
 */
public final class PdfZoomBehavior {

    /**
     * The private constructor keeps this class from being instantiated.
     */
    private PdfZoomBehavior() {
        // Intentionally left blank
    }
}
