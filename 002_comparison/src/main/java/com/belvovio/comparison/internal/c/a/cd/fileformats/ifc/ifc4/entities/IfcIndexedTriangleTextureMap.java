package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Y;
import com.belvovio.comparison.internal.c.a.cd.f.ih.b;
import com.belvovio.comparison.internal.c.a.cd.f.ih.d;
import com.belvovio.comparison.internal.c.a.cd.f.p.E;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection2D;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveInteger;

/**
 * Texture map for triangulated faces. For each triangle, three indices select entries of the
 * inherited texCoords list.
 */
public class IfcIndexedTriangleTextureMap extends IfcIndexedTextureMap
{
	/**
	*  A list of lists of index values of texture coordinates, one for each 
	*  triangulated face, giving a list of three index values per triangle.

	*/ 
	private IfcCollection2D<IfcPositiveInteger> texCoordIndex;
	
	/**
	*  A list of lists of index values of texture coordinates, one for each 
	*  triangulated face, giving a list of three index values per triangle.

	*/ 
	@d
	@b(a = IfcPositiveInteger.class)
	@Y(a = 0)
	@E(a = "getTexCoordIndex")
	public final IfcCollection2D<IfcPositiveInteger> getTexCoordIndex()
	{
		return texCoordIndex;
	}
	@d
	@b(a = IfcPositiveInteger.class)
	@Y(a = 1)
	@E(a = "setTexCoordIndex")
	public final void setTexCoordIndex(IfcCollection2D<IfcPositiveInteger> value)
	{
		// The setter keeps the caller's collection reference and does not check that each inner
		// list has three entries.
		texCoordIndex = value;
	}
}
