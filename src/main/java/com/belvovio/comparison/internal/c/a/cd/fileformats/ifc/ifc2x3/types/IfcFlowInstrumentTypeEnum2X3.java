/*
 * Lists ten flow instrument kinds, ending with USERDEFINED and NOTDEFINED catch-alls.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcFlowInstrumentTypeEnum2X3
{
	/**
	 * Declaration order fixes ordinal(), so inserting a constant shifts every later ordinal.
	 */
	PRESSUREGAUGE,
	THERMOMETER,
	AMMETER,
	FREQUENCYMETER,
	POWERFACTORMETER,
	PHASEANGLEMETER,
	VOLTMETER_PEAK,
	VOLTMETER_RMS,
	USERDEFINED,
	NOTDEFINED
}
