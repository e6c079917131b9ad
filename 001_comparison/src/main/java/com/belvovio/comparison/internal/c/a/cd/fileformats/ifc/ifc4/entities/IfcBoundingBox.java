/*
 * Describes a box by one corner point and three extents, xDim, yDim and zDim. Each value has its
 * own field, with a final getter and setter at orders 0 to 7. setCorner keeps the
 * IfcCartesianPoint reference it receives rather than copying it, so the same point object can be
 * shared with other entities.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cad.runtime.schema.AttributeOrder;
import com.belvovio.comparison.internal.vendor.engine.cad.runtime.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.engine.cad.runtime.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

public class IfcBoundingBox extends IfcGeometricRepresentationItem
{
	private IfcCartesianPoint corner;
	/**
	 * The three extents share the IfcPositiveLengthMeasure type, and the setters store them as
	 * given, with no checks in this class.
	 */
	private IfcPositiveLengthMeasure xDim;
	private IfcPositiveLengthMeasure yDim;
	private IfcPositiveLengthMeasure zDim;

	@AttributeOrder(order = 0)
	@Attribute
	@ExposedName(name = "getCorner")
	public final IfcCartesianPoint getCorner()
	{
		return this.corner;
	}

	@AttributeOrder(order = 1)
	@Attribute
	@ExposedName(name = "setCorner")
	public final void setCorner(IfcCartesianPoint value)
	{
		this.corner = value;
	}

	/**
	 * The extent getters return null until their setters run, and nothing computes a default from
	 * the corner or from the other dimensions.
	 */
	@AttributeOrder(order = 2)
	@Attribute
	@ExposedName(name = "getXDim")
	public final IfcPositiveLengthMeasure getXDim()
	{
		return this.xDim;
	}

	@AttributeOrder(order = 3)
	@Attribute
	@ExposedName(name = "setXDim")
	public final void setXDim(IfcPositiveLengthMeasure value)
	{
		this.xDim = value;
	}

	@AttributeOrder(order = 4)
	@Attribute
	@ExposedName(name = "getYDim")
	public final IfcPositiveLengthMeasure getYDim()
	{
		return this.yDim;
	}

	@AttributeOrder(order = 5)
	@Attribute
	@ExposedName(name = "setYDim")
	public final void setYDim(IfcPositiveLengthMeasure value)
	{
		this.yDim = value;
	}

	@AttributeOrder(order = 6)
	@Attribute
	@ExposedName(name = "getZDim")
	public final IfcPositiveLengthMeasure getZDim()
	{
		return this.zDim;
	}

	@AttributeOrder(order = 7)
	@Attribute
	@ExposedName(name = "setZDim")
	public final void setZDim(IfcPositiveLengthMeasure value)
	{
		this.zDim = value;
	}

}
