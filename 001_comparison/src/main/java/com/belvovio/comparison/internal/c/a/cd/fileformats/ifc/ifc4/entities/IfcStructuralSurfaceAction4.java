/*
 * Holds two values that a surface action adds to the structural action it extends: a
 * projected-or-true-length enum value and a surface activity type. Each value sits in a plain
 * field behind a final getter and setter. Neither accessor validates anything, so null is stored
 * and returned unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcProjectedOrTrueLengthEnum4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcStructuralSurfaceActivityTypeEnum4;

public class IfcStructuralSurfaceAction4 extends IfcStructuralAction4 {
	
	private IfcProjectedOrTrueLengthEnum4 projectedOrTrue;
	/**
	 * This uses the same enum type as IfcStructuralSurfaceReaction4's field of the same name.
	 */
	private IfcStructuralSurfaceActivityTypeEnum4 predefinedType;
	
	/**
	 * The ModelMethod indexes count up from 0 through the getters and setters in declaration
	 * order.
	 */
	@MethodMark
    @ModelMethod(index = 0)
	public final IfcProjectedOrTrueLengthEnum4 getProjectedOrTrue() {
        return this.projectedOrTrue;
	}
	
	@MethodMark
    @ModelMethod(index = 1)
	public final void setProjectedOrTrue(IfcProjectedOrTrueLengthEnum4 value) {
        this.projectedOrTrue = value;
	}
	
	@MethodMark
    @ModelMethod(index = 2)
	public final IfcStructuralSurfaceActivityTypeEnum4 getPredefinedType() {
        return this.predefinedType;
	}
	
	@MethodMark
    @ModelMethod(index = 3)
	public final void setPredefinedType(IfcStructuralSurfaceActivityTypeEnum4 value) {
        this.predefinedType = value;
	}
	
}
