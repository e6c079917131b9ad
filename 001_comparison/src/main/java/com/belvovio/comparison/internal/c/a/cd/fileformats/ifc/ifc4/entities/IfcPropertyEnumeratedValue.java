/*
 * Simple property that holds a chosen set of values together with a reference to the enumeration
 * that lists the allowed values. The class only stores and returns these two attributes, and its
 * accessors are numbered 0 to 3 for the metadata layer.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.lib.core.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.lib.core.cad.fileformats.ifc.ifc4.types.IfcValue;
import com.belvovio.comparison.internal.lib.core.cad.meta.naming.ExposedName;
import com.belvovio.comparison.internal.lib.core.cad.meta.ordering.AttributeOrder;
import com.belvovio.comparison.internal.lib.core.cad.meta.schema.Attribute;
import com.belvovio.comparison.internal.lib.core.cad.meta.schema.ElementType;

/** 
 IfcPropertyEnumeratedValue defines a list of enumerated values which are
 restricted against a referenced enumeration type list.
*/
public class IfcPropertyEnumeratedValue extends IfcSimpleProperty
{
	///	 
	///	 Collection of enumerated values.
	///	 
    private IfcCollection<IfcValue> enumerationValues;
	///	 
	///	 Reference to the enumeration definition.
	///	 
    private IfcPropertyEnumeration enumerationReference;

	/**
	 * ElementType records IfcValue as the element class, because the collection's generic type is
	 * erased at runtime.
	 */
	@AttributeOrder(0)
	@Attribute
	@ElementType(IfcValue.class)
	@ExposedName("getEnumerationValues")
	public final IfcCollection<IfcValue> getEnumerationValues()
	{
		// Returns the stored collection itself, so a caller that changes it also changes this
		// property.
		return enumerationValues;
	}

	@AttributeOrder(1)
	@Attribute
	@ElementType(IfcValue.class)
	@ExposedName("setEnumerationValues")
	public final void setEnumerationValues(IfcCollection<IfcValue> values)
	{
		// Stores the given reference as it is, without comparing the values to
		// enumerationReference.
		enumerationValues = values;
	}

	@AttributeOrder(2)
	@Attribute
	@ExposedName("getEnumerationReference")
	public final IfcPropertyEnumeration getEnumerationReference()
	{
		return enumerationReference;
	}

	@AttributeOrder(3)
	@Attribute
	@ExposedName("setEnumerationReference")
	public final void setEnumerationReference(IfcPropertyEnumeration value)
	{
		// Null is accepted and simply clears the reference.
		enumerationReference = value;
	}
}
