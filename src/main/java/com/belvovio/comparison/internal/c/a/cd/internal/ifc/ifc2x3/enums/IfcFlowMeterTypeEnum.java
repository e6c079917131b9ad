/*
 * Fixed set of flow meter kinds, such as electric, energy, gas, oil and water meters, plus
 * USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcFlowMeterTypeEnum {
    ELECTRICMETER,
    ENERGYMETER,
    FLOWMETER,
    GASMETER,
    OILMETER,
    WATERMETER,
    USERDEFINED,
    NOTDEFINED
}
