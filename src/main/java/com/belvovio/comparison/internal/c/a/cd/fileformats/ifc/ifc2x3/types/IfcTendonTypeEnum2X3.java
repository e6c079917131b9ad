/*
 * Four tendon kinds plus USERDEFINED and NOTDEFINED, declared as plain constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

/**
 * Represent of IfcTendonTypeEnum
 */
public enum IfcTendonTypeEnum2X3 {

    STRAND,
    WIRE,
    BAR,
    COATED,
    USERDEFINED,
    NOTDEFINED
}
