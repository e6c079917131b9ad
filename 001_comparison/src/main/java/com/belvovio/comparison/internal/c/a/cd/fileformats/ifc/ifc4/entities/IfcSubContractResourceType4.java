/*
 * Type-level counterpart of IfcSubContractResource4 that stores the same predefined subcontract
 * enum while extending IfcConstructionResourceType4.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcSubContractResourceTypeEnum4;

public class IfcSubContractResourceType4 extends IfcConstructionResourceType4 {
	
	/**
	 * The value is stored without checks: the setter accepts null and the getter hands it back as
	 * is.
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
