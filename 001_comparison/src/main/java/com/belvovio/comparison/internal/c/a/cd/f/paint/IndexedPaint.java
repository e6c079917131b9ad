/*
 * Abstract paint that looks up its color in the format's color table by a stored index, keeps a
 * long key and reports flag bits 1. Subclasses supply slot and the type code.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.imaging.CadColor;

public abstract class IndexedPaint extends ArgbPaint {

    private long key;
    private int index;

    public final long getKey() {
        return key;
    }

    public final void setKey(long value) {
        key = value;
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int value) {
        index = value;
    }

    @Override
    public int argb() {
        if (!(getFormat() != null) || !(getFormat().getColorTable() != null)) {
            return CadColor.fallbackColor().toArgb();
        }

        // The index goes straight to colorAt as a float offset, so index 3 reads table entries 3
        // to 5; a missing format or table gives the fallback color.
        return getFormat().getColorTable().colorAt(getIndex()).toArgb();
    }

    @Override
    public long key() {
        return getKey();
    }

    @Override
    public int flagBits() {
        return (1);
    }

    abstract public int slot();
}
