/*
 * Stores one slippage length per axis, X, Y and Z, as a structural connection condition. Each
 * value has its own getter and setter, ordered 0 to 5 by axis with the getter first. The three
 * values are unrelated fields, and no method combines or validates them.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.libs.cad.common.schema.AttributeOrder;
import com.belvovio.comparison.internal.shaded.libs.cad.common.attributes.Attribute;
import com.belvovio.comparison.internal.shaded.libs.cad.common.naming.ExposedName;
import com.belvovio.comparison.internal.shaded.libs.cad.fileformats.ifc.ifc4.types.IfcLengthMeasure;

/**
 * Extends IfcStructuralConnectionCondition with three length attributes.
 */
public class IfcSlippageConnectionCondition extends IfcStructuralConnectionCondition
{
	/**
	 * Each axis stays null until it is set, so a caller must treat a missing value per axis rather
	 * than per condition.
	 */
	private IfcLengthMeasure slippageX;
	private IfcLengthMeasure slippageY;
	private IfcLengthMeasure slippageZ;

	/**
	 * X takes 0 and 1, Y takes 2 and 3, and Z takes 4 and 5.
	 */
	@AttributeOrder(value = 0)
	@Attribute
	@ExposedName(value = "getSlippageX")
	public final IfcLengthMeasure getSlippageX()
	{
		return this.slippageX;
	}

	@AttributeOrder(value = 1)
	@Attribute
	@ExposedName(value = "setSlippageX")
	public final void setSlippageX(IfcLengthMeasure value)
	{
		this.slippageX = value;
	}

	@AttributeOrder(value = 2)
	@Attribute
	@ExposedName(value = "getSlippageY")
	public final IfcLengthMeasure getSlippageY()
	{
		return this.slippageY;
	}

	@AttributeOrder(value = 3)
	@Attribute
	@ExposedName(value = "setSlippageY")
	public final void setSlippageY(IfcLengthMeasure value)
	{
		this.slippageY = value;
	}

	@AttributeOrder(value = 4)
	@Attribute
	@ExposedName(value = "getSlippageZ")
	public final IfcLengthMeasure getSlippageZ()
	{
		return this.slippageZ;
	}

	@AttributeOrder(value = 5)
	@Attribute
	@ExposedName(value = "setSlippageZ")
	public final void setSlippageZ(IfcLengthMeasure value)
	{
		this.slippageZ = value;
	}
}
