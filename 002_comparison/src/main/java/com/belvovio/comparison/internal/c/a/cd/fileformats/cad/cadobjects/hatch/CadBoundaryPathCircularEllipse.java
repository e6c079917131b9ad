package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEllipse;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.j.DoublePoint;

/**
 * Represents a ellipse in HatchBoundaryPath.
 */
public class CadBoundaryPathCircularEllipse implements ICadBoundaryPathEntity {
    /**
     * 2D center point
     */
    private DoublePoint centerPoint;
    /**
     * 2D major axis end point
     */
    private DoublePoint majorEndPoint;
    /**
     * Axis ratio
     */
    private double axisRatio;
    /**
     * Start angle
     */
    private double startAngle;
    /**
     * End angle
     */
    private double endAngle;
    /**
     * Is ellipse  counter clockwise?
     */
    private short counterclockwiseFlag;

    /**
     * Initializes a new instance of the {@link CadBoundaryPathCircularEllipse} class.
     */

    public CadBoundaryPathCircularEllipse() {
        // Both points start as new DoublePoint instances, so toCadBaseEntity on a default instance
        // can read them.
        setCenterPoint(new DoublePoint());
        setMajorEndPoint(new DoublePoint());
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
     * Gets the major end point.
     */
    public final DoublePoint getMajorEndPoint() {
        return majorEndPoint;
    }

    /**
     * Sets the major end point.
     */
    public final void setMajorEndPoint(DoublePoint value) {
        majorEndPoint = value;
    }


    /**
     * Gets the axis ratio.
     */
    public final double getAxisRatio() {
        return axisRatio;
    }

    /**
     * Sets the axis ratio.
     */
    public final void setAxisRatio(double value) {
        axisRatio = value;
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
     * Gets the counterclockwise flag.
     */
    public final short getCounterclockwiseFlag() {
        return counterclockwiseFlag;
    }

    /**
     * Sets the counterclockwise flag.
     */
    public final void setCounterclockwiseFlag(short value) {
        counterclockwiseFlag = value;
    }

    /**
     * Builds a new CadEllipse from this 2D edge. Center and major end point each gain z = 0, and
     * ratio, angles and flag are copied unchanged.
     */
    @Override
    public final CadEntityBase toCadBaseEntity() {

        CadEllipse newEllipse = CadEllipse.create();
        newEllipse.setCenterPoint(new Cad3DPoint(getCenterPoint().getX(), getCenterPoint().getY(), 0));
        // The major end point is converted the same way as the center, for example (5, 0) becomes
        // (5, 0, 0). Each point is read only from its own X and Y.
        newEllipse.setMajorEndPoint(new Cad3DPoint(getMajorEndPoint().getX(), getMajorEndPoint().getY(), 0));
        newEllipse.setAxisRatio(getAxisRatio());
        newEllipse.setStartAngle(getStartAngle());
        newEllipse.setEndAngle(getEndAngle());
        newEllipse.setCounterclockwiseFlag(getCounterclockwiseFlag());
        return newEllipse;
    }
}
