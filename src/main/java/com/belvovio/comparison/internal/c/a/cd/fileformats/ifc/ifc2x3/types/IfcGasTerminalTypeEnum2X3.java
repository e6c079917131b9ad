/*
 * Lists five gas terminal kinds, the last two being USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcGasTerminalTypeEnum2X3
{
	GASAPPLIANCE,
	GASBOOSTER,
	GASBURNER,
	USERDEFINED,
	NOTDEFINED
}
