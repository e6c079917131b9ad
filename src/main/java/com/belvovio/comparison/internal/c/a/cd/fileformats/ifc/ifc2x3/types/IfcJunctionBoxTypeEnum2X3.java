/*
 * Offers only two constants, USERDEFINED and NOTDEFINED, with no specific junction box kind.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcJunctionBoxTypeEnum2X3
{
	USERDEFINED,
	NOTDEFINED
}
