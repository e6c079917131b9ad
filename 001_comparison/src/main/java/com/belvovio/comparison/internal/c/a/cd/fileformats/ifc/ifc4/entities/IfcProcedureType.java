/*
 * Stores the predefined procedure type for a process type definition in one private field, read
 * and written through a getter and setter that add no defaulting or validation.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcProcedureTypeEnum;

/** 
 Type definition for procedures, with a predefined type. 
*/
public class IfcProcedureType extends IfcTypeProcess
{
/** 
 Specifies the type of procedure used. 
*/
	private IfcProcedureTypeEnum predefinedType;
	@AttributeOrder(0)
	@Attribute
	@ExposedName("getPredefinedType")
	public final IfcProcedureTypeEnum getPredefinedType()
	{
		// Null until setPredefinedType runs, since the field has no initial value.
		return predefinedType;
	}
	
	@AttributeOrder(1)
	@Attribute
	@ExposedName("setPredefinedType")
	public final void setPredefinedType(IfcProcedureTypeEnum value)
	{
		predefinedType = value;
	}
	
}
