/*
 * Adds a single predefined-type enumeration to IfcBuildingElement for a beam occurrence, held in
 * one field behind a final getter and setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.lib.cad.base.annotations.Attribute;
import com.belvovio.comparison.internal.core.lib.cad.base.model.AttributeOrder;
import com.belvovio.comparison.internal.core.lib.cad.base.naming.ExposedName;
import com.belvovio.comparison.internal.core.lib.cad.fileformats.ifc.ifc4.types.IfcBeamTypeEnum;

public class IfcBeam extends IfcBuildingElement {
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
