/*
 * Holds one long as an IIfcType value. A getter tagged ModelMethod order 0 reads it and a setter
 * tagged order 1 writes it.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcCardinalPointReference4X3 implements IIfcType {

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

	public IfcCardinalPointReference4X3() {
		super();
	}

}
