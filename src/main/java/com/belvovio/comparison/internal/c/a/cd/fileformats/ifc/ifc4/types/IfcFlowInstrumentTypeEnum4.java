/*
 * Enumerates eight instrument kinds plus USERDEFINED and NOTDEFINED, and underscored names must
 * match exactly in valueOf.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcFlowInstrumentTypeEnum4
{
    PRESSUREGAUGE,
    THERMOMETER,
    AMMETER,
    FREQUENCYMETER,
    POWERFACTORMETER,
    PHASEANGLEMETER,
    VOLTMETER_PEAK,
    VOLTMETER_RMS,
    USERDEFINED,
    NOTDEFINED;
}
