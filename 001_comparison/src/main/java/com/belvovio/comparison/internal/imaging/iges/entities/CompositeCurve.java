/*
 * Declares adding one Curve2 segment and returning them as an array, plus the inherited accept,
 * weight and Curve2 members.
 */
package com.belvovio.comparison.internal.imaging.iges.entities;

public interface CompositeCurve extends SegmentConsumer, Curve2, WeightedCurve {

    Curve2[] getSegments();

    void addSegment(Curve2 aCurve);

}
