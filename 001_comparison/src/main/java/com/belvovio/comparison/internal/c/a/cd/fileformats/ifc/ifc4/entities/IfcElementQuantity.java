package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.shaded.lib.cad.core.annotations.Attribute;
import com.belvovio.comparison.internal.shaded.lib.cad.core.annotations.ElementType;
import com.belvovio.comparison.internal.shaded.lib.cad.core.interop.ExposedName;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.ifc4.types.IfcLabel;

/**
 * Quantity set made of an optional measurement-method label and a collection of physical
 * quantities. Both fields are null until set.
 */
public class IfcElementQuantity extends IfcQuantitySet
{
	// Constructors
	public IfcElementQuantity()
	{
	}
	
	
	// Properties
	/** Method used for measurement of this element quantity. */
	private IfcLabel methodOfMeasurement;
	
	/** Set of element quantities, each of which is measured to that particular element. */
	private IfcCollection<IfcPhysicalQuantity> quantities;
	
	/** Method used for measurement of this element quantity. */
	public final @AttributeOrder(0) @Attribute @ExposedName("getMethodOfMeasurement") IfcLabel getMethodOfMeasurement()
	{
		return this.methodOfMeasurement;
	}
	
	/** Method used for measurement of this element quantity. */
	public final @AttributeOrder(1) @Attribute @ExposedName("setMethodOfMeasurement") void setMethodOfMeasurement(IfcLabel value)
	{
		this.methodOfMeasurement = value;
	}
	
	/** Set of element quantities, each of which is measured to that particular element. */
	public final @AttributeOrder(2) @Attribute @ElementType(IfcPhysicalQuantity.class) @ExposedName("getQuantities") IfcCollection<IfcPhysicalQuantity> getQuantities()
	{
		// Returns the stored collection itself, not a copy. Changes made through the result change
		// this entity's quantities.
		return this.quantities;
	}
	
	/** Set of element quantities, each of which is measured to that particular element. */
	public final @AttributeOrder(3) @Attribute @ElementType(IfcPhysicalQuantity.class) @ExposedName("setQuantities") void setQuantities(IfcCollection<IfcPhysicalQuantity> value)
	{
		// Keeps the caller's collection by reference, so later edits made by the caller show up
		// here. Null is accepted.
		this.quantities = value;
	}
}
