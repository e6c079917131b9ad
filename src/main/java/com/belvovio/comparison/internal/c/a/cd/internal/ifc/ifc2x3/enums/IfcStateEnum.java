/*
 * Five access states: READWRITE, READONLY, LOCKED, and the two locked combinations.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcStateEnum {
    READWRITE,
    READONLY,
    LOCKED,
    READWRITELOCKED,
    READONLYLOCKED,
}
