package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.modules.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.bundled.modules.cad.core.annotations.Attribute;
import com.belvovio.comparison.internal.bundled.modules.cad.core.reflection.ExposedName;
import com.belvovio.comparison.internal.bundled.modules.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

/**
 * Rounded rectangle profile definition, defined by its width and height and a fillet arc radius.
 */
public class IfcRoundedRectangleProfileDef extends IfcRectangleProfileDef
{
	/**
	 * The radius is not checked against the inherited width and height. With a width of 100, a
	 * radius above 50 is still stored as given.
	 */
	private IfcPositiveLengthMeasure roundingRadius;
	
	/**
     * Gets the radius of the rounded arc added at each of the four corners of the rectangular shape.
     */
	@AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getRoundingRadius")
	public final IfcPositiveLengthMeasure getRoundingRadius()
	{
		return roundingRadius;
	}
    /**
     * Sets the radius of the rounded arc added at each of the four corners of the rectangular shape.
     */
	@AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setRoundingRadius")
	public final void setRoundingRadius(IfcPositiveLengthMeasure roundingRadius)
	{
		this.roundingRadius = roundingRadius;
	}
}
