/*
 * Wraps an IfcLabel4X3 reference as an IIfcType value, with the getter tagged ModelMethod order 0
 * and the setter tagged order 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcBoxAlignment4X3 implements IIfcType {

	@ModelMethod(order = 0)
	public final IfcLabel4X3 getValue() {
		return value;
	}

	@ModelMethod(order = 1)
	public final void setValue(IfcLabel4X3 value) {
		this.value = value;

	}

	/**
	 * Stays null until setValue is called, so getValue may return null; the setter stores the
	 * given reference as is.
	 */
	private IfcLabel4X3 value;

	public IfcBoxAlignment4X3() {
		super();
	}

}
