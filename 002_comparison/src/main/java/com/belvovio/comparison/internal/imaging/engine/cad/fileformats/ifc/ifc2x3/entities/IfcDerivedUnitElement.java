/*
 * Pairs one named unit with an integer exponent, each read and written through getter and setter
 * pairs ordered 0 to 3.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.core.lang.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.IfcEntityBase;

public class IfcDerivedUnitElement extends IfcEntityBase
{
	private IfcNamedUnit unit;

	@Order(value = 0)
	@Property
	@Accessor(value = "getUnit")
	public final IfcNamedUnit getUnit()
	{
		return unit;
	}

	@Order(value = 1)
	@Property
	@Accessor(value = "setUnit")
	public final void setUnit(IfcNamedUnit value)
	{
		unit = value;
	}

	/**
	 * A primitive long, so it reads 0 until setExponent is called and can never be null; negative
	 * values and any others are stored unchanged.
	 */
	private long exponent;

	@Order(value = 2)
	@Property
	@Accessor(value = "getExponent")
	public final long getExponent()
	{
		return exponent;
	}

	@Order(value = 3)
	@Property
	@Accessor(value = "setExponent")
	public final void setExponent(long value)
	{
		exponent = value;
	}
}
