/*
 * Holds the six values of a CSS matrix() operation and prints them back as CSS text in constructor
 * argument order.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.engine.core.runtime.system.lang.StringUtils;

/// <summary>
/// Represents the CSS transformation operation 'matrix()'.
/// </summary>
public final class MatrixTransform extends CssTransform {

    private float element1;
    private float element2;
    private float element3;
    private float element4;
    private float element5;
    private float element6;

    public MatrixTransform(float element1, float element2, float element3, float element4, float element5, float element6) {
        // Passes this operation's fixed type code to the base class.
        super((byte) 11);
        this.element1 = element1;
        this.element2 = element2;

        this.element3 = element3;
        this.element4 = element4;

        this.element5 = element5;
        this.element6 = element6;
    }

    @Override
    public final String toString() {
        // element1 fills {0} and element6 fills {5}; each number is formatted with
        // CssValueItem.formatProvider.
        return StringUtils.format(CssValueItem.formatProvider, "matrix({0}, {1}, {2}, {3}, {4}, {5})", new Object[]{element1, element2, element3, element4, element5, element6});
    }
}
