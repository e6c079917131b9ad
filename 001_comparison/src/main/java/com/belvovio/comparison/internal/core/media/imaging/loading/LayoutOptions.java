/*
 * Load options with a limit and a height. The limit starts at the shared static maximum,
 * Integer.MAX_VALUE, and the height starts at 130.
 */
package com.belvovio.comparison.internal.core.media.imaging.loading;

import com.belvovio.comparison.internal.imaging2.LoadOptions2;

public class LayoutOptions extends LoadOptions2 {
    private static int maxLimit = Integer.MAX_VALUE;
    /**
     * Read from the static field each time an instance is created.
     */
    private int limit = maxLimit;
    private int height = 130;

    public static int getMaxLimit() {
        return maxLimit;
    }

    public int getLimit() {
        return this.limit;
    }

    public final int getHeight() {
        return this.height;
    }
}
