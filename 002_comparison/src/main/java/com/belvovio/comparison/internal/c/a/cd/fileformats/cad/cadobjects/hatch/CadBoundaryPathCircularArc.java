package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadArc;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.j.DoublePoint;

/**
 * Represents a circular arc in HatchBoundaryPath.
 */
public class CadBoundaryPathCircularArc implements ICadBoundaryPathEntity {
    /**
     * 2D center point
     */
    private DoublePoint centerPoint;
    /**
     * Radius
     */
    private double radius;
    /**
     * Start angle
     */
    private double startAngle;
    /**
     * End angle
     */
    private double endAngle;
    /**
     * Is arc counter clockwise?
     */
    private short counterClockwize;


    /**
     * The center starts as a new DoublePoint, so toCadBaseEntity on a default instance has a point
     * to read.
     */
    public CadBoundaryPathCircularArc() {
        setCenterPoint(new DoublePoint());
    }


    /**
     * Gets the center point.
     */
    public final DoublePoint getCenterPoint() {
        return centerPoint;
    }

    /**
     * Sets the center point.
     */
    public final void setCenterPoint(DoublePoint value) {
        centerPoint = value;
    }

    /**
     * Gets the radius.
     */
    public final double getRadius() {
        return radius;
    }

    /**
     * Sets the radius.
     */
    public final void setRadius(double value) {
        radius = value;
    }


    /**
     * Gets the start angle.
     */
    public final double getStartAngle() {
        return startAngle;
    }

    /**
     * Sets the start angle.
     */
    public final void setStartAngle(double value) {
        startAngle = value;
    }


    /**
     * Gets the end angle.
     */
    public final double getEndAngle() {
        return endAngle;
    }

    /**
     * Sets the end angle.
     */
    public final void setEndAngle(double value) {
        endAngle = value;
    }


    /**
     * Gets a value indicating whether counter clockwize.
     */
    public final short getCounterClockwize() {
        return counterClockwize;
    }

    /**
     * Sets a value indicating whether counter clockwize.
     */
    public final void setCounterClockwize(short value) {
        counterClockwize = value;
    }

    /**
     * Builds a new CadArc from this 2D edge. The center gains z = 0, and radius, angles and
     * direction flag are copied unchanged.
     */
    @Override
    public final CadEntityBase toCadBaseEntity() {

        CadArc newCircle = CadArc.create();
        // A fresh Cad3DPoint is built from X and Y, for example center (2, 3) becomes (2, 3, 0),
        // so the arc holds no reference to this DoublePoint.
        newCircle.setCenterPoint(new Cad3DPoint(getCenterPoint().getX(), getCenterPoint().getY(), 0));
        newCircle.setRadius(getRadius());
        newCircle.setStartAngle(getStartAngle());
        newCircle.setEndAngle(getEndAngle());
        newCircle.setCounterClockwize(getCounterClockwize());
        return newCircle;
    }
}
