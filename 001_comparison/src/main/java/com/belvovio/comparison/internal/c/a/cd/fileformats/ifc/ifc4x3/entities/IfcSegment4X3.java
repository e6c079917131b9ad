/*
 * Abstract base that adds a single transition code, with no checks, to the geometric
 * representation items derived from it.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcTransitionCode4X3;

public abstract class IfcSegment4X3 extends IfcGeometricRepresentationItem4X3
{
	private IfcTransitionCode4X3 transition;

	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 0)
	public final IfcTransitionCode4X3 getTransition()
	{
		return this.transition;
	}

	/**
	 * Accepts any value, null included, and the field keeps it until the next call.
	 */
	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 1)
	public final void setTransition(IfcTransitionCode4X3 value)
	{
		this.transition = value;
	}
}
