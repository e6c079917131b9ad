/*
 * Stores the attributes of a B-spline curve (degree, control points, curve form, closed and
 * self-intersect flags) on top of IfcBoundedCurve, and adapts two of them to BSplineCurveAccess.
 * The interface methods read through the concrete getters, so they reflect whatever the setters
 * last stored. Nothing is computed or checked when values are set. Control points are kept once,
 * as an IfcCollection of IfcCartesianPoint, and are re-typed on demand.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.lib.cad.base.annotations.Attribute;
import com.belvovio.comparison.internal.core.lib.cad.base.annotations.ElementType;
import com.belvovio.comparison.internal.core.lib.cad.base.model.AttributeOrder;
import com.belvovio.comparison.internal.core.lib.cad.base.model.BSplineCurveAccess;
import com.belvovio.comparison.internal.core.lib.cad.base.model.CartesianPointAccess;
import com.belvovio.comparison.internal.core.lib.cad.base.naming.ExposedName;
import com.belvovio.comparison.internal.core.lib.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.core.lib.cad.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.core.lib.cad.fileformats.ifc.ifc4.types.IfcBSplineCurveForm;
import com.belvovio.comparison.internal.core.lib.cad.fileformats.ifc.ifc4.types.IfcInteger;
import com.belvovio.comparison.internal.core.lib.cad.fileformats.ifc.ifc4.types.IfcLogical;

public class IfcBSplineCurve extends IfcBoundedCurve implements BSplineCurveAccess {
	private IfcInteger degree;
	private IfcCollection<IfcCartesianPoint> controlPointsList;
	private IfcBSplineCurveForm curveForm;
	private IfcLogical closedCurve;
	private IfcLogical selfIntersect;
	
	/**
	 * Calls select on the stored list with CartesianPointAccess.class and a predicate whose invoke
	 * hands back each point unchanged, so the result holds the same point objects under the
	 * interface type. The control-points list must be set first, because select is called on it
	 * directly and a null field throws NullPointerException.
	 */
	@Override
	@AttributeOrder(order = 0)
	@ExposedName(name = "getControlPointsListFromInterface_internalized")
	public final IfcCollection<CartesianPointAccess> getControlPointsInterface() {
		// Re-types the control points as their interface type
		return this.getControlPointsList().select(CartesianPointAccess.class, new IfcSelectPredicate() {
			@ExposedName(name = "invoke")
			public CartesianPointAccess selectPoint(IfcCartesianPoint x) {
				return x;
			}
			
			@Override
			@ExposedName(name = "invoke")
			public Object invoke(Object x) {
				return selectPoint((IfcCartesianPoint) x);
			}
		});
	}
	
	/**
	 * Unwraps the stored IfcLogical into a Boolean via getValue. closedCurve must be set before
	 * this is called, or the dereference throws NullPointerException.
	 */
	@Override
	@AttributeOrder(order = 1)
	@ExposedName(name = "getClosedCurveFromInterface_internalized")
	public final Boolean getClosedCurveInterface() {
		return this.getClosedCurve().getValue();
	}
	
	@AttributeOrder(order = 2)
	@Attribute
	@ExposedName(name = "getDegree")
	public final IfcInteger getDegree() {
		return this.degree;
	}
	
	@AttributeOrder(order = 3)
	@Attribute
	@ExposedName(name = "setDegree")
	public final void setDegree(IfcInteger value) {
		this.degree = value;
	}
	
	@AttributeOrder(order = 4)
	@Attribute
	@ElementType(type = IfcCartesianPoint.class)
	@ExposedName(name = "getControlPointsList")
	public final IfcCollection<IfcCartesianPoint> getControlPointsList() {
		return this.controlPointsList;
	}
	
	@AttributeOrder(order = 5)
	@Attribute
	@ElementType(type = IfcCartesianPoint.class)
	@ExposedName(name = "setControlPointsList")
	public final void setControlPointsList(IfcCollection<IfcCartesianPoint> value) {
		this.controlPointsList = value;
	}
	
	@AttributeOrder(order = 6)
	@Attribute
	@ExposedName(name = "getCurveForm")
	public final IfcBSplineCurveForm getCurveForm() {
		return this.curveForm;
	}
	
	@AttributeOrder(order = 7)
	@Attribute
	@ExposedName(name = "setCurveForm")
	public final void setCurveForm(IfcBSplineCurveForm value) {
		this.curveForm = value;
	}
	
	@AttributeOrder(order = 8)
	@Attribute
	@ExposedName(name = "getClosedCurve")
	public final IfcLogical getClosedCurve() {
		return this.closedCurve;
	}
	
	@AttributeOrder(order = 9)
	@Attribute
	@ExposedName(name = "setClosedCurve")
	public final void setClosedCurve(IfcLogical value) {
		this.closedCurve = value;
	}
	
	@AttributeOrder(order = 10)
	@Attribute
	@ExposedName(name = "getSelfIntersect")
	public final IfcLogical getSelfIntersect() {
		return this.selfIntersect;
	}
	
	@AttributeOrder(order = 11)
	@Attribute
	@ExposedName(name = "setSelfIntersect")
	public final void setSelfIntersect(IfcLogical value) {
		this.selfIntersect = value;
	}
}
