/*
 * Stores an extrusion direction and a depth on top of IfcSweptSurface4, each in its own field with
 * a final getter and setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLengthMeasure4;

public class IfcSurfaceOfLinearExtrusion4 extends IfcSweptSurface4 {
	
	/**
	 * The direction is an IfcDirection4 entity kept by reference, so the same direction object can
	 * be shared with other entities.
	 */
	private IfcDirection4 extrudedDirection;
	/**
	 * Depth is a plain length measure, unlike the positive measure used for member thickness, so
	 * this class places no sign restriction on it.
	 */
	private IfcLengthMeasure4 depth;
	
	@MethodMark
    @ModelMethod(index = 0)
	public final IfcDirection4 getExtrudedDirection() {
        return this.extrudedDirection;
	}
	
	@MethodMark
    @ModelMethod(index = 1)
	public final void setExtrudedDirection(IfcDirection4 value) {
        this.extrudedDirection = value;
	}
	
	@MethodMark
    @ModelMethod(index = 2)
	public final IfcLengthMeasure4 getDepth() {
        return this.depth;
	}
	
	@MethodMark
    @ModelMethod(index = 3)
	public final void setDepth(IfcLengthMeasure4 value) {
        this.depth = value;
	}
}
