/*
 * Seven field-less constants: five controller behaviours, then USERDEFINED and NOTDEFINED at the
 * end.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

/**
 * Attributes consistent values
 */
public enum IfcControllerTypeEnum4
{
	FLOATING,
	PROGRAMMABLE,
	PROPORTIONAL,
	MULTIPOSITION,
	TWOPOSITION,
	USERDEFINED,
	NOTDEFINED
}
