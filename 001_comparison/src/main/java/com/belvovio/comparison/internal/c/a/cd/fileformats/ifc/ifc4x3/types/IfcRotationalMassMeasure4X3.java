package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * IfcRotationalMassMeasure.
 */
public class IfcRotationalMassMeasure4X3 implements IIfcType {

	/**
	 * Starts at 0.0; any double is accepted as is, including negative, NaN or infinite values.
	 */
	private double value;

	/**
	 * The IfcRotationalMassMeasure type is a defined type of rotational mass measure.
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
