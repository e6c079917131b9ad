/*
 * Holds one long as an IIfcType value, exposed through a getter tagged ModelMethod order 0 and a
 * setter tagged order 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcBinary4X3 implements IIfcType {

	@ModelMethod(order = 0)
	public final long getValue() {
		return value;
	}

	@ModelMethod(order = 1)
	public final void setValue(long value) {
		this.value = value;

	}

	/**
	 * Starts at 0 until setValue runs.
	 */
	private long value;

	public IfcBinary4X3() {
		super();
	}

}
