/*
 * Holds the horizontal and vertical factors of a CSS scale() operation and prints them back as CSS
 * text.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.engine.core.runtime.system.lang.StringUtils;

/// <summary>
/// Represents the CSS transformation operation 'scale()'.
/// </summary>
public final class ScaleTransform extends CssTransform {
    private float scaleX;
    private float scaleY;
    public ScaleTransform(float scaleX, float scaleY) {
        super((byte) 5);
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /**
     * A uniform scale passes the same factor for both axes, so scale 2 is stored as scaleX = 2 and
     * scaleY = 2.
     */
    public ScaleTransform(float scale) {
        this(scale, scale);
    }

    @Override
    public final String toString() {
        // Both factors are always printed, even when they are equal, so a uniform scale of 2 fills
        // both placeholders with the same value.
        return StringUtils.format(CssValueItem.formatProvider, "scale({0}, {1})", new Object[]{scaleX, scaleY});
    }
}
