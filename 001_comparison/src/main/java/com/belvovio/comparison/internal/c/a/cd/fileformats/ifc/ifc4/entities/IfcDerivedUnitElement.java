/*
 * Pairs a named unit with an int exponent, each in a private field with a final getter and setter
 * numbered 0 to 3 by @AttributeOrder; IfcDerivedUnit holds a collection of these.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cd.common.model.AttributeOrder;
import com.belvovio.comparison.internal.vendor.engine.cd.common.serialization.Attribute;
import com.belvovio.comparison.internal.vendor.engine.cd.common.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.engine.cd.fileformats.ifc.IfcEntity;

public class IfcDerivedUnitElement extends IfcEntity
{
	private IfcNamedUnit unit;
	/**
	 * A primitive, so an element never given an exponent reads 0, not null; negative values such
	 * as -2 are stored as passed.
	 */
	private int exponent;

	@AttributeOrder(order = 0)
	@Attribute
	@ExposedName(name = "getUnit")
	public final IfcNamedUnit getUnit()
	{
		return this.unit;
	}

	@AttributeOrder(order = 1)
	@Attribute
	@ExposedName(name = "setUnit")
	public final void setUnit(IfcNamedUnit unit)
	{
		this.unit = unit;
	}

	@AttributeOrder(order = 2)
	@Attribute
	@ExposedName(name = "getExponent")
	public final int getExponent()
	{
		return this.exponent;
	}

	@AttributeOrder(order = 3)
	@Attribute
	@ExposedName(name = "setExponent")
	public final void setExponent(int exponent)
	{
		this.exponent = exponent;
	}
}
