/*
 * Holds the axis vector (x, y, z) and the angle of a CSS rotate3d() operation, and prints them
 * back in that order.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.engine.core.runtime.system.lang.StringUtils;

/// <summary>
/// Represents the CSS transformation operation 'rotate3d()'.
/// </summary>
public final class Rotate3dTransform extends CssTransform {

    private float x;
    private float y;
    private float z;
    private float angle;

    public Rotate3dTransform(float x, float y, float z, float angle) {
        super((byte) 17);
        this.x = x;
        this.y = y;
        this.z = z;
        this.angle = angle;
    }

    @Override
    public final String toString() {
        // Values print as x, y, z, angle, each number formatted with CssValueItem.formatProvider.
        return StringUtils.format(CssValueItem.formatProvider, "rotate3d({0}, {1}, {2}, {3})", new Object[]{x, y, z, angle});
    }
}
