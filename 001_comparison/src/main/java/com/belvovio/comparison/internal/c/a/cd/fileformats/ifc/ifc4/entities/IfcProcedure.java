/*
 * Marks a process as a procedure by storing one predefined type value, an IfcProcedureTypeEnum,
 * behind a plain getter and setter. There is no default, so the value stays null until set.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcProcedureTypeEnum;

/** 
 Process describing a procedure, with a predefined type. 
*/
public class IfcProcedure extends IfcProcess
{
/** 
 Predefined type of the procedure. 
*/
	private IfcProcedureTypeEnum predefinedType;
	@AttributeOrder(0)
	@Attribute
	@ExposedName("getPredefinedType")
	public final IfcProcedureTypeEnum getPredefinedType()
	{
		return predefinedType;
	}
	
	@AttributeOrder(1)
	@Attribute
	@ExposedName("setPredefinedType")
	public final void setPredefinedType(IfcProcedureTypeEnum value)
	{
		// Accepts any enum value or null without checks.
		predefinedType = value;
	}
	
}
