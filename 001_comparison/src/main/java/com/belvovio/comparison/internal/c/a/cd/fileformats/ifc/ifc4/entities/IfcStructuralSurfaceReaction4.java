/*
 * Adds a predefined surface activity type to the reaction it extends, kept in one field behind a
 * final getter and setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcStructuralSurfaceActivityTypeEnum4;

public class IfcStructuralSurfaceReaction4 extends IfcStructuralReaction4 {
	
	/**
	 * It shares its enum type with IfcStructuralSurfaceAction4, so actions and reactions on
	 * surfaces draw from the same set of activity values.
	 */
	private IfcStructuralSurfaceActivityTypeEnum4 predefinedType;
	
	@MethodMark
    @ModelMethod(index = 0)
	public final IfcStructuralSurfaceActivityTypeEnum4 getPredefinedType() {
        return this.predefinedType;
	}
	
	@MethodMark
    @ModelMethod(index = 1)
	public final void setPredefinedType(IfcStructuralSurfaceActivityTypeEnum4 value) {
        this.predefinedType = value;
	}
}
