/*
 * Holds an IfcCollection of Double as an IIfcType value. Both accessors carry MethodClassTag with
 * targetType double.class alongside ModelMethod orders 0 and 1. The tag records the element type
 * at runtime, where generic erasure hides it from the signature itself.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

public class IfcComplexNumber4X3 implements IIfcType {

	@MethodClassTag(targetType = double.class)
	@ModelMethod(order = 0)
	public final IfcCollection<Double> getValue() {
		return value;
	}

	@MethodClassTag(targetType = double.class)
	@ModelMethod(order = 1)
	public final void setValue(IfcCollection<Double> value) {
		this.value = value;

	}

	/**
	 * Stays null until set. The setter keeps the caller's collection object itself, so later
	 * changes made through that reference show up through getValue.
	 */
	private IfcCollection<Double> value;

	public IfcComplexNumber4X3() {
		super();
	}

}
