/*
 * Adds an axis placement to IfcSweptSurface4 through one field with a final getter and setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;

public class IfcSurfaceOfRevolution4 extends IfcSweptSurface4 {
	
	/**
	 * The setter stores the reference as given, so passing null clears the axis.
	 */
	private IfcAxis1Placement4 axisPosition;
	
	@MethodMark
    @ModelMethod(index = 0)
	public final IfcAxis1Placement4 getAxisPosition() {
        return this.axisPosition;
	}
	
	@MethodMark
    @ModelMethod(index = 1)
	public final void setAxisPosition(IfcAxis1Placement4 value) {
        this.axisPosition = value;
	}

}
