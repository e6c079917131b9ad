/*
 * A ShapeRecord whose segments are always parsed as open, reporting type 96.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.shapes;

public final class OpenShapeRecord extends ShapeRecord {
    @Override
    protected boolean isClosed() {
        return false;
    }

    @Override
    public int getType() {
        return 96;
    }
}
