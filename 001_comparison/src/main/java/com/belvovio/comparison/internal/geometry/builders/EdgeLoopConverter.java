/*
 * Turns a shell's loops of point identifiers into line segments. Each representation is an
 * identifier list whose consecutive entries are joined by segmentBetween, which resolves both
 * identifiers against the shell's nested coordinate lists. A complete shell also gets a segment
 * from each loop's first point to its last.
 */
package com.belvovio.comparison.internal.geometry.builders;

import com.belvovio.comparison.internal.core.engine.cd.model.shapes.ShapeResult;
import com.belvovio.comparison.internal.core.engine.cd.model.primitives.Line3d;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ifc.entities.GroupMember;
import com.belvovio.comparison.internal.ifc.entities.IfcIdentifierList;
import com.belvovio.comparison.internal.ifc.entities.IfcShapeModel;
import com.belvovio.comparison.internal.ifc.entities.IfcValueHolder;
import com.belvovio.comparison.internal.core.engine.cd.model.runtime.TypeUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

import java.util.Iterator;

public class EdgeLoopConverter implements TopologyRasterizer {
	@Override
	public final ShapeResult build(GroupMember item)
 {
		IfcShapeModel shell = (IfcShapeModel) item;
		ItemList<Line3d> shapes = new ItemList<>();
		IfcCollection<IfcCollection<IfcValueHolder>> nested = shell.getNestedItems();

		Iterator iterator = shell.getRepresentations().iterator();
		try {
			while (iterator.hasNext()) {
				IfcIdentifierList loopList = (IfcIdentifierList) iterator.next();
				// The bound is count minus one, so n identifiers give n - 1 segments and a single
				// identifier gives none.
				for(int i = 0; i < loopList.getIdentifiers().getCount() - 1; i++)
				{
					shapes.addItem(segmentBetween(loopList, nested, i, i + 1));
				}

				// closing segment between the first and the last point
				if(shell.isComplete())
				{
					// For identifiers [3, 5, 7] this adds 3-7 after 3-5 and 5-7; with a single
					// identifier it joins that point to itself.
					shapes.addItem(segmentBetween(loopList, nested, 0, loopList.getIdentifiers().getCount() - 1));
				}
			}
		} finally {
			if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

		return new ShapeResult(shapes);
	}

	// identifiers are 1-based indices into the nested point list
	private static Line3d segmentBetween(final IfcIdentifierList loopList, final IfcCollection<IfcCollection<IfcValueHolder>> nested, final int first, final int second)
 {
		// Entries are stored as boxed Long values, and any other type makes this cast throw.
		long s = (Long) loopList.getIdentifiers().get_Item(first);
		long e = (Long) loopList.getIdentifiers().get_Item(second);
		// Identifier 3 reads nested entry 2.
		IfcCollection<IfcValueHolder> points1 = nested.get_Item((int)s - 1);
		IfcCollection<IfcValueHolder> points2 = nested.get_Item((int)e - 1);
		// Only the first three values of each point are read, taken as x, y and z.
		return new Line3d(points1.get_Item(0).getValue(), points1.get_Item(1).getValue(), points1.get_Item(2).getValue(), points2.get_Item(0).getValue(), points2.get_Item(1).getValue(), points2.get_Item(2).getValue());
	}
}
