package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * IfcSoundPowerLevelMeasure.
 */
public class IfcSoundPowerLevelMeasure4X3 implements IIfcType {

	/**
	 * The level is kept as given; no conversion or range check applies, so 0.0 means unset or
	 * zero.
	 */
	private double value;

	/**
	 * The IfcSoundPowerLevelMeasure type is a defined type of sound power level measure.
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
