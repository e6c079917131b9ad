/*
 * Two-constant enum offering only USERDEFINED and NOTDEFINED, with no fields or methods.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

/**
 * Attributes consistent values
 */
public enum IfcChimneyTypeEnum4
{
	USERDEFINED,
	NOTDEFINED
}
