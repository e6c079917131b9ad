package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * IfcSoundPowerMeasure.
 */
public class IfcSoundPowerMeasure4X3 implements IIfcType {

	/**
	 * Defaults to 0.0; negative, NaN and infinite values pass through the setter unchanged.
	 */
	private double value;

	/**
	 * The IfcSoundPowerMeasure type is a defined type of sound power measure.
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
