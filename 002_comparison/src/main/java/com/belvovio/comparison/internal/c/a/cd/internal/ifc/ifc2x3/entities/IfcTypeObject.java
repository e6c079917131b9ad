package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcbase.IfcEntity;

/** 
 <summary>
 Type Object Definition: Type Object describes a type object, whose occurrences have predefined properties in common. The type object include occurrence objects such as IfcElement and IfcGroup.
 </summary>
*/

public class IfcTypeObject extends IfcObjectDefinition implements IfcEntity
{
}
