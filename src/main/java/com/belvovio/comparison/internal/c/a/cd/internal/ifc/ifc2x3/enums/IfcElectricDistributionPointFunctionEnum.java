/*
 * Fixed set of electric distribution point functions, including alarm, control, indicator and
 * mimic panels, consumer units, distribution boards, motor control centres and switchboards, plus
 * USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcElectricDistributionPointFunctionEnum {
    ALARMPANEL,
    CONSUMERUNIT,
    CONTROLPANEL,
    DISTRIBUTIONBOARD,
    GASDETECTORPANEL,
    INDICATORPANEL,
    MIMICPANEL,
    MOTORCONTROLCENTRE,
    SWITCHBOARD,
    USERDEFINED,
    NOTDEFINED
}
