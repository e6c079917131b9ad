package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

/**
 * <summary>
 * Entity class IfcTessellatedItem(IfcGeometricRepresentationItem).
 * </summary>
 */
public abstract class IfcTessellatedItem4X3 extends IfcGeometricRepresentationItem4X3
{
}
