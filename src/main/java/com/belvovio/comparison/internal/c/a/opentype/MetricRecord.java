/*
 * Pairs a numeric value with a bounding box; both fields are public and mutable.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class MetricRecord {
    public double value;
    public BoundingBox extra;
}
