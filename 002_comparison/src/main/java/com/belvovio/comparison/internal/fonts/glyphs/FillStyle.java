/*
 * Fill style that stores the result of Brush.copy rather than the caller's brush; copy builds a
 * new style through the private copy constructor.
 */
package com.belvovio.comparison.internal.fonts.glyphs;

public final class FillStyle extends FillStyleBase {

    private Brush brush;

    public Brush getBrush() {
        return brush;
    }

    public void setBrush(Brush value) {
        if (value == brush) {
            return;
        }

        // Null clears the brush, and passing the reference already held returns early above
        // without copying again.
        brush = null != value ? value.copy() : null;
    }

    @Override
    public ShapeCopy copy() {
        return new FillStyle(this);
    }

    private FillStyle(FillStyle source) {
        super(source);
        setBrush(source.getBrush());
    }

    @Override
    public Object cloneT() {
        return copy();
    }
}
