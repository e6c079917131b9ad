/*
 * Enumerates eight objective kinds; reordering changes the ordinal() values of the constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcObjectiveEnum2X3
{
	CODECOMPLIANCE,
	DESIGNINTENT,
	HEALTHANDSAFETY,
	REQUIREMENT,
	SPECIFICATION,
	TRIGGERCONDITION,
	USERDEFINED,
	NOTDEFINED
}
