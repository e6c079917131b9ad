/*
 * Holds an elliptic-arc edge of a hatch boundary, given as a center, a major-axis end point, an
 * axis ratio, start and end angles and a direction flag, and turns it into a standalone ellipse
 * entity. The constructor fills both points so conversion can always read their coordinates.
 * toCadBaseEntity copies every value into a new CadEllipse, turning both 2D points into 3D ones
 * with Z of 0 and marking the ellipse as coming from a hatch.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEllipse;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.common.core.imaging.geometry.Point2D2;

/**
 * Elliptic arc edge of a hatch boundary path.
 */

@CadSerializable
public class CadBoundaryPathCircularEllipse implements ICadBoundaryPathEntity
{
    private Point2D2 centerPoint;


    public final Point2D2 getCenterPoint()
    {
        return centerPoint;
    }

    public final void setCenterPoint(Point2D2 value)
    {
        centerPoint = value;
    }

    private Point2D2 majorEndPoint;

    public final Point2D2 getMajorEndPoint()
    {
        return majorEndPoint;
    }

    public final void setMajorEndPoint(Point2D2 value)
    {
        majorEndPoint = value;
    }

    private double axisRatio;

    public final double getAxisRatio()
    {
        return axisRatio;
    }

    public final void setAxisRatio(double value)
    {
        axisRatio = value;
    }

    private double startAngle;

    public final double getStartAngle()
    {
        return startAngle;
    }

    public final void setStartAngle(double value)
    {
        startAngle = value;
    }

    private double endAngle;

    public final double getEndAngle()
    {
        return endAngle;
    }

    public final void setEndAngle(double value)
    {
        endAngle = value;
    }

    private short counterclockwiseFlag;


    public final short getCounterclockwiseFlag()
    {
        return counterclockwiseFlag;
    }

    public final void setCounterclockwiseFlag(short value)
    {
        counterclockwiseFlag = value;
    }

    /**
     * Both points are created here, unlike the arc edge which does it at the field; replacing
     * either with null later makes toCadBaseEntity throw a NullPointerException.
     */
    public CadBoundaryPathCircularEllipse()
    {
        centerPoint = new Point2D2();
        majorEndPoint = new Point2D2();
    }

    @Override
	public final CadEntityBase toCadBaseEntity()
    {
        CadEllipse ellipse = CadEllipse.create();
        ellipse.setCenterPoint(new Cad3DPoint(getCenterPoint().getX(), getCenterPoint().getY(), 0));
        // The major end point is copied exactly as stored, with no change relative to the center.
        ellipse.setMajorEndPoint(new Cad3DPoint(getMajorEndPoint().getX(), getMajorEndPoint().getY(), 0));
        ellipse.setAxisRatio(getAxisRatio());
        ellipse.setStartAngle(getStartAngle());
        ellipse.setEndAngle(getEndAngle());
        // The flag is passed to the ellipse's setCounterClockwize, whose name is spelled
        // differently from this class's accessor, with the value unchanged.
        ellipse.setCounterClockwize(getCounterclockwiseFlag());
        ellipse.setFromHatch(true);
        return ellipse;
    }
}
