/*
 * Core curve contract: an index range and a count, dimension, kind, type, degree, a reversal state
 * and flags, accessors for related curve views, and setSegment, which takes a segment together
 * with a reverse flag. Because Curve2 extends CurveFactory, every curve also carries the
 * createCurve factory method.
 */
package com.belvovio.comparison.internal.imaging.iges.entities;

import com.belvovio.comparison.internal.imaging.iges.context.ContextFactory;

public interface Curve2 extends CurveFactory {
    int getStartIndex();
    int getEndIndex();

    int getCount();

    int getDimension();

    CompositeCurve getCompositeCurve();

    ContextFactory getCurveSpace();

    Point3D getPoint3D();

    NurbsCurve getNurbsCurve();

    OffsetCurve getSpline();

    void setSegment(Curve2 aSegment, boolean anIsReverse);

    int getKind();

    boolean isReversed();

    int getDegree();

    int getType();

    CurveFlags getFlags();
}
