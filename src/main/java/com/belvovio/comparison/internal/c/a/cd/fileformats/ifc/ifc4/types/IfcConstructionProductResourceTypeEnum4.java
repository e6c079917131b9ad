/*
 * Four constants: ASSEMBLY and FORMWORK, then USERDEFINED and NOTDEFINED; none has fields.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

/**
 * Attributes consistent values
 */
public enum IfcConstructionProductResourceTypeEnum4
{
	ASSEMBLY,
	FORMWORK,
	USERDEFINED,
	NOTDEFINED
}
