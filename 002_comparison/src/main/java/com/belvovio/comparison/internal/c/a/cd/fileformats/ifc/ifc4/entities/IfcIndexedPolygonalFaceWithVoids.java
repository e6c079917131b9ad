/*
 * Extends the indexed polygonal face with a two-level list of positive integer indices, kept
 * beside the inherited outer index list, and the getter and setter only store and return that
 * reference with no checks.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Y;
import com.belvovio.comparison.internal.c.a.cd.f.ih.b;
import com.belvovio.comparison.internal.c.a.cd.f.ih.d;
import com.belvovio.comparison.internal.c.a.cd.f.p.E;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection2D;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveInteger;

public class IfcIndexedPolygonalFaceWithVoids extends IfcIndexedPolygonalFace
{
	/**
	 * Null until the setter runs, and the setter keeps the given collection itself rather than a
	 * copy.
	 */
	private IfcCollection2D<IfcPositiveInteger> innerCoordIndices;
	
	/**
	*  Lists of positive indices of vertices from PointList, one list per inner 
	*  loop (void) of the face.

	*/ 
	@d
	@b(a = IfcPositiveInteger.class)
	@Y(a = 0)
	@E(a = "getInnerCoordIndices")
	public final IfcCollection2D<IfcPositiveInteger> getInnerCoordIndices()
	{
		return innerCoordIndices;
	}
	@d
	@b(a = IfcPositiveInteger.class)
	@Y(a = 1)
	@E(a = "setInnerCoordIndices")
	public final void setInnerCoordIndices(IfcCollection2D<IfcPositiveInteger> value)
	{
		innerCoordIndices = value;
	}
}
