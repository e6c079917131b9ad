/*
 * Three stack terminal kinds plus USERDEFINED and NOTDEFINED, declared as plain constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

/**
 * Represent of IfcStackTerminalTypeEnum
 */
public enum IfcStackTerminalTypeEnum2X3 {

    BIRDCAGE,
    COWL,
    RAINWATERHOPPER,
    USERDEFINED,
    NOTDEFINED
}
