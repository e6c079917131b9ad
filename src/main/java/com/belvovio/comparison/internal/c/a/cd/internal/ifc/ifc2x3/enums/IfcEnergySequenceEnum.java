/*
 * Fixed set of energy sequence ranks, from PRIMARY to AUXILIARY, plus USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcEnergySequenceEnum {
    PRIMARY,
    SECONDARY,
    TERTIARY,
    AUXILIARY,
    USERDEFINED,
    NOTDEFINED
}
