/*
 * Gives the flow-terminal type object a predefined-type attribute of IfcLightFixtureTypeEnum, the
 * same enum IfcLightFixture uses, stored in a field behind a final getter/setter pair.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.external.libs.cad.core.ordering.AttributeOrder;
import com.belvovio.comparison.internal.external.libs.cad.core.metadata.Attribute;
import com.belvovio.comparison.internal.external.libs.cad.core.interop.ExposedName;
import com.belvovio.comparison.internal.external.libs.cad.fileformats.ifc.ifc4.types.IfcLightFixtureTypeEnum;

public class IfcLightFixtureType extends IfcFlowTerminalType
{
	/**
	 * Starts as null, and the setter stores any given value, null included, without checks.
	 */
	private IfcLightFixtureTypeEnum predefinedType;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getPredefinedType")
    public final IfcLightFixtureTypeEnum getPredefinedType()
	{
		return this.predefinedType;
	}

	@AttributeOrder(value = 1)
	@Attribute
    @ExposedName(value = "setPredefinedType")
    public final void setPredefinedType(IfcLightFixtureTypeEnum value)
	{
		this.predefinedType = value;
	}

}
