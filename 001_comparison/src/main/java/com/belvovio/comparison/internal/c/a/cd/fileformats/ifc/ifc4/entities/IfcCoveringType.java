/*
 * Models a covering type that stores only a predefined type value, set and read through one setter
 * and getter pair.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.engine.cad.core.schema.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.reflection.ExposedName;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.ifc4.types.IfcCoveringTypeEnum;

public class IfcCoveringType extends IfcBuildingElementType
{
	/**
	 * Uses the same IfcCoveringTypeEnum as IfcCovering, so an occurrence and its type draw from
	 * one set of values. The field is null until set.
	 */
	private IfcCoveringTypeEnum predefinedType;
	
	@AttributeOrder(value = 0)
	@Attribute @ExposedName(value = "getPredefinedType")	
	public final IfcCoveringTypeEnum getPredefinedType() {
		return this.predefinedType;
	}
	
	@AttributeOrder(value = 1)
	@Attribute @ExposedName(value = "setPredefinedType")	
	public final void setPredefinedType(IfcCoveringTypeEnum value) {
		this.predefinedType = value;
	}
}
