/*
 * Eight fire suppression terminal kinds; ordinal() runs from BREECHINGINLET at 0 to NOTDEFINED at
 * 7.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcFireSuppressionTerminalTypeEnum4X3 {
    BREECHINGINLET,
    FIREHYDRANT,
    FIREMONITOR,
    HOSEREEL,
    SPRINKLER,
    SPRINKLERDEFLECTOR,
    USERDEFINED,
    NOTDEFINED

}
