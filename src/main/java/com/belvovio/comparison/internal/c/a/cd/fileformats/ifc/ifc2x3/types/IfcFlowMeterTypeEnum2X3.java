/*
 * Lists eight flow meter kinds, ending with USERDEFINED and NOTDEFINED catch-alls.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcFlowMeterTypeEnum2X3
{
	ELECTRICMETER,
	ENERGYMETER,
	FLOWMETER,
	GASMETER,
	OILMETER,
	WATERMETER,
	USERDEFINED,
	NOTDEFINED
}
