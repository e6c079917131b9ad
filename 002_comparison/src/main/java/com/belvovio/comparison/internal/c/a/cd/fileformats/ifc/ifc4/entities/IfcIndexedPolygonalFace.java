package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Y;
import com.belvovio.comparison.internal.c.a.cd.f.ih.b;
import com.belvovio.comparison.internal.c.a.cd.f.ih.d;
import com.belvovio.comparison.internal.c.a.cd.f.ih.f;
import com.belvovio.comparison.internal.c.a.cd.f.p.E;
import com.belvovio.comparison.internal.c.a.cd.f.p.F;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveInteger;

/**
 * A single polygonal face, stored as positive indices into a point list rather than as
 * coordinates.
 */
public class IfcIndexedPolygonalFace extends IfcTessellatedItem
{
	/**
	*  List of positive indices of vertices from PointList. Vertices are ordered 
	*  counter-clockwise when viewed from outside of solid-model. At least 3 
	*  indices are given.

	*/ 
	private IfcCollection<IfcPositiveInteger> coordIndex;
	
	/**
	*  List of positive indices of vertices from PointList. Vertices are ordered 
	*  counter-clockwise when viewed from outside of solid-model. At least 3 
	*  indices are given.

	*/ 
	@d
	@b(a = IfcPositiveInteger.class)
	@Y(a = 0)
	@E(a = "getCoordIndex")
	public final IfcCollection<IfcPositiveInteger> getCoordIndex()
	{
		return coordIndex;
	}
	@d
	@b(a = IfcPositiveInteger.class)
	@Y(a = 1)
	@E(a = "setCoordIndex")
	public final void setCoordIndex(IfcCollection<IfcPositiveInteger> value)
	{
		coordIndex = value;
	}

	/**
	*  Polygonal face sets whose faces contain this face.

	*/ 
	@f
	@Y(a = 2)
	@E(a = "getToFaceSet")
	public final IfcCollection<IfcPolygonalFaceSet> getToFaceSet()
	{
		// The owning face sets are not stored. They are searched for anew on each call, and there
		// is no setter.
		return b().a(IfcPolygonalFaceSet.class , new IfcPredicate()
		{
			public boolean containsFace(IfcPolygonalFaceSet s) 
			{
				// The first test must pass before getFaces() is used for contains.
				// IfcIndexedPolygonalFace.this names the enclosing face; a bare this would be the
				// predicate itself.
				return !F.b(s.getFaces(), null) && s.getFaces().contains(IfcIndexedPolygonalFace.this);
			}
			@Override
			public boolean invoke(Object s) 
			{
				// The cast assumes every candidate is an IfcPolygonalFaceSet; any other object
				// throws ClassCastException.
				return containsFace((IfcPolygonalFaceSet)s);
			}
		});
	}
}
