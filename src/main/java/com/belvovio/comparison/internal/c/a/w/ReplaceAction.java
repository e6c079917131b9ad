package com.belvovio.comparison.internal.c.a.w;

/**
 * Returned by the replacing callback and indicates the action performed during Find and Replace operation.
 */
public final class ReplaceAction {
    /**
     * The private constructor keeps this class from being instantiated.
     */
    private ReplaceAction() {
        // Intentionally left blank
    }
}
