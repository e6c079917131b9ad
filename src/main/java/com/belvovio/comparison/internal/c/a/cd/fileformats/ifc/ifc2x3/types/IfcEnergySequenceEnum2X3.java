/*
 * Four sequence positions precede USERDEFINED and NOTDEFINED; declaration order fixes each
 * ordinal().
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcEnergySequenceEnum2X3 {
    PRIMARY,
    SECONDARY,
    TERTIARY,
    AUXILIARY,
    USERDEFINED,
    NOTDEFINED
}
