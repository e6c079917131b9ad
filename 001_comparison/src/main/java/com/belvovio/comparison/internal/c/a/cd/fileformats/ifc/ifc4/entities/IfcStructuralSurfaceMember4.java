/*
 * Stores a surface member's predefined type and thickness on top of what IfcStructuralMember4
 * supplies. Both values live in private fields reached only through final accessor pairs.
 * Subclasses such as IfcStructuralSurfaceMemberVarying4 therefore inherit them but cannot override
 * how they are read or set.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcStructuralSurfaceMemberTypeEnum4;

public class IfcStructuralSurfaceMember4 extends IfcStructuralMember4 {
	
	private IfcStructuralSurfaceMemberTypeEnum4 predefinedType;
	/**
	 * The field is typed as a positive length measure, but the setter does no check of its own and
	 * accepts null.
	 */
	private IfcPositiveLengthMeasure4 thickness;
	
	@MethodMark
    @ModelMethod(index = 0)
	public final IfcStructuralSurfaceMemberTypeEnum4 getPredefinedType() {
        return this.predefinedType;
	}
	
	@MethodMark
    @ModelMethod(index = 1)
	public final void setPredefinedType(IfcStructuralSurfaceMemberTypeEnum4 value) {
        this.predefinedType = value;
	}
	
	@MethodMark
    @ModelMethod(index = 2)
	public final IfcPositiveLengthMeasure4 getThickness() {
        return this.thickness;
	}
	
	@MethodMark
    @ModelMethod(index = 3)
	public final void setThickness(IfcPositiveLengthMeasure4 value) {
        this.thickness = value;
	}

}
