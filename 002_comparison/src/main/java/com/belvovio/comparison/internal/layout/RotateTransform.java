/*
 * Holds the single angle of a CSS rotate() operation and prints it back as CSS text.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.engine.core.runtime.system.lang.StringUtils;

/// <summary>
/// Represents the CSS transformation operation 'rotate()'.
/// </summary>
public final class RotateTransform extends CssTransform {

    private float angle;

    public RotateTransform(float angle) {
        super((byte) 4);
        this.angle = angle;
    }

    @Override
    public final String toString() {
        // The angle is printed as a bare number formatted with CssValueItem.formatProvider; no
        // unit is added here.
        return StringUtils.format(CssValueItem.formatProvider, "rotate({0})", new Object[]{angle});
    }
}
