/*
 * Uses the inherited ShapeRecord parsing and rendering, supplying only its type code 505.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records;

public final class EllipseRecord extends ShapeRecord {
    @Override
    public int getType() {
        return 505;
    }
}
