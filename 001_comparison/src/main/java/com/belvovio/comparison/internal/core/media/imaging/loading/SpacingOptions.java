/*
 * Load options that expose an integer spacing and a wrapped flag through getters. They start at
 * the Java defaults, zero and false.
 */
package com.belvovio.comparison.internal.core.media.imaging.loading;

import com.belvovio.comparison.internal.imaging2.LoadOptions2;

public class SpacingOptions extends LoadOptions2 {
    private int spacing;
    private boolean wrapped;

    public int getSpacing() {
        return this.spacing;
    }

    public final boolean isWrapped() {
        return this.wrapped;
    }
}
