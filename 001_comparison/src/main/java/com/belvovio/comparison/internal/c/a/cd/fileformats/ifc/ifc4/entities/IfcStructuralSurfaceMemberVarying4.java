/*
 * Declares a varying surface member that inherits type and thickness unchanged from
 * IfcStructuralSurfaceMember4.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

public class IfcStructuralSurfaceMemberVarying4 extends IfcStructuralSurfaceMember4 {
	
	
}
