package com.belvovio.comparison.internal.pdf;

/**
 * Polygon or polyline annotation intent
 */
public enum PolygonIntent {
    /**
     * Indicates that intent is undefined
     */
    Undefined(0),
    PolygonCloud(1),
    PolyLineDimension(2),
    PolygonDimension(3);

    /**
     * Numeric code of each intent; Undefined is 0.
     */
    private final int value;

    PolygonIntent(int v) {
        value = v;
    }
}
