/*
 * Switching device kinds: contactor, emergency stop, starter, switch disconnector and toggle
 * switch, plus USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcSwitchingDeviceTypeEnum {
    CONTACTOR,
    EMERGENCYSTOP,
    STARTER,
    SWITCHDISCONNECTOR,
    TOGGLESWITCH,
    USERDEFINED,
    NOTDEFINED,
}
