/*
 * Wraps one long value behind a getter and setter, which ModelMethod tags with order 0 and order
 * 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcTimeStamp4 implements IIfcType {
    /**
     * Holds 0 until setValue is called, since Java defaults a long field to zero.
     */
    private long value;

    @ModelMethod(order = 0)
	public final long getValue() {
		return value;
	}
    @ModelMethod(order = 1)
	public final void setValue(long value) {
		this.value = value;
	}

}
