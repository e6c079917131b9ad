/*
 * Subclasses IfcSurfaceCurve and adds no fields or methods.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

public class IfcSeamCurve extends IfcSurfaceCurve {
}
