/*
 * Five constants: MEASURED, PREDICTED, SIMULATED, then USERDEFINED and NOTDEFINED, with no fields.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

/**
 * Attributes consistent values
 */
public enum IfcDataOriginEnum4
{
	MEASURED,
	PREDICTED,
	SIMULATED,
	USERDEFINED,
	NOTDEFINED
}
