/*
 * Holds the attributes of a B-spline surface: a degree for each of the u and v parameter
 * directions, a two-dimensional grid of control points, a surface form and three logical flags.
 * Being abstract, it is instantiated only through subclasses such as IfcBSplineSurfaceWithKnots,
 * which adds knot data. Unlike the curve classes, it implements no access interface, so callers
 * read the raw IFC types through the final getters.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.lib.cad.base.annotations.Attribute;
import com.belvovio.comparison.internal.core.lib.cad.base.annotations.ElementType;
import com.belvovio.comparison.internal.core.lib.cad.base.model.AttributeOrder;
import com.belvovio.comparison.internal.core.lib.cad.base.naming.ExposedName;
import com.belvovio.comparison.internal.core.lib.cad.fileformats.ifc.IfcCollection2D;
import com.belvovio.comparison.internal.core.lib.cad.fileformats.ifc.ifc4.types.IfcBSplineSurfaceForm;
import com.belvovio.comparison.internal.core.lib.cad.fileformats.ifc.ifc4.types.IfcInteger;
import com.belvovio.comparison.internal.core.lib.cad.fileformats.ifc.ifc4.types.IfcLogical;

/**
 * Subclasses reach these fields only through the final accessors and cannot override them.
 */
public abstract class IfcBSplineSurface extends IfcBoundedSurface {
	private IfcInteger uDegree;
	private IfcInteger vDegree;
	/**
	 * Uses IfcCollection2D rather than IfcCollection because, in the IFC4 schema, surface control
	 * points form a list of lists spanning both parameter directions.
	 */
	private IfcCollection2D<IfcCartesianPoint> controlPointsList;
	private IfcBSplineSurfaceForm surfaceForm;
	/**
	 * Closure is tracked as one IfcLogical per direction, so a surface can be recorded as closed
	 * in u and open in v, or the reverse.
	 */
	private IfcLogical uClosed;
	private IfcLogical vClosed;
	private IfcLogical selfIntersect;
	
	@Attribute
	@AttributeOrder(order = 0)
	@ExposedName(name = "getUDegree")
	public final IfcInteger getUDegree() {
		return this.uDegree;
	}
	
	@Attribute
	@AttributeOrder(order = 1)
	@ExposedName(name = "setUDegree")
	public final void setUDegree(IfcInteger value) {
		this.uDegree = value;
	}
	
	@AttributeOrder(order = 2)
	@Attribute
	@ExposedName(name = "getVDegree")
	public final IfcInteger getVDegree() {
		return this.vDegree;
	}
	
	@AttributeOrder(order = 3)
	@Attribute
	@ExposedName(name = "setVDegree")
	public final void setVDegree(IfcInteger value) {
		this.vDegree = value;
	}
	
	@AttributeOrder(order = 4)
	@Attribute
	@ElementType(type = IfcCartesianPoint.class)
	@ExposedName(name = "getControlPointsList")
	public final IfcCollection2D<IfcCartesianPoint> getControlPointsList() {
		return this.controlPointsList;
	}
	
	@AttributeOrder(order = 5)
	@Attribute
	@ElementType(type = IfcCartesianPoint.class)
	@ExposedName(name = "setControlPointsList")
	public final void setControlPointsList(IfcCollection2D<IfcCartesianPoint> value) {
		this.controlPointsList = value;
	}
	
	@AttributeOrder(order = 6)
	@Attribute
	@ExposedName(name = "getSurfaceForm")
	public final IfcBSplineSurfaceForm getSurfaceForm() {
		return this.surfaceForm;
	}
	
	@AttributeOrder(order = 7)
	@Attribute
	@ExposedName(name = "setSurfaceForm")
	public final void setSurfaceForm(IfcBSplineSurfaceForm value) {
		this.surfaceForm = value;
	}
	
	@AttributeOrder(order = 8)
	@Attribute
	@ExposedName(name = "getUClosed")
	public final IfcLogical getUClosed() {
		return this.uClosed;
	}
	
	@AttributeOrder(order = 9)
	@Attribute
	@ExposedName(name = "setUClosed")
	public final void setUClosed(IfcLogical value) {
		this.uClosed = value;
	}
	
	@AttributeOrder(order = 10)
	@Attribute
	@ExposedName(name = "getVClosed")
	public final IfcLogical getVClosed() {
		return this.vClosed;
	}
	
	@AttributeOrder(order = 11)
	@Attribute
	@ExposedName(name = "setVClosed")
	public final void setVClosed(IfcLogical value) {
		this.vClosed = value;
	}
	
	@AttributeOrder(order = 12)
	@Attribute
	@ExposedName(name = "getSelfIntersect")
	public final IfcLogical getSelfIntersect() {
		return this.selfIntersect;
	}
	
	@AttributeOrder(order = 13)
	@Attribute
	@ExposedName(name = "setSelfIntersect")
	public final void setSelfIntersect(IfcLogical value) {
		this.selfIntersect = value;
	}
}
