/*
 * Carries the beam type enumeration on a type-level element, extending IfcBuildingElementType with
 * one field and its final accessors.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.lib.cad.base.annotations.Attribute;
import com.belvovio.comparison.internal.core.lib.cad.base.model.AttributeOrder;
import com.belvovio.comparison.internal.core.lib.cad.base.naming.ExposedName;
import com.belvovio.comparison.internal.core.lib.cad.fileformats.ifc.ifc4.types.IfcBeamTypeEnum;

public class IfcBeamType extends IfcBuildingElementType {
	private IfcBeamTypeEnum predefinedType;
	
	@AttributeOrder(order = 0)
	@Attribute
	@ExposedName(name = "getPredefinedType")
	public final IfcBeamTypeEnum getPredefinedType() {
		return this.predefinedType;
	}
	
	@AttributeOrder(order = 1)
	@Attribute
	@ExposedName(name = "setPredefinedType")
	public final void setPredefinedType(IfcBeamTypeEnum value) {
		this.predefinedType = value;
	}
}
