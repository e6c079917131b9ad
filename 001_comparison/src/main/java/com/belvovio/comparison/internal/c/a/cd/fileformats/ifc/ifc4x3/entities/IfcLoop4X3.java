/*
 * Declares no members; it only joins IfcTopologicalRepresentationItem4X3 to the IfcSurfaceGroup
 * interface.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.IfcSurfaceGroup;

public class IfcLoop4X3 extends IfcTopologicalRepresentationItem4X3 implements IfcSurfaceGroup {
}
