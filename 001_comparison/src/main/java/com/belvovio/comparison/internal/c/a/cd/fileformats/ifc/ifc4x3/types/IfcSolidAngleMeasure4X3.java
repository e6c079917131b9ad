package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * IfcSolidAngleMeasure.
 */
public class IfcSolidAngleMeasure4X3 implements IIfcType {

	/**
	 * Primitive double, so an unset solid angle reads as 0.0 and is never null.
	 */
	private double value;

	/**
	 * The IfcSolidAngleMeasure type is a defined type of solid angle measure.
	 */

	@ModelMethod(order = 0)
	public final double getValue() {
		return this.value;

	}

	@ModelMethod(order = 1)
	public final void setValue(double value) {
		this.value = value;
	}
}
