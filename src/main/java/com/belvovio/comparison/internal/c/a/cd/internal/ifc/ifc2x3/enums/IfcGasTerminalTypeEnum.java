/*
 * Fixed set of gas terminal kinds: appliance, booster or burner, plus USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcGasTerminalTypeEnum {
    GASAPPLIANCE,
    GASBOOSTER,
    GASBURNER,
    USERDEFINED,
    NOTDEFINED
}
