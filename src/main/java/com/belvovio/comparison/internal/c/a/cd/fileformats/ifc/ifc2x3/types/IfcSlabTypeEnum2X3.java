/*
 * Slab kinds as plain constants, ending with USERDEFINED and NOTDEFINED entries.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

/**
 * Represent of IfcSlabTypeEnum
 */
public enum IfcSlabTypeEnum2X3 {

    FLOOR,
    ROOF,
    LANDING,
    BASESLAB,
    USERDEFINED,
    NOTDEFINED
}
