/*
 * Holds one boolean as an IIfcType value, read through a getter tagged ModelMethod order 0 and
 * written through a setter tagged order 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcBoolean4X3 implements IIfcType {

	@ModelMethod(order = 0)
	public final boolean getValue() {
		return value;
	}

	@ModelMethod(order = 1)
	public final void setValue(boolean value) {
		this.value = value;

	}

	/**
	 * Starts false until setValue runs.
	 */
	private boolean value;

	public IfcBoolean4X3() {
		super();
	}

}
