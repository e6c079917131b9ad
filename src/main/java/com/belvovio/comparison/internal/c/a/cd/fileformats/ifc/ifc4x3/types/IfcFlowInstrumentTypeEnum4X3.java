/*
 * Twelve instrument kinds; VOLTMETER, VOLTMETER_PEAK and VOLTMETER_RMS are three separate
 * constants with ordinals 7, 8 and 9.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcFlowInstrumentTypeEnum4X3 {

    AMMETER,
    COMBINED,
    FREQUENCYMETER,
    PHASEANGLEMETER,
    POWERFACTORMETER,
    PRESSUREGAUGE,
    THERMOMETER,
    VOLTMETER,
    VOLTMETER_PEAK,
    VOLTMETER_RMS,
    USERDEFINED,
    NOTDEFINED

}
