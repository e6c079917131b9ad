/*
 * Fixed set of light distribution curve kinds: TYPE_A, TYPE_B, TYPE_C, or NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcLightDistributionCurveEnum {
    TYPE_A,
    TYPE_B,
    TYPE_C,
    NOTDEFINED
}
