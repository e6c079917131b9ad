/*
 * Two settable IPoint ends plus an intersection test taking a point and an anchor.
 */
package com.belvovio.comparison.pdf.contracts;

public interface ILineSegment {
    IPoint getFirstPoint();

    void setFirstPoint(IPoint value);

    IPoint getSecondPoint();

    void setSecondPoint(IPoint value);

    boolean intersects(IPoint point, IPoint anchor);
}
