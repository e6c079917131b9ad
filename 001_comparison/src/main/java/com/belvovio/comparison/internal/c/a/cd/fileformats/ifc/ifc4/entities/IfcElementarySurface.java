/*
 * Abstract surface base that holds one 3D axis placement for its subclasses; the final getter and
 * setter read and write the field directly.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.shaded.lib.cad.core.annotations.Attribute;
import com.belvovio.comparison.internal.shaded.lib.cad.core.interop.ExposedName;

public abstract class IfcElementarySurface extends IfcSurface
{
	// Constructors
	public IfcElementarySurface()
	{
	}
	
	
	// Properties
	private IfcAxis2Placement3D position;
	
	public final @AttributeOrder(0) @Attribute @ExposedName("getPosition") IfcAxis2Placement3D getPosition()
	{
		return this.position;
	}
	
	public final @AttributeOrder(1) @Attribute @ExposedName("setPosition") void setPosition(IfcAxis2Placement3D value)
	{
		// No check is made: null is accepted and stored, and getPosition returns it unchanged.
		this.position = value;
	}
}
