/*
 * Relies entirely on ShapeRecord for parsing and rendering, adding only its type code 322.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records;

public final class RoundRectRecord extends ShapeRecord {
    @Override
    public int getType() {
        return 322;
    }
}
