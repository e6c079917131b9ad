/*
 * Holds per-drawing settings (scale, owner, opacity, mode, flags), with a range-checked opacity
 * setter and a static counter that hands out sequential ids.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.thirdparty.toolkit.pd.runtime.system.core.InvalidArgumentException;

public final class DrawingOptions {
    public float scale = 1.0f;

    public DrawingOwner owner;

    public float opacity = 1.0f;

    public int mode = 0;

    public int flags = 0;

    private static int nextId = 0;

    /**
     * Both bounds are inclusive, so 0.0f and 1.0f are accepted while 1.5f throws.
     */
    public final void setOpacity(float value) {
        if (value > 1.0f || value < 0.0f)
            throw new InvalidArgumentException("The value should be between 0.0f and 1.0f.");
        this.opacity = value;
    }

    public static int nextId() {
        return nextId++;
    }
}
