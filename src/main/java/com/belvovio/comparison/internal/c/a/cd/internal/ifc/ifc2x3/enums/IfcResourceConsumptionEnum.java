/*
 * Consumption and occupation states, each in full, partial and negated forms, plus USERDEFINED and
 * NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcResourceConsumptionEnum {
    CONSUMED,
    PARTIALLYCONSUMED,
    NOTCONSUMED,
    OCCUPIED,
    PARTIALLYOCCUPIED,
    NOTOCCUPIED,
    USERDEFINED,
    NOTDEFINED,
}
