package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * IfcSectionalAreaIntegralMeasure.
 */
public class IfcSectionalAreaIntegralMeasure4X3 implements IIfcType {

	/**
	 * A primitive double, so a missing value shows up as 0.0 rather than null.
	 */
	private double value;

	/**
	 * The IfcSectionalAreaIntegralMeasure type is a defined type of sectional area integral measure.
	 */

	@ModelMethod(order = 0)
	public final double getValue() {
		return this.value;

	}

	/**
	 * The value is stored without checks; negative and non-finite values are kept.
	 */
	@ModelMethod(order = 1)
	public final void setValue(double value) {
		this.value = value;
	}
}
