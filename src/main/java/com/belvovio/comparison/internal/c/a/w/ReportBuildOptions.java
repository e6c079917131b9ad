package com.belvovio.comparison.internal.c.a.w;

/**
 * Specifies options used during execution of Reporting Engine.
 */
public final class ReportBuildOptions {
    /**
     * The private constructor keeps this class from being instantiated.
     */
    private ReportBuildOptions() {
        // Intentionally left blank
    }
}
