package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.lib.core.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.lib.core.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.lib.core.cad.fileformats.ifc.ifc4.types.IfcUnit;
import com.belvovio.comparison.internal.lib.core.cad.fileformats.ifc.ifc4.types.IfcValue;
import com.belvovio.comparison.internal.lib.core.cad.meta.naming.ExposedName;
import com.belvovio.comparison.internal.lib.core.cad.meta.ordering.AttributeOrder;
import com.belvovio.comparison.internal.lib.core.cad.meta.schema.Attribute;
import com.belvovio.comparison.internal.lib.core.cad.meta.schema.ElementType;

/** 
 IfcPropertyEnumeration defines the enumeration type: a named list of enumeration
 values with an optional unit.
*/
public class IfcPropertyEnumeration extends IfcPropertyAbstraction
{
	///	 
	///	 Name of the enumeration items list (i.e. type of lamp).
	///	 
    private IfcLabel name;
	///	 
	///	 List of enumeration values (i.e. LED, fluorescent tube).
	///	 
    private IfcCollection<IfcValue> enumerationValues;
	///	 
	///	 The units used in the enumerated values.
	///	 
    private IfcUnit unit;

	/**
	 * Name, enumerationValues and unit stay null until set. AttributeOrder runs from 0 to 5, with
	 * one getter and one setter per attribute.
	 */
	@AttributeOrder(0)
	@Attribute
	@ExposedName("getName")
	public final IfcLabel getName()
	{
		return name;
	}

	@AttributeOrder(1)
	@Attribute
	@ExposedName("setName")
	public final void setName(IfcLabel value)
	{
		name = value;
	}

	@AttributeOrder(2)
	@Attribute
	@ElementType(IfcValue.class)
	@ExposedName("getEnumerationValues")
	public final IfcCollection<IfcValue> getEnumerationValues()
	{
		return enumerationValues;
	}

	@AttributeOrder(3)
	@Attribute
	@ElementType(IfcValue.class)
	@ExposedName("setEnumerationValues")
	public final void setEnumerationValues(IfcCollection<IfcValue> values)
	{
		// Stores the passed collection itself, not a copy, so changes made through either
		// reference are visible to both. Null is accepted.
		enumerationValues = values;
	}

	@AttributeOrder(4)
	@Attribute
	@ExposedName("getUnit")
	public final IfcUnit getUnit()
	{
		return unit;
	}

	@AttributeOrder(5)
	@Attribute
	@ExposedName("setUnit")
	public final void setUnit(IfcUnit value)
	{
		// A single unit applies to every enumeration value; no per-value unit is stored.
		unit = value;
	}
}
