/*
 * Fixed set of flow instrument kinds, from pressure gauges and thermometers to electrical meters,
 * with the voltmeter split into peak and RMS values, plus USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcFlowInstrumentTypeEnum {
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
