/*
 * Seven fitting kinds precede USERDEFINED and NOTDEFINED; declaration order fixes each ordinal().
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcDuctFittingTypeEnum2X3 {
    BEND,
    CONNECTOR,
    ENTRY,
    EXIT,
    JUNCTION,
    OBSTRUCTION,
    TRANSITION,
    USERDEFINED,
    NOTDEFINED
}
