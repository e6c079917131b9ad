package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * IfcRotationalStiffnessMeasure.
 */
public class IfcRotationalStiffnessMeasure4X3 implements IIfcType {

	/**
	 * Primitive field, so a measure that was never set reads as 0.0, not as null.
	 */
	private double value;

	/**
	 * The IfcRotationalStiffnessMeasure type is a defined type of rotational stiffness measure.
	 */

	@ModelMethod(order = 0)
	public final double getValue() {
		return this.value;

	}

	/**
	 * No range check: negative, NaN or infinite stiffness values are stored unchanged.
	 */
	@ModelMethod(order = 1)
	public final void setValue(double value) {
		this.value = value;
	}
}
