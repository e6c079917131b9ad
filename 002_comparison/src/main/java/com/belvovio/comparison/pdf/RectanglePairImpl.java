/*
 * A pair of points treated as a segment whose two ends are compared without regard to direction.
 */
package com.belvovio.comparison.pdf;

import com.belvovio.comparison.pdf.contracts.ILineSegment;
import com.belvovio.comparison.pdf.contracts.IPoint;

public class RectanglePairImpl implements ILineSegment {
    private IPoint first;
    private IPoint second;

    @Override
    public IPoint getStart() {
        return first;
    }

    @Override
    public void setStart(IPoint start) {
        first = start;
    }

    @Override
    public IPoint getEnd() {
        return second;
    }

    @Override
    public void setEnd(IPoint end) {
        second = end;
    }

    /**
     * True when a and b match start and end under IPoint.containsPoint in either order, so
     * swapping the two arguments never changes the result.
     */
    @Override
    public boolean intersects(IPoint a, IPoint b) {
        if ((getStart().containsPoint(a) && getEnd().containsPoint(b))
                || (getStart().containsPoint(b) && getEnd().containsPoint(a))) {
            return true;
        }
        return false;
    }
}
