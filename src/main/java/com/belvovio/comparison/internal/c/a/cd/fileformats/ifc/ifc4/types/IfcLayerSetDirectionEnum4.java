/*
 * Three axis constants only, with no undefined or user-defined choice.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcLayerSetDirectionEnum4 { AXIS1, AXIS2, AXIS3;}
