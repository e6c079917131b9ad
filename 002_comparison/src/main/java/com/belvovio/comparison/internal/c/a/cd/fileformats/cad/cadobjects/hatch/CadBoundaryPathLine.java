/*
 * Holds a straight edge of a hatch boundary path as two 2D points and turns it into a CadLine
 * whose points lie in the z = 0 plane.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLine;
import com.belvovio.comparison.internal.c.a.cd.j.DoublePoint;

/**
 * Represents a line in HatchBoundaryPath.
 */
public class CadBoundaryPathLine implements ICadBoundaryPathEntity {
    /**
     * 2D first point
     */
    private DoublePoint firstPoint;
    /**
     * 2D second point
     */
    private DoublePoint secondPoint;

    public CadBoundaryPathLine() {
        // Both points start as fresh DoublePoint instances, so toCadBaseEntity can read
        // coordinates without a null check when the setters were never called.
        setFirstPoint(new DoublePoint());
        setSecondPoint(new DoublePoint());
    }

    /**
     * Gets the first point.
     */
    public final DoublePoint getFirstPoint() {
        return firstPoint;
    }

    /**
     * Sets the first point.
     */
    public final void setFirstPoint(DoublePoint value) {
        firstPoint = value;
    }


    /**
     * Gets the second point.
     */
    public final DoublePoint getSecondPoint() {
        return secondPoint;
    }

    /**
     * Sets the second point.
     */
    public final void setSecondPoint(DoublePoint value) {
        secondPoint = value;
    }


    @Override
    public final CadEntityBase toCadBaseEntity() {

        CadLine newLine = CadLine.create();
        // Each 2D point is copied into a new Cad3DPoint with z fixed at 0, so the CadLine does not
        // hold this edge's DoublePoint objects.
        newLine.setFirstPoint(new Cad3DPoint(getFirstPoint().getX(), getFirstPoint().getY(), 0));
        newLine.setSecondPoint(new Cad3DPoint(getSecondPoint().getX(), getSecondPoint().getY(), 0));
        return newLine;
    }
}
