/*
 * Holds the single angle of a CSS rotateZ() operation and prints it back as CSS text.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.engine.core.runtime.system.lang.StringUtils;

/// <summary>
/// Represents the CSS transformation operation 'rotateZ()'.
/// </summary>
public final class RotateZTransform extends CssTransform {
    private float angle;
    public RotateZTransform(float angle) {
        super((byte) 16);
        this.angle = angle;
    }
    @Override
    public final String toString() {
        // The angle is printed as a bare number formatted with CssValueItem.formatProvider; no
        // unit is added here.
        return StringUtils.format(CssValueItem.formatProvider, "rotateZ({0})", new Object[]{angle});
    }
}
