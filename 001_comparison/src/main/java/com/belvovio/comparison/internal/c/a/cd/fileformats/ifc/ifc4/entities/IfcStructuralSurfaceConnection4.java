/*
 * Declares a surface connection type that adds no fields or methods to IfcStructuralConnection4.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

public class IfcStructuralSurfaceConnection4 extends IfcStructuralConnection4 {
	
}
