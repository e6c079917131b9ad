/*
 * Fixed set of fire suppression terminal kinds, including hydrants, hose reels and sprinklers,
 * plus USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcFireSuppressionTerminalTypeEnum {
    BREECHINGINLET,
    FIREHYDRANT,
    HOSEREEL,
    SPRINKLER,
    SPRINKLERDEFLECTOR,
    USERDEFINED,
    NOTDEFINED
}
