/*
 * Element type that records a single predefined assembly kind through a plain getter and setter
 * over one field, with no checks and no derived values.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.shaded.lib.cad.core.annotations.Attribute;
import com.belvovio.comparison.internal.shaded.lib.cad.core.interop.ExposedName;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.ifc4.types.IfcElementAssemblyTypeEnum;

public class IfcElementAssemblyType extends IfcElementType
{
	// Constructors
	public IfcElementAssemblyType()
	{
	}
	
	
	// Properties
	/** Identification of a pre-defined assembly type. */
	private IfcElementAssemblyTypeEnum predefinedType;
	
	/** Identification of a pre-defined assembly type. */
	public final @AttributeOrder(0) @Attribute @ExposedName("getPredefinedType") IfcElementAssemblyTypeEnum getPredefinedType()
	{
		// Returns the stored value directly, which is null until setPredefinedType has been
		// called.
		return this.predefinedType;
	}
	
	/** Identification of a pre-defined assembly type. */
	public final @AttributeOrder(1) @Attribute @ExposedName("setPredefinedType") void setPredefinedType(IfcElementAssemblyTypeEnum value)
	{
		// Stores the value as given; null is accepted and not checked against any list of kinds.
		this.predefinedType = value;
	}
}
