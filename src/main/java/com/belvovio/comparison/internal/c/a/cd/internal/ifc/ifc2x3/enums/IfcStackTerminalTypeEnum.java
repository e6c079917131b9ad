/*
 * Stack terminal kinds BIRDCAGE, COWL and RAINWATERHOPPER, plus USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcStackTerminalTypeEnum {
    BIRDCAGE,
    COWL,
    RAINWATERHOPPER,
    USERDEFINED,
    NOTDEFINED,
}
