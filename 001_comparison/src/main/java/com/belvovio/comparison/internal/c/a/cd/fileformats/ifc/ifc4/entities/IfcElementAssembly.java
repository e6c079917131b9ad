package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.shaded.lib.cad.core.annotations.Attribute;
import com.belvovio.comparison.internal.shaded.lib.cad.core.interop.ExposedName;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.ifc4.types.IfcAssemblyPlaceEnum;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.ifc4.types.IfcElementAssemblyTypeEnum;

/**
 * Assembly element with a placement enum and a predefined type enum. Both fields start null and
 * stay null until their setters are called.
 */
public class IfcElementAssembly extends IfcElement
{
	// Constructors
	public IfcElementAssembly()
	{
	}
	
	
	// Properties
	/** Enumeration stating the typical physical location of the assembly where it is installed. */
	private IfcAssemblyPlaceEnum assemblyPlace;
	
	/** Identification of a pre-defined assembly type. */
	private IfcElementAssemblyTypeEnum predefinedType;
	
	/** Enumeration stating the typical physical location of the assembly where it is installed. */
	public final @AttributeOrder(0) @Attribute @ExposedName("getAssemblyPlace") IfcAssemblyPlaceEnum getAssemblyPlace()
	{
		return this.assemblyPlace;
	}
	
	/** Enumeration stating the typical physical location of the assembly where it is installed. */
	public final @AttributeOrder(1) @Attribute @ExposedName("setAssemblyPlace") void setAssemblyPlace(IfcAssemblyPlaceEnum value)
	{
		// Stored as given. Nothing here checks that the assembly place and the predefined type
		// agree with each other.
		this.assemblyPlace = value;
	}
	
	/** Identification of a pre-defined assembly type. */
	public final @AttributeOrder(2) @Attribute @ExposedName("getPredefinedType") IfcElementAssemblyTypeEnum getPredefinedType()
	{
		return this.predefinedType;
	}
	
	/** Identification of a pre-defined assembly type. */
	public final @AttributeOrder(3) @Attribute @ExposedName("setPredefinedType") void setPredefinedType(IfcElementAssemblyTypeEnum value)
	{
		// Stored as given; null is accepted.
		this.predefinedType = value;
	}
}
