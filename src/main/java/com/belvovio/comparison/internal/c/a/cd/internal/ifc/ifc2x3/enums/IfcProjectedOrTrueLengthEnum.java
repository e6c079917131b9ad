/*
 * Two constants choosing between PROJECTED_LENGTH and TRUE_LENGTH; no undefined value exists here.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcProjectedOrTrueLengthEnum {
    PROJECTED_LENGTH,
    TRUE_LENGTH,
}
