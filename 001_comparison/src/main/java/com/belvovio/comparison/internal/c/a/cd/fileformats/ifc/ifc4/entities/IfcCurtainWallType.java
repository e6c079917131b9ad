/*
 * Models a curtain wall type by adding one predefined type value to IfcBuildingElementType, read
 * and written through a single accessor pair.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.engine.cad.core.schema.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.reflection.ExposedName;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.ifc4.types.IfcCurtainWallTypeEnum;

public class IfcCurtainWallType extends IfcBuildingElementType
{
	private IfcCurtainWallTypeEnum predefinedType;
	
	@AttributeOrder(value = 0)
	@Attribute @ExposedName(value = "getPredefinedType")	
	public final IfcCurtainWallTypeEnum getPredefinedType() {
		return this.predefinedType;
	}
	
	/**
	 * Overwrites the previous value with no check, so passing null clears it.
	 */
	@AttributeOrder(value = 1)
	@Attribute @ExposedName(value = "setPredefinedType")	
	public final void setPredefinedType(IfcCurtainWallTypeEnum value) {
		this.predefinedType = value;
	}
}
