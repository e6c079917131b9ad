/*
 * Marks an annotation curve occurrence as a projection curve, adding no members.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

public class IfcProjectionCurve2X3 extends IfcAnnotationCurveOccurrence2X3 {}
