/*
 * Abstract paint base that adds an ARGB color, a long key and flag bits; argb falls back to
 * CadColor's default color.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.imaging.CadColor;

public abstract class ArgbPaint extends Shape2 {

    public int argb() {
        return CadColor.defaultColor().toArgb();
    }

    abstract public long key();

    abstract public int flagBits();
}
