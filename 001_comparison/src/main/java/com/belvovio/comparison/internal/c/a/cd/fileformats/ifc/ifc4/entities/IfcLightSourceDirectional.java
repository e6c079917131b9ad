/*
 * Adds to the inherited light-source attributes a single IfcDirection orientation in a field with
 * a getter and setter. Its AttributeOrder numbers start at 0, as do those of the inherited name
 * accessors.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.external.libs.cad.core.ordering.AttributeOrder;
import com.belvovio.comparison.internal.external.libs.cad.core.metadata.Attribute;
import com.belvovio.comparison.internal.external.libs.cad.core.interop.ExposedName;

public class IfcLightSourceDirectional extends IfcLightSource
{
	private IfcDirection orientation;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getOrientation")
    public final IfcDirection getOrientation()
	{
		return this.orientation;
	}

	@AttributeOrder(value = 1)
	@Attribute
    @ExposedName(value = "setOrientation")
    public final void setOrientation(IfcDirection value)
	{
		this.orientation = value;
	}

}
