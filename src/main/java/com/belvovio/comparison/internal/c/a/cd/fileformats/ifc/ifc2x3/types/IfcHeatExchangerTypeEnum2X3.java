/*
 * Lists four heat exchanger kinds, of which USERDEFINED and NOTDEFINED are the last two.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcHeatExchangerTypeEnum2X3
{
	PLATE,
	SHELLANDTUBE,
	USERDEFINED,
	NOTDEFINED
}
