/*
 * Holds a B-spline curve's degree, control points, curve form, and closed and self-intersect
 * flags, each behind a typed getter and setter marked @Property at orders 2 to 11. Two extra
 * methods at orders 0 and 1 adapt stored data for IBSplineCurve: one views the control-point
 * collection as ICartesianPoint items, and the other unwraps the closed-curve flag to a Boolean.
 * Both read through the getters, so controlPointsList and closedCurve must be set before either
 * method is called.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.lib.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.lib.cad.core.model.IBSplineCurve;
import com.belvovio.comparison.internal.imaging.lib.cad.core.model.ICartesianPoint;
import com.belvovio.comparison.internal.imaging.lib.cad.core.attributes.ItemType;
import com.belvovio.comparison.internal.imaging.lib.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.lib.cad.core.naming.Accessor;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.ifc4.types.IfcBSplineCurveForm;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.ifc4.types.IfcInteger;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.ifc4.types.IfcLogical;

public class IfcBSplineCurve extends IfcBoundedCurve implements IBSplineCurve
{
    private IfcInteger degree;
    private IfcCollection<IfcCartesianPoint> controlPointsList;
    private IfcBSplineCurveForm curveForm;
    private IfcLogical closedCurve;
    private IfcLogical selfIntersect;
    
    // Exposes the control points as interface-typed items
    @Override
    @Order(value=0)
    @Accessor(value="getControlPointsListFromInterface_internalized")
    public final IfcCollection<ICartesianPoint> getControlPointsListFromInterface()
    {
    	// Calls select on the stored collection, passing ICartesianPoint.class and an anonymous
    	// predicate, so a null controlPointsList throws NullPointerException before select runs.
    	return getControlPointsList().select(ICartesianPoint.class, new IfcSelectPredicate()
		{
			@Override
			@Accessor(value="invoke")
			public Object invoke(Object obj)
			{
				// Casts each element to IfcCartesianPoint, so an element of any other type would
				// throw ClassCastException here.
				return toControlPoint((IfcCartesianPoint)obj);
			}
			
			@Accessor(value="invoke")
			public ICartesianPoint toControlPoint(IfcCartesianPoint obj)
			{
				// Returns the same point object, because IfcCartesianPoint is assignable to
				// ICartesianPoint and needs no conversion.
				return obj;
			}
		});
    }
    
    @Override
    @Order(value=1)
    @Accessor(value="getClosedCurveFromInterface_internalized")
    public final Boolean getClosedCurveFromInterface()
    {
    	// Unwraps the IfcLogical through getValue, so if closedCurve was never set, getClosedCurve
    	// returns null and this throws NullPointerException.
    	return getClosedCurve().getValue();
    }

    @Order(value=2)
	@Property
	@Accessor(value="getDegree")
    public final IfcInteger getDegree()
    {
        return this.degree;
    }

    @Order(value=3)
	@Property
	@Accessor(value="setDegree")
    public final void setDegree(IfcInteger value)
    {
        this.degree = value;
    }
    
    /**
     * Returns the stored collection reference, not a copy, so a caller that changes it changes
     * this curve's control points.
     */
    @Order(value=4)
	@Property
	@ItemType(value=IfcCartesianPoint.class)
	@Accessor(value="getControlPointsList")
    public final IfcCollection<IfcCartesianPoint> getControlPointsList()
    {
        return this.controlPointsList;
    }

    @Order(value=5)
	@Property
	@ItemType(value=IfcCartesianPoint.class)
	@Accessor(value="setControlPointsList")
    public final void setControlPointsList(IfcCollection<IfcCartesianPoint> value)
    {
        this.controlPointsList = value;
    }

    @Order(value=6)
	@Property
	@Accessor(value="getCurveForm")
    public final IfcBSplineCurveForm getCurveForm()
    {
        return this.curveForm;
    }

    @Order(value=7)
	@Property
	@Accessor(value="setCurveForm")
    public final void setCurveForm(IfcBSplineCurveForm value)
    {
        this.curveForm = value;
    }

    @Order(value=8)
	@Property
	@Accessor(value="getClosedCurve")
    public final IfcLogical getClosedCurve()
    {
        return this.closedCurve;
    }

    @Order(value=9)
	@Property
	@Accessor(value="setClosedCurve")
    public final void setClosedCurve(IfcLogical value)
    {
        this.closedCurve = value;
    }

    @Order(value=10)
	@Property
	@Accessor(value="getSelfIntersect")
    public final IfcLogical getSelfIntersect()
    {
        return this.selfIntersect;
    }

    @Order(value=11)
	@Property
	@Accessor(value="setSelfIntersect")
    public final void setSelfIntersect(IfcLogical value)
    {
        this.selfIntersect = value;
    }
}
