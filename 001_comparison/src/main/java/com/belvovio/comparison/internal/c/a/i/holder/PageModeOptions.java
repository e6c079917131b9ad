/*
 * Subclass whose mode-validation hook does nothing, so setMode relies only on its array checks.
 */
package com.belvovio.comparison.internal.c.a.i.holder;

public class PageModeOptions extends MultiPageOptions {

    @Override
    protected void validateMode(int value) {
    }
}
