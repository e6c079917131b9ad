/*
 * Abstract base for surface geometry items, adding nothing to IfcGeometricRepresentationItem4.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

public abstract class IfcSurface4 extends IfcGeometricRepresentationItem4 {
	
}
