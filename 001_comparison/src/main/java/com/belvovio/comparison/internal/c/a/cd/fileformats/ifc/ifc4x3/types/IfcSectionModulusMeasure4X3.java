package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * IfcSectionModulusMeasure.
 */
public class IfcSectionModulusMeasure4X3 implements IIfcType {

	/**
	 * Defaults to 0.0, so a section modulus that was never set cannot be told apart from a real
	 * zero.
	 */
	private double value;

	/**
	 * The IfcSectionModulusMeasure type is a defined type of section modulus measure.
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
