/*
 * Wraps one double value behind a getter and setter, which ModelMethod tags with order 0 and order
 * 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcWarpingMomentMeasure4 implements IIfcType {
    /**
     * Holds 0.0 until setValue is called; setValue stores negative values as given.
     */
    private double value;

    @ModelMethod(order = 0)
	public final double getValue() {
		return value;
	}
    @ModelMethod(order = 1)
	public final void setValue(double value) {
		this.value = value;
	}

}
