/*
 * Four tank kinds plus USERDEFINED and NOTDEFINED, declared as plain constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

/**
 * Represent of IfcTankTypeEnum
 */
public enum IfcTankTypeEnum2X3 {

    PREFORMED,
    SECTIONAL,
    EXPANSION,
    PRESSUREVESSEL,
    USERDEFINED,
    NOTDEFINED
}
