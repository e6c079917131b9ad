/*
 * Holds the three axis factors of a CSS scale3d() operation and prints them back in x, y, z order.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.engine.core.runtime.system.lang.StringUtils;

/// <summary>
/// Represents the CSS transformation operation 'scale3d()'.
/// </summary>
public final class Scale3dTransform extends CssTransform {

    private float x;
    private float y;
    private float z;

    public Scale3dTransform(float x, float y, float z) {
        super((byte) 19);
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public final String toString() {
        // Each factor is formatted with CssValueItem.formatProvider and printed in the order x, y,
        // z.
        return StringUtils.format(CssValueItem.formatProvider, "scale3d({0}, {1}, {2})", new Object[]{x, y, z});
    }
}
