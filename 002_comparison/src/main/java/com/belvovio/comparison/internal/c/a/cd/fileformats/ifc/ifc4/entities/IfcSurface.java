package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

/**
 * 
 * <para>The <code>IfcSurface</code> is a generalized entity for geometric surfaces.</para>
 * 
 */
public abstract class IfcSurface extends IfcGeometricRepresentationItem
{
}
