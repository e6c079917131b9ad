/*
 * Enumerates fourteen member kinds; reordering shifts the ordinal() of later constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcMemberTypeEnum2X3
{
	BRACE,
	CHORD,
	COLLAR,
	MEMBER,
	MULLION,
	PLATE,
	POST,
	PURLIN,
	RAFTER,
	STRINGER,
	STRUT,
	STUD,
	USERDEFINED,
	NOTDEFINED
}
