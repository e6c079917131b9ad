/*
 * Carries a predefined subcontract resource type on top of IfcConstructionResource4 through one
 * field and a final getter and setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcSubContractResourceTypeEnum4;

public class IfcSubContractResource4 extends IfcConstructionResource4 {
	
	/**
	 * This is the same enum type that IfcSubContractResourceType4 holds, but nothing here makes
	 * the two values agree.
	 */
	private IfcSubContractResourceTypeEnum4 predefinedType;
	
	@MethodMark
    @ModelMethod(index = 0)
	public final IfcSubContractResourceTypeEnum4 getPredefinedType() {
        return this.predefinedType;
	}
	
	@MethodMark
    @ModelMethod(index = 1)
	public final void setPredefinedType(IfcSubContractResourceTypeEnum4 value) {
        this.predefinedType = value;
	}
}
