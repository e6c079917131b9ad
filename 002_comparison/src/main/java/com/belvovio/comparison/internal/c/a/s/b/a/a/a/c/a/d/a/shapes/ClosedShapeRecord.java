/*
 * A ShapeRecord whose segments are always parsed as closed, reporting type 97.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.shapes;

public final class ClosedShapeRecord extends ShapeRecord {
    @Override
    protected boolean isClosed() {
        return true;
    }

    @Override
    public int getType() {
        return 97;
    }
}
