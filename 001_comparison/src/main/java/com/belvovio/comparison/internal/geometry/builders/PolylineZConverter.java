/*
 * Joins consecutive face-bound points into an open chain of lines. It reads the same Weight values
 * as PolylineConverter but accepts points with either two or three coordinates.
 */
package com.belvovio.comparison.internal.geometry.builders;

import com.belvovio.comparison.internal.core.engine.cd.model.shapes.ShapeResult;
import com.belvovio.comparison.internal.core.engine.cd.model.primitives.Line3d;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ifc.entities.GroupMember;
import com.belvovio.comparison.internal.ifc.entities.IfcBoundary;
import com.belvovio.comparison.internal.ifc.entities.Weight;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

public class PolylineZConverter implements TopologyRasterizer {
	@Override
	public final ShapeResult build(GroupMember item)
 {
		IfcBoundary line = (IfcBoundary) item;
		ItemList<Line3d> shapes = new ItemList<>();
		IfcCollection points = line.getFaceBounds();

		// Three points give two lines; with fewer than two points the result is empty.
		for(int i = 0; i < points.getCount() - 1; i++)
		{
			IfcCollection p1;
			IfcCollection p2;
			// Only a value count of exactly 3 supplies z, so a point with four values also gets z
			// = 0, and (1, 2) becomes (1, 2, 0).
			p1 = (IfcCollection)(((Weight)points.get_Item(i)).getValues()); 
			p2 = (IfcCollection)(((Weight)points.get_Item(i + 1)).getValues());
			// two-dimensional points get a zero z coordinate
			shapes.addItem(new Line3d((double)p1.get_Item(0), (double)p1.get_Item(1), p1.getCount() == (int)3 ? (double)p1.get_Item(2) : 0, (double)p2.get_Item(0), (double)p2.get_Item(1), p2.getCount() == (int)3 ? (double)p2.get_Item(2) : 0));
		}

		return new ShapeResult(shapes);
	}
}
