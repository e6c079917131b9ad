/*
 * Stores the directrix curve, the outer and inner radius, and the start and end parameters of a
 * swept-disk solid, and exposes the curve and both radii through SweptDiskSolidAccess. The
 * interface methods read the stored fields through the typed getters and turn the radius wrappers
 * into plain doubles. The start and end parameters have only getters and setters and are not part
 * of the interface view.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.shared.cad.common.model.AttributeOrder;
import com.belvovio.comparison.internal.core.shared.cad.common.model.CurveAccess;
import com.belvovio.comparison.internal.core.shared.cad.common.model.SweptDiskSolidAccess;
import com.belvovio.comparison.internal.core.shared.cad.common.attributes.Attribute;
import com.belvovio.comparison.internal.core.shared.cad.common.naming.ExposedName;
import com.belvovio.comparison.internal.core.shared.cad.fileformats.ifc.ifc4.types.IfcParameterValue;
import com.belvovio.comparison.internal.core.shared.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

public class IfcSweptDiskSolid extends IfcSolidModel implements SweptDiskSolidAccess
{
	private IfcCurve directrix;
	private IfcPositiveLengthMeasure radius;
	private IfcPositiveLengthMeasure innerRadius;
	private IfcParameterValue startParam;
	private IfcParameterValue endParam;

	@Override
	@AttributeOrder(value = 0)
	@ExposedName(value = "getDirectrixFromInterface_internalized")
	public final CurveAccess directrixForInterface()
	{
		return this.getDirectrix();
	}
	
	
	/**
	 * Requires the radius to be set: the double is reached through two chained getValue calls with
	 * no null check.
	 */
	@Override
	@AttributeOrder(value = 1)
	@ExposedName(value = "getRadiusFromInterface_internalized")
	public final double radiusValue()
	{
		return this.getRadius().getValue().getValue();
	}
	
	
	// A missing inner radius counts as 0.
	@Override
	@AttributeOrder(value = 2)
	@ExposedName(value = "getInnerRadiusFromInterface_internalized")
	public final double innerRadiusValue()
	{
		// Example: with an inner radius of 2.5 set, the result is 2.5; after setInnerRadius(null),
		// the result is 0.0.
		return this.getInnerRadius() == null ? 0.0d :this.getInnerRadius().getValue().getValue();
	}
	
	/**
	 * Returns the same object that directrixForInterface hands out as a CurveAccess.
	 */
	@AttributeOrder(value = 4)
	@Attribute
	@ExposedName(value = "getDirectrix")
	public final IfcCurve getDirectrix()
	{
		return this.directrix;
	}
	
	@AttributeOrder(value = 5)
	@Attribute
	@ExposedName(value = "setDirectrix") 
	public final void setDirectrix(IfcCurve value)
	{
		this.directrix = value;
	}
	@AttributeOrder(value = 6)
	@Attribute
	@ExposedName(value = "getRadius")
	public final IfcPositiveLengthMeasure getRadius()
	{
		return this.radius;
	}
	
	@AttributeOrder(value = 7)
	@Attribute
	@ExposedName(value = "setRadius") 
	public final void setRadius(IfcPositiveLengthMeasure value)
	{
		this.radius = value;
	}
	@AttributeOrder(value = 8)
	@Attribute
	@ExposedName(value = "getInnerRadius")
	public final IfcPositiveLengthMeasure getInnerRadius()
	{
		return this.innerRadius;
	}
	
	@AttributeOrder(value = 9)
	@Attribute
	@ExposedName(value = "setInnerRadius") 
	public final void setInnerRadius(IfcPositiveLengthMeasure value)
	{
		this.innerRadius = value;
	}
	/**
	 * The start and end parameters are stored as given; nothing here compares them with each other
	 * or checks them against the directrix.
	 */
	@AttributeOrder(value = 10)
	@Attribute
	@ExposedName(value = "getStartParam")
	public final IfcParameterValue getStartParam()
	{
		return this.startParam;
	}
	
	@AttributeOrder(value = 11)
	@Attribute
	@ExposedName(value = "setStartParam") 
	public final void setStartParam(IfcParameterValue value)
	{
		this.startParam = value;
	}
	@AttributeOrder(value = 12)
	@Attribute
	@ExposedName(value = "getEndParam")
	public final IfcParameterValue getEndParam()
	{
		return this.endParam;
	}
	
	@AttributeOrder(value = 13)
	@Attribute
	@ExposedName(value = "setEndParam") 
	public final void setEndParam(IfcParameterValue value)
	{
		this.endParam = value;
	}
}
