/*
 * Holds a spline edge of a hatch boundary: degree, rational and periodic flags, knots, 2D control
 * points, weights, 2D fit points and optional start and end tangents, and turns it into a
 * standalone spline entity. Each list lives in an ItemList store, with java.util.List accessors
 * that convert through ItemList.toJava and ItemList.fromJava. Point counts are kept in their own
 * fields, and toCadBaseEntity reads those counts to decide whether to copy the control and fit
 * points into new 3D lists. Knot and weight stores are passed to the spline as they are. A missing
 * tangent is kept as a NaN pair and becomes a default point in the result.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch;

import com.belvovio.comparison.internal.core.engine.cad.framework.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSpline;
import com.belvovio.comparison.internal.common.core.imaging.geometry.Point2D2;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;
import java.util.List;

/**
 * Spline edge of a hatch boundary path.
 */
@CadSerializable
public class CadBoundaryPathSpline implements ICadBoundaryPathEntity
{
    private int degree;

    public final int getDegree()
    {
        return degree;
    }

    public final void setDegree(int value)
    {
        degree = value;
    }

    private short rational;

    public final short getRational()
    {
        return rational;
    }

    public final void setRational(short value)
    {
        rational = value;
    }

    private short periodic;

    public final short getPeriodirc()
    {
        return periodic;
    }

    public final void setPeriodirc(short value)
    {
        periodic = value;
    }

    /**
     * The count is set on its own; nothing here checks it against the size of the knot list.
     */
    private short knotsNumber;

    public final short getKnotsNumber()
    {
        return knotsNumber;
    }

    public final void setKnotsNumber(short value)
    {
        knotsNumber = value;
    }

    /**
     * Goes through getKnotValueStore, so the result depends on how ItemList.toJava handles a store
     * that was never set and is still null.
     */
    public final List<Double> getKnotValues()
    {
        return ItemList.toJava(getKnotValueStore());
    }

    private ItemList<Double> knotValueStore;

    public final ItemList<Double> getKnotValueStore()
    {
        return knotValueStore;
    }

    public final void setKnotValues(List<Double> value)
    {
        setKnotValueStore(ItemList.fromJava(value));
    }

    public final void setKnotValueStore(ItemList<Double> value)
    {
        knotValueStore = value;
    }

    /**
     * This count, not the list size, decides whether toCadBaseEntity copies control points: at 0
     * or below the spline gets an empty list even if the store holds points, and above 0 with a
     * null store the iterator call throws.
     */
    private short controlPointsNumber;

    public final short getControlPointsNumber()
    {
        return controlPointsNumber;
    }

    public final void setControlPointsNumber(short value)
    {
        controlPointsNumber = value;
    }

    public final List<Point2D2> getControlPoints()
    {
        return ItemList.toJava(getControlPointStore());
    }

    private ItemList<Point2D2> controlPointStore;

    public final ItemList<Point2D2> getControlPointStore()
    {
        return controlPointStore;
    }

    public final void setControlPoints(List<Point2D2> value)
    {
        setControlPointStore(ItemList.fromJava(value));
    }

    public final void setControlPointStore(ItemList<Point2D2> value)
    {
        controlPointStore = value;
    }

    public final List<Double> getWeightParams()
    {
        return ItemList.toJava(getWeightParamStore());
    }

    private ItemList<Double> weightParamStore;

    public final ItemList<Double> getWeightParamStore()
    {
        return weightParamStore;
    }

    public final void setWeightParams(List<Double> value)
    {
        setWeightParamStore(ItemList.fromJava(value));
    }

    public final void setWeightParamStore(ItemList<Double> value)
    {
        weightParamStore = value;
    }

    private short fitPointsNumber;

    public final short getFitPointsNumber()
    {
        return fitPointsNumber;
    }

    public final void setFitPointsNumber(short value)
    {
        fitPointsNumber = value;
    }

    public final List<Point2D2> getFitPoints()
    {
        return ItemList.toJava(getFitPointStore());
    }

    private ItemList<Point2D2> fitPointStore;

    public final ItemList<Point2D2> getFitPointStore()
    {
        return fitPointStore;
    }

    public final void setFitPoints(List<Point2D2> value)
    {
        setFitPointStore(ItemList.fromJava(value));
    }

    public final void setFitPointStore(ItemList<Point2D2> value)
    {
        fitPointStore = value;
    }

    /**
     * A point whose X and Y are both NaN stands for no tangent, so the field itself is never null.
     */
    private Point2D2 startTangent = new Point2D2(Double.NaN, Double.NaN);

    /**
     * Returns null only when both coordinates are NaN; a point such as (NaN, 1) is returned as it
     * is.
     */
    public final Point2D2 getStartTangent()
    {
        if (NumberUtils.isNaN(this.startTangent.getX()) && NumberUtils.isNaN(this.startTangent.getY()))
        {
            return null;
        }
        return this.startTangent;
    }

    /**
     * Null is stored as the NaN pair, so setStartTangent(null) followed by getStartTangent() gives
     * null again.
     */
    public final void setStartTangent(Point2D2 value)
    {
        if (value == null)
        {
            value = new Point2D2(Double.NaN, Double.NaN);
        }
        this.startTangent = value;
    }

    /**
     * Uses the same NaN-pair convention as the start tangent.
     */
    private Point2D2 endTangent = new Point2D2(Double.NaN, Double.NaN);

    public final Point2D2 getEndTangent()
    {
        if (NumberUtils.isNaN(this.endTangent.getX()) && NumberUtils.isNaN(this.endTangent.getY()))
        {
            return null;
        }
        return this.endTangent;
    }

    public final void setEndTangent(Point2D2 value)
    {
        if (value == null)
        {
            value = new Point2D2(Double.NaN, Double.NaN);
        }
        this.endTangent = value;
    }

    @Override
	public final CadEntityBase toCadBaseEntity()
    {
        // The count only sizes the new list; the loop copies every point in the store, so a store
        // of 5 points with a count of 3 gives 5 points, each with Z of 0.
        ItemList<Cad3DPoint> controlPoints = new ItemList<Cad3DPoint>(getControlPointsNumber());
        if (getControlPointsNumber() > 0)
        {
            Iterator<Point2D2> iterator = getControlPointStore().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    Point2D2 item = iterator.next();
                    controlPoints.addItem(new Cad3DPoint(item.getX(), item.getY(), 0));
                }
            }
            finally
            {
                // release the iterator if it holds resources
                if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        // Same pattern as the control points: the count decides whether to copy, the store decides
        // how many points are copied.
        ItemList<Cad3DPoint> fitPoints = new ItemList<Cad3DPoint>(getFitPointsNumber());
        if (getFitPointsNumber() > 0)
        {
            Iterator<Point2D2> iterator = getFitPointStore().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    Point2D2 item = iterator.next();
                    fitPoints.addItem(new Cad3DPoint(item.getX(), item.getY(), 0));
                }
            }
            finally
            {
                // Disposes the fit-point iterator in the same way as the control-point one, even
                // if the loop throws.
                if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        CadSpline spline = new CadSpline();
        spline.setDegree(getDegree());
        spline.setRational(getRational());
        spline.setPeriodirc(getPeriodirc());
        spline.setKnotsNumber(getKnotsNumber());
        // The knot store is handed over as the same list object and is not rebuilt here, as is the
        // weight store below.
        spline.setKnotValueStore(getKnotValueStore());
        spline.setControlPointsNumber(getControlPointsNumber());
        spline.setControlPointStore(controlPoints);
        spline.setWeightParamStore(getWeightParamStore());
        spline.setFitPointsNumber(getFitPointsNumber());
        spline.setFitPointStore(fitPoints);
        // Uses the getter's null check, so a NaN-pair tangent becomes a no-argument Cad3DPoint and
        // the spline is never given null.
        spline.setStartTangent(getStartTangent() != null ? new Cad3DPoint(getStartTangent().getX(), getStartTangent().getY()) : new Cad3DPoint());
        spline.setEndTangent(getEndTangent() != null ? new Cad3DPoint(getEndTangent().getX(), getEndTangent().getY()): new Cad3DPoint());
        return spline;
    }
}
