/*
 * Five terminal kinds precede USERDEFINED and NOTDEFINED; declaration order fixes each ordinal()
 * value.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcFireSuppressionTerminalTypeEnum2X3 {
    BREECHINGINLET,
    FIREHYDRANT,
    HOSEREEL,
    SPRINKLER,
    SPRINKLERDEFLECTOR,
    USERDEFINED,
    NOTDEFINED
}
