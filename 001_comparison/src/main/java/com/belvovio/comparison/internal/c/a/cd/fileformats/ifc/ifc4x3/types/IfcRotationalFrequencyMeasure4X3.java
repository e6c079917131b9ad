package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * IfcRotationalFrequencyMeasure.
 */
public class IfcRotationalFrequencyMeasure4X3 implements IIfcType {

	/**
	 * A primitive double, so an unset measure reads as 0.0 and is never null.
	 */
	private double value;

	/**
	 * The IfcRotationalFrequencyMeasure type is a defined type of rotational frequency measure.
	 */

	@ModelMethod(order = 0)
	public final double getValue() {
		return this.value;

	}

	/**
	 * Order 1 ranks the setter after the getter, which has order 0.
	 */
	@ModelMethod(order = 1)
	public final void setValue(double value) {
		this.value = value;
	}

}
