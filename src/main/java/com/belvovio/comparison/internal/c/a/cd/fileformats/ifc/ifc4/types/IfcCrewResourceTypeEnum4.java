/*
 * Four constants: OFFICE and SITE, then USERDEFINED and NOTDEFINED, with no fields.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

/**
 * Attributes consistent values
 */
public enum IfcCrewResourceTypeEnum4
{
	OFFICE,
	SITE,
	USERDEFINED,
	NOTDEFINED
}
