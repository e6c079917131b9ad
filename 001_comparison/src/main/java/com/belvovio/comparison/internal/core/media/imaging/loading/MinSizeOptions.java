/*
 * Load options that expose a minimum width and a minimum height. Both are ints that default to
 * zero, and both have getters only.
 */
package com.belvovio.comparison.internal.core.media.imaging.loading;

import com.belvovio.comparison.internal.imaging2.LoadOptions2;

public class MinSizeOptions extends LoadOptions2 {
    private int minWidth;

    private int minHeight;

    public int getMinWidth() {
        return this.minWidth;
    }

    public int getMinHeight() {
        return this.minHeight;
    }
}
