/*
 * Holds a solid color as a brush whose paint is built from its own ArgbColor field. The
 * constructor copies the given color in, and copy and deepClone both refuse to run once the brush
 * is disposed.
 */
package com.belvovio.comparison.internal.c.a.b.a.geometry;

import com.belvovio.comparison.internal.runtime.ArgumentException2;
import com.belvovio.comparison.internal.runtime.StringUtil;

import java.awt.Paint;

public final class SolidColorBrush2 extends Point2D2 {
    boolean modifiable = true;
    private final ArgbColor color = new ArgbColor();

    @Override
    protected Paint createPaint() {
        return this.color.toPaint();
    }

    public SolidColorBrush2(ArgbColor color) {
        // Writes into the brush's own color field through copyTo rather than storing the caller's
        // reference.
        color.copyTo(this.color);
    }

    public ArgbColor getColorSource() {
        return this.color;
    }

    @Override
    public Object deepClone() {
        if (isDisposed()) {
            throw new ArgumentException2("Parameter is invalid.");
        }
        ArgbColor color = this.color.copy();
        // Only deepClone sets the clone's color name, formatting its ARGB value with the "{0:x}"
        // pattern; copy leaves the name as copied.
        color.name = StringUtil.format("{0:x}", Integer.valueOf(color.toArgb()));
        return new SolidColorBrush2(color);
    }

    public SolidColorBrush2 copy() {
        if (isDisposed()) {
            throw new ArgumentException2("Parameter is invalid.");
        }
        return new SolidColorBrush2(this.color.copy());
    }

    @Override
    protected void dispose(boolean disposing) {
        // Only a non-modifiable brush disposed with disposing true throws; with disposing false
        // its resources are released regardless.
        if (!this.modifiable && disposing) {
            throw new ArgumentException2("This SolidBrush object can't be modified.");
        }
        releaseResources();
    }
}
