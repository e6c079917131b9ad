/*
 * Holds the center, radius, start and end angles and direction flag of a circular-arc edge in a
 * hatch boundary, and turns them into a standalone arc entity. The values are filled in through
 * plain setters, then toCadBaseEntity copies each one into a new CadArc and marks the arc as
 * coming from a hatch.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadArc;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.common.core.imaging.geometry.Point2D2;

/**
 * Circular arc edge of a hatch boundary path.
 */
@CadSerializable
public class CadBoundaryPathCircularArc implements ICadBoundaryPathEntity
{
    /**
     * Starts as a new point so toCadBaseEntity can read X and Y even if setCenterPoint is never
     * called; a center set to null makes that conversion throw a NullPointerException.
     */
    private Point2D2 centerPoint = new Point2D2();

	public final Point2D2 getCenterPoint()
    {
        return this.centerPoint;
    }

    public final void setCenterPoint(Point2D2 value)
    {
        this.centerPoint = value;
    }

    private double radius;

	public final double getRadius()
    {
        return this.radius;
    }

	public final void setRadius(double value)
    {
        this.radius = value;
    }

    private double startAngle;

	public final double getStartAngle()
    {
        return this.startAngle;
    }

	public final void setStartAngle(double value)
    {
        this.startAngle = value;
    }

    private double endAngle;

	public final double getEndAngle()
    {
        return this.endAngle;
    }

	public final void setEndAngle(double value)
    {
        this.endAngle = value;
    }

    /**
     * Kept as a short and passed to the arc unchanged; nothing here checks or limits its value.
     */
    private short counterClockwize;

	public final short getCounterClockwize()
    {
        return this.counterClockwize;
    }

	public final void setCounterClockwize(short value)
    {
        this.counterClockwize = value;
    }

    @Override
	public final CadEntityBase toCadBaseEntity()
    {
        CadArc arc = CadArc.create();
        // The stored center has only X and Y, so the 3D center gets a Z of 0.
        arc.setCenterPoint(new Cad3DPoint(getCenterPoint().getX(), getCenterPoint().getY(), 0));
        arc.setRadius(getRadius());
        arc.setStartAngle(getStartAngle());
        arc.setEndAngle(getEndAngle());
        arc.setCounterClockwize(getCounterClockwize());
        // Only the arc and ellipse edges set this flag; the line edge's conversion leaves it
        // unset.
        arc.setFromHatch(true);
        return arc;
    }
}
