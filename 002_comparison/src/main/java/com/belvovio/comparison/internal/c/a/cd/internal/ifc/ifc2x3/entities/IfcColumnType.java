package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 An IfcColumnType defines a type that is common to all occurrences of columns of that type.
 
*/
public class IfcColumnType extends IfcBuildingElementType implements b
{
}
