/*
 * Path record variant with type 0x54 that reports its data as not compressed.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.shapes;

public final class NonFilledPathRecord extends BoundsRecord {
    @Override
    protected boolean isCompressed() {
        return false;
    }

    @Override
    public int type() {
        return 0x54;
    }
}
