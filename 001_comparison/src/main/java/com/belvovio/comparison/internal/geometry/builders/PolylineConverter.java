/*
 * Joins consecutive points of an item list into an open chain of lines. n points give n - 1 lines,
 * no line closes the chain, and fewer than two points give an empty result.
 */
package com.belvovio.comparison.internal.geometry.builders;

import com.belvovio.comparison.internal.core.engine.cd.model.shapes.ShapeResult;
import com.belvovio.comparison.internal.core.engine.cd.model.primitives.Line3d;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ifc.entities.GroupMember;
import com.belvovio.comparison.internal.ifc.entities.IfcCollectionHolder;
import com.belvovio.comparison.internal.ifc.entities.Weight;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

public class PolylineConverter implements TopologyRasterizer {
	@Override
	public final ShapeResult build(GroupMember item) {
		IfcCollectionHolder line = (IfcCollectionHolder) item;
		ItemList<Line3d> shapes = new ItemList<>();
		IfcCollection points =  line.getItems();

		for(int i = 0; i < points.getCount() - 1; i++)
		{
			IfcCollection p1;
			IfcCollection p2;
			// Each point is a Weight whose values hold boxed doubles; all three are read, so every
			// point must carry x, y and z.
			p1 = (IfcCollection)(((Weight)points.get_Item(i)).getValues());
			p2 = (IfcCollection)(((Weight)points.get_Item(i + 1)).getValues());
			shapes.addItem(new Line3d((double)p1.get_Item(0), (double)p1.get_Item(1), (double)p1.get_Item(2), (double)p2.get_Item(0), (double)p2.get_Item(1), (double)p2.get_Item(2)));
		}

		return new ShapeResult(shapes);
	}
}
