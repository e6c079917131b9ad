/*
 * Only USERDEFINED and NOTDEFINED are declared, so no specific curtain wall kind is listed.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcCurtainWallTypeEnum4
{
	USERDEFINED,
	NOTDEFINED
}
