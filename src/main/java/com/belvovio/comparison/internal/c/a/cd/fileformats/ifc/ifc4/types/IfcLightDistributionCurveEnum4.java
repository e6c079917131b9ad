/*
 * Three curve types, TYPE_A to TYPE_C, followed by NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcLightDistributionCurveEnum4 { 
    TYPE_A, 
    TYPE_B,
    TYPE_C, 
    NOTDEFINED}
