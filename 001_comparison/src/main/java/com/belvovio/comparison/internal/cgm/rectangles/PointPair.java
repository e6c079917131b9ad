/*
 * Holds a two-point segment whose points are stored in a fixed order: the constructor puts the
 * point with the smaller x first, or the smaller y when the x values match. RectangleExtractor
 * relies on this order to match lines by their start or end. Copies and clones share the same
 * CgmPoint objects rather than new ones.
 */
package com.belvovio.comparison.internal.cgm.rectangles;

import com.belvovio.comparison.internal.imaging.engine.drawing.common.lang.DataObject;
import com.belvovio.comparison.internal.imaging.engine.drawing.fileformats.cgm.classes.CgmPoint;

public class PointPair extends DataObject implements Cloneable {
    private CgmPoint start;

    public final CgmPoint getStart() {
        return start;
    }

    private void setStart(CgmPoint value) {
        start = value;
    }

    private CgmPoint end;

    public final CgmPoint getEnd() {
        return end;
    }

    private void setEnd(CgmPoint value) {
        end = value;
    }

    /**
     * Leaves both points null; copy() and RectangleBuilder's fields start from this and are then
     * filled through copyTo.
     */
    public PointPair() {
    }

    // Orders the points so that start is the one with the smaller x (or smaller y when x is the same).
    public PointPair(CgmPoint a, CgmPoint b) {
        if (a.getX() < b.getX()) {
            setStart(a);
            setEnd(b);
        } else if (CgmPoint.isSame(a.getX(), b.getX())) {
            // When isSame treats the x values as equal, the lower y goes first: (2,5) and (2,1)
            // give start (2,1), end (2,5); equal y values fall to the else branch, so b becomes
            // the start.
            if (a.getY() < b.getY()) {
                setStart(a);
                setEnd(b);
            } else {
                setStart(b);
                setEnd(a);
            }
        } else {
            setStart(b);
            setEnd(a);
        }
    }

    /**
     * Copies the point references only, so the source and target then hold the same CgmPoint
     * instances.
     */
    public void copyTo(PointPair value) {
        value.start = start;
        value.end = end;
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object o) {
        copyTo((PointPair) o);
    }

    /**
     * Both Clone and clone end up here.
     */
    public PointPair copy() {
        PointPair m = new PointPair();
        copyTo(m);
        return m;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isSameAs(PointPair obj) {
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PointPair)) {
            return false;
        }
        return isSameAs((PointPair) obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
