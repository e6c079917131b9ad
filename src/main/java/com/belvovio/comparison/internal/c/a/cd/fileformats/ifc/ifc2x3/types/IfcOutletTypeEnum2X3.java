/*
 * Lists five outlet kinds; reordering them changes their ordinal() values.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcOutletTypeEnum2X3
{
	AUDIOVISUALOUTLET,
	COMMUNICATIONSOUTLET,
	POWEROUTLET,
	USERDEFINED,
	NOTDEFINED
}
