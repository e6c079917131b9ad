package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.shaded.lib.cad.core.annotations.Attribute;
import com.belvovio.comparison.internal.shaded.lib.cad.core.interop.ExposedName;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.ifc4.types.IfcLabel;

/**
 * Abstract base for element types, holding an optional label for the element type.
 */
public abstract class IfcElementType extends IfcTypeProduct
{
	// Constructors
	public IfcElementType()
	{
	}
	
	
	// Properties
	/** Attribute used to identify that the element is of a special predefined type. */
	private IfcLabel elementType;
	
	/** Attribute used to identify that the element is of a special predefined type. */
	public final @AttributeOrder(0) @Attribute @ExposedName("getElementType") IfcLabel getElementType()
	{
		return this.elementType;
	}
	
	/** Attribute used to identify that the element is of a special predefined type. */
	public final @AttributeOrder(1) @Attribute @ExposedName("setElementType") void setElementType(IfcLabel value)
	{
		// Stored as given; null is accepted.
		this.elementType = value;
	}
}
