/*
 * Tendon kinds STRAND, WIRE, BAR and COATED, plus USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcTendonTypeEnum {
    STRAND,
    WIRE,
    BAR,
    COATED,
    USERDEFINED,
    NOTDEFINED,
}
