/*
 * Fixed set of electric current kinds: ALTERNATING, DIRECT, or NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcElectricCurrentEnum {
    ALTERNATING,
    DIRECT,
    NOTDEFINED
}
