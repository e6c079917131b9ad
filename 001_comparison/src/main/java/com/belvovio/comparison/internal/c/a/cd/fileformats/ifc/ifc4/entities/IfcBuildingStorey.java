/*
 * Holds a single elevation length measure for a building storey, read and written through a final
 * getter at order index 0 and a setter at index 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cad.base.meta.AttributeOrder;
import com.belvovio.comparison.internal.vendor.engine.cad.base.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.engine.cad.base.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcLengthMeasure;

public class IfcBuildingStorey extends IfcSpatialStructureElement
{
	/**
	 * Starts as null; only the setter assigns it, and it applies no range check to the measure.
	 */
	private IfcLengthMeasure elevation;

	@AttributeOrder(index = 0)
	@Attribute
	@ExposedName(name = "getElevation")
	public final IfcLengthMeasure getElevation()
	{
		return elevation;
	}
	
	@AttributeOrder(index = 1)
	@Attribute
	@ExposedName(name = "setElevation")
	public final void setElevation(IfcLengthMeasure value)
	{
		elevation = value;
	}
}
