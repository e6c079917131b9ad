/*
 * Three transformer kinds plus USERDEFINED and NOTDEFINED; reordering changes ordinals.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcTransformerTypeEnum {
    CURRENT,
    FREQUENCY,
    VOLTAGE,
    USERDEFINED,
    NOTDEFINED
}
