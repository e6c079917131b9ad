/*
 * Five constants: HARD, SOFT, ADVISORY, then USERDEFINED and NOTDEFINED, with no fields.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

/**
 * Attributes consistent values
 */
public enum IfcConstraintEnum4
{
	HARD,
	SOFT,
	ADVISORY,
	USERDEFINED,
	NOTDEFINED
}
