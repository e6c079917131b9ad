package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * IfcShearModulusMeasure.
 */
public class IfcShearModulusMeasure4X3 implements IIfcType {

	/**
	 * Defaults to 0.0 until set; any double, including NaN, is accepted unchanged.
	 */
	private double value;

	/**
	 * The IfcShearModulusMeasure type is a defined type of shear modulus measure.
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
