/*
 * Abstract level between IfcGeometricRepresentationItem4 and its tessellated subclasses, adding no
 * members.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

public abstract class IfcTessellatedItem4
    extends IfcGeometricRepresentationItem4
{
}
