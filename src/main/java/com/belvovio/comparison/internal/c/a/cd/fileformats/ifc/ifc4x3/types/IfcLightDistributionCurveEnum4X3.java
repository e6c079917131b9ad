/*
 * Curve types A, B and C plus NOTDEFINED, and constant order fixes ordinal().
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcLightDistributionCurveEnum4X3
{
    TYPE_A,
    TYPE_B,
    TYPE_C,
    NOTDEFINED
}
