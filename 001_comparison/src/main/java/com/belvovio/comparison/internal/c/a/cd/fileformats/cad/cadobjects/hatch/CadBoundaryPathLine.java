/*
 * Holds a straight-line edge of a hatch boundary as two 2D end points and turns it into a
 * standalone line entity. toCadBaseEntity copies both points into a new CadLine with Z of 0.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLine;
import com.belvovio.comparison.internal.common.core.imaging.geometry.Point2D2;

/**
 * Line edge of a hatch boundary path.
 */
@CadSerializable
public class CadBoundaryPathLine implements ICadBoundaryPathEntity
{
    private Point2D2 firstPoint;

    public final Point2D2 getFirstPoint()
    {
        return firstPoint;
    }

    public final void setFirstPoint(Point2D2 value)
    {
        firstPoint = value;
    }

    private Point2D2 secondPoint;

    public final Point2D2 getSecondPoint()
    {
        return secondPoint;
    }

    public final void setSecondPoint(Point2D2 value)
    {
        secondPoint = value;
    }

    /**
     * Both end points start as new points so conversion can read their coordinates before any
     * setter runs; setting either to null makes toCadBaseEntity throw a NullPointerException.
     */
    public CadBoundaryPathLine()
    {
        firstPoint = new Point2D2();
        secondPoint = new Point2D2();
    }

    @Override
	public final CadEntityBase toCadBaseEntity()
    {
        // Unlike the arc and ellipse edges, this conversion does not call setFromHatch on its
        // result.
        CadLine line = CadLine.create();
        line.setFirstPoint(new Cad3DPoint(getFirstPoint().getX(), getFirstPoint().getY(), 0));
        line.setSecondPoint(new Cad3DPoint(getSecondPoint().getX(), getSecondPoint().getY(), 0));
        return line;
    }

}
