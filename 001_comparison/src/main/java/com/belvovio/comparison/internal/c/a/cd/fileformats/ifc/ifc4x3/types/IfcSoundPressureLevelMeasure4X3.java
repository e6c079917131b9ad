package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * IfcSoundPressureLevelMeasure.
 */
public class IfcSoundPressureLevelMeasure4X3 implements IIfcType {

	/**
	 * A primitive double, so a level that was never set reads as 0.0, not null.
	 */
	private double value;

	/**
	 * The IfcSoundPressureLevelMeasure type is a defined type of sound pressure level measure.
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
