/*
 * Four constants: ACTIVE and PASSIVE, followed by USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

/**
 * Attributes consistent values
 */
public enum IfcCooledBeamTypeEnum4
{
	ACTIVE,
	PASSIVE,
	USERDEFINED,
	NOTDEFINED
}
