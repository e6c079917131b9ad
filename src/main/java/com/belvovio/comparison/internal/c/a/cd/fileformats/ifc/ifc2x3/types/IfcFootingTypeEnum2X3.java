/*
 * Lists six footing kinds, with USERDEFINED and NOTDEFINED as the last two constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcFootingTypeEnum2X3
{
	FOOTING_BEAM,
	PAD_FOOTING,
	PILE_CAP,
	STRIP_FOOTING,
	USERDEFINED,
	NOTDEFINED
}
