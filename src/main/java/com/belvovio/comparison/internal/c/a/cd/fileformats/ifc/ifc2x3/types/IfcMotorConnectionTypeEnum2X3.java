/*
 * Names five connection kinds; ordinal() values follow their declaration order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcMotorConnectionTypeEnum2X3
{
	BELTDRIVE,
	COUPLING,
	DIRECTDRIVE,
	USERDEFINED,
	NOTDEFINED
}
